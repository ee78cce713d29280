/*
 * Shows the sign-in screen: on creation it hashes the package name with each signing signature and
 * stores the result in the "app_state" preferences, then places an EnterFragment in the container.
 * It also serves as the LocationListener that receives one network location fix after permission
 * request 101 is granted, and it writes that fix into AppState. A result code of 7 from a child
 * activity is passed back to this activity's caller.
 */
package ru.zallalio.activity.enter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import ru.zallalio.fragment.enter.EnterFragment;

import app.ui.ToolbarHost;
import app.util.AppState;

public class EnterActivity extends AppCompatActivity implements LocationListener, ToolbarHost {


	/**
	 * Launches a new instance with a plain intent and no extras; callers such as LauncherActivity
	 * finish themselves right after calling it.
	 */
	public static void start(Context context) {
		Intent i = new Intent(context, EnterActivity.class);
		context.startActivity(i);
	}



	/**
	 * Returns the 11-character hash and also stores it under "captcha_hash"; returns null when
	 * SHA-256 is not available, and in that case nothing is stored.
	 */
	public final String computeCaptchaHash(String packageName, String signature) {
		// The hashed input is the package name and the signature string joined by exactly one
		// space, so any change to this format changes every stored hash.
		String source = packageName + " " + signature;

		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] hashBytes;

			md.update(source.getBytes(Charset.forName("UTF-8")));
			hashBytes = Arrays.copyOfRange(md.digest(), 0, 9);

			// Nine bytes are 72 bits, which Base64 encodes into exactly 12 characters with no
			// padding, so the later substring always keeps 11 of those 12 characters.
			int flags = Base64.NO_PADDING | Base64.NO_WRAP;
			// Base64-encode the first 9 bytes of the SHA-256 hash, then return
			// the first 11 characters of that as the hash
			String hash = Base64.encodeToString(hashBytes, flags).substring(0, 11);


			SharedPreferences sharedPref = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = sharedPref.edit();
			// Each call overwrites the same key, so when there are several signatures only the
			// hash of the last one in the array remains stored.
			prefEditor.putString("captcha_hash", hash);
			// commit() writes synchronously, so the value is already persisted when the method
			// returns.
			prefEditor.commit();

			return hash;
		} catch (NoSuchAlgorithmException e) {

		}

		return null;
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);





		// If the package cannot be found, the exception is swallowed and no hash is computed, but
		// the screen is still built.
		try {
			String packageName = this.getPackageName();
			Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			for (Signature signature : signatures) {
				// The return value is ignored here; the hash is used only through the stored
				// preference.
				computeCaptchaHash(packageName, signature.toCharsString());
			}
		} catch (PackageManager.NameNotFoundException e) {

		}




		setContentView(R.layout.ac_enter);



		EnterFragment fr = new EnterFragment();
		// Uses the framework fragment manager, so EnterFragment has to be a framework fragment and
		// not a support-library fragment.
		getFragmentManager().beginTransaction().replace(R.id.fr_container, fr).commit();
	}




	@Override
	public void onLocationChanged(Location location) {
		// Only latitude and longitude are copied into AppState; no other field of the fix is kept.
		AppState.setUserGpsLatitude(location.getLatitude());
		AppState.setUserGpsLongitude(location.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@SuppressLint("MissingPermission")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 101: {
				// если пользователь разрешил, то мы будем использовать его местоположение
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					// The permission request that produces code 101 is made elsewhere; only the
					// first grant result is checked.
					LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					try {
						// A null looper means the single fix is delivered on the calling thread's
						// looper to onLocationChanged; any failure is only printed to the log.
						locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 7 is forwarded to this activity's own caller before it finishes, so the code
		// moves up one level; for any other result the activity stays open.
		if(resultCode == 7){
			setResult(7);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Toolbar getToolbar() {
		// Returns null, so a ToolbarHost caller gets no toolbar from this activity.
		return null;
	}



};
