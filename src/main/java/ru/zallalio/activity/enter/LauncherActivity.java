/*
 * Launch screen that runs an InitLoader request and then sends the user to the main screen, to
 * phone verification, or to the enter screen, depending on the response. When the response is
 * missing, or when a network ServiceError arrives on the event bus, the choice depends on whether
 * AppState holds a logged-in user with a non-empty token. The bus registration is tied to
 * onStart/onStop, so errors reach this activity only while it is visible. onPause and onResume
 * record time values in AppState and compare them, and under some conditions the activity finishes
 * as soon as it resumes.
 */
package ru.zallalio.activity.enter;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;
import ru.zallalio.model.Notification;

import app.network.load.InitLoader;
import app.util.AppState;
import app.core.util.EventBus;

public class LauncherActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

	/**
	 * Both views are assigned by LauncherActivity_ViewBinding when ButterKnife.bind runs, so they
	 * are null before that call in onCreate.
	 */
	@BindView(R.id.progress) public ProgressBar mProgress;
	@BindView(R.id.init_text) public TextView init_text;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_launcher);
		ButterKnife.bind(this);
		// Replaces the bar's indeterminate drawable with a circular one that animates while the
		// loader runs.
		mProgress.setIndeterminateDrawable(new IndeterminateCircularProgressDrawable(this));



		// A loader that already exists under this id is reused rather than created again, so the
		// callbacks below also receive a result that was already delivered.
		getLoaderManager().initLoader(R.id.init_request, null, this);

		Notification.init(this);

	}



	@Override
	public Loader<BaseResponse> onCreateLoader(final int id, final Bundle args) {
		switch (id){
			case R.id.init_request : {
				// Only the init request id yields a loader; any other id returns null.
				return new InitLoader(this);
			}
		}
		return null;
	}

	@Override
	public void onLoadFinished(final Loader loader, final Object data) {


		BaseResponse response = (BaseResponse) data;
		// A null response is treated as a connection failure: a server-error toast is shown and
		// the user is routed by login state, and the loader is not destroyed on this path.
		if(response == null){

			Toast toast = Toast.makeText(this,"Ошибка соединения с сервером",Toast.LENGTH_LONG);
			toast.show();

			// A logged-in flag with a non-empty token goes straight to the main screen, and
			// anything else goes to the enter screen; onServiceError makes the same choice.
			if(AppState.isLoggedIn() && !TextUtils.isEmpty(AppState.getUserToken())) {

				MainActivity.start(this);
				this.finish();
			}
			else{
				EnterActivity.start(this);
				this.finish();
			}

		}
		else {


			response.getStateInt(this);

			switch (loader.getId()) {
				case R.id.init_request: {
					final int stateInt = response.getStateInt(this);
					switch (stateInt) {
						// State 0 leaves the launcher open and starts no other screen.
						case 0: {
							break;
						}
						case 106: {

							// finish() only marks the activity for closing, so the code after it
							// still runs and starts PhoneAuthActivity.
							this.finish();

							SharedPreferences prefs_phone = AppState.context.getSharedPreferences("app_state", MODE_PRIVATE);
							String save_secret_key = prefs_phone.getString("secret_key", "");
							Intent phoneIntent = new Intent(this, PhoneAuthActivity.class);
							// Passes the stored "secret_key" (empty when missing) and the current
							// time in milliseconds as extras.
							phoneIntent.putExtra("PhoneAuth", save_secret_key);
							phoneIntent.putExtra("time", System.currentTimeMillis());
							startActivity(phoneIntent);
							break;
						}
						default: {
							MainActivity.start(this);
							this.finish();
							break;
						}
					}
					// Releases the loader once its result has been handled for every state.
					getLoaderManager().destroyLoader(R.id.init_request);
					break;
				}
			}
		}
	}


	@Override
	public void onPause() {

		// Records the pause in AppState before the superclass call; onResume compares against this
		// value.
		AppState.setPauseBaseAct(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();


		// Finishes at once when the AppState screen-off and pause values differ by more than 400,
		// and the drop time is within 500 of the current millisecond time. For example, values of
		// 1000 and 1500 (a gap of 500) with a drop time 100 ms ago make the activity close.
		if ((Math.abs(AppState.getScreenOff(this) - AppState.getPauseBaseAct(this)) > 400)
				&& (Math.abs(AppState.getDropTime(this) - System.currentTimeMillis())  < 500)) {



			this.finish();
			AppState.setPrevFinish(this);
		}else if((Math.abs(getSharedPreferences("app_state", Context.MODE_PRIVATE).getLong("PrevFinish", 0) - System.currentTimeMillis())  < 500) && (Math.abs(AppState.getDropTime(this) - System.currentTimeMillis())  < 1000)){
			this.finish();
			AppState.setPrevFinish(this);
		}
	}


	/**
	 * Получение ошибок сети
	 */

	@Subscribe
	public void onServiceError(ServiceError error) {

		// Only network errors change the screen; any other ServiceError is ignored.
		if(error.networkError){

			if(AppState.isLoggedIn() && !TextUtils.isEmpty(AppState.getUserToken())) {

				MainActivity.start(this);
				this.finish();
			}
			else{
				EnterActivity.start(this);
				this.finish();
			}

		}

	}


	@Override
	public void onLoaderReset(final Loader loader) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Subscribing from here means the activity receives ServiceError posts only between
		// onStart and onStop.
		EventBus.bus.register(this);
	}

	@Override
	public void onStop() {
		EventBus.bus.unregister(this);
		super.onStop();
	}

}
