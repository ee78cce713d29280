/*
 * Shows an ad's locations on a Google map and steps through them one at a time in a details card.
 * start() passes adId and gpsPoolId as extras. onCreate and onResume call loadMap(), which asks
 * the map fragment for the map. onMapReady() stores the map, handles location permission and
 * restarts the loader, and onCreateLoader builds a MapsLoader from the two ids. A 200 response
 * goes to MapMarkersTask on the UI thread, and showSelectedCard() then reads cards and contents
 * through the shared currentIndex. The activity is registered on the event bus only between
 * onResume and onPause.
 */
package ru.zallalio.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zallalio.R;

import app.dialog.NotificationDialog;
import app.network.load.MapsLoader;
import app.ui.MapMarkersTask;
import app.core.util.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.api.response.MapsResponse;

/**
 * Shows the ad's locations as map markers with a details card. onMapReady() receives the map, and
 * MapsResponse arrives through the loader started there.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, LoaderManager.LoaderCallbacks<MapsResponse> {

	/**
	 * onCreate reads the extras back under the same keys, "adId" and "gpsPoolId".
	 */
	public static void start(Context context, long adId, long gpsPoolId) {
		final Intent intent = new Intent(context, MapsActivity.class);
		intent.putExtra("adId", adId);
		intent.putExtra("gpsPoolId", gpsPoolId);
		context.startActivity(intent);
	}

	@BindView(R.id.tv_header_name)
	public TextView mHeaderName;
	@BindView(R.id.tv_distance)
	public TextView mDistance;
	@BindView(R.id.tv_address)
	public TextView mAddress;
	@BindView(R.id.tv_work_time)
	public TextView mWorkTme;
	@BindView(R.id.tv_tel)
	public TextView mTel;
	@BindView(R.id.tv_url)
	public TextView mUrl;
	@BindView(R.id.tv_another_adress)
	public View anotherAdress;
	public GoogleMap map;
	public long adId;
	public long gpsPoolId;
	public List<MapsResponse.Content> contents;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_maps);
		ButterKnife.bind(this);

		// If either extra is missing, that id falls back to 1.
		adId = getIntent().getLongExtra("adId", 1);
		gpsPoolId = getIntent().getLongExtra("gpsPoolId", 1);

		loadMap();
	}

	/**
	 * showSelectedCard() reads markers and contents at the same index, so both lists must be in
	 * the same order and contents must be at least as long as cards.
	 */
	public ArrayList<Marker>  cards = new ArrayList();
	/**
	 * Starts at -1 so that the first showSelectedCard() call lands on index 0.
	 */
	public int currentIndex = -1;

	@Override
	@SuppressLint("MissingPermission")
	public void onMapReady(GoogleMap map) {
		// onCreate and onResume may both ask before the map arrives: only the first answer counts.
		if (this.map != null) return;
		this.map = map;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
			   && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

			// Location permissions are granted: enable the my-location layer
			this.map.setMyLocationEnabled(true);
		} else {
			// Request code 101 is matched in onRequestPermissionsResult, which turns on the
			// location layer once both permissions are granted.
			ActivityCompat.requestPermissions(this,
				   new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
				   101);
		}

		// restartLoader replaces any existing loader with this id, so onCreateLoader builds a
		// fresh MapsLoader for the current ids.
		getLoaderManager().restartLoader(R.id.maps_ad_loader, null, this);
	}

	@Override
	public Loader<MapsResponse> onCreateLoader(int id, Bundle args) {
		// Only the maps loader id is served; any other id gets no loader.
		if (id != R.id.maps_ad_loader) return null;

		return new MapsLoader(this, adId, gpsPoolId);
	}

	@Override
	public void onLoadFinished(Loader<MapsResponse> loader, MapsResponse response) {
		if (response != null && loader.getId() == R.id.maps_ad_loader) {
			// A null response is ignored, and so is any state other than 200, 2 or 12.
			switch (response.getStateInt(this)) {
				case 200:

					MapMarkersTask mapMarkersTask = new MapMarkersTask(this, response);

					runOnUiThread(mapMarkersTask);

					break;

				case 2:
				case 12:
					// States 2 and 12 show the same dialog, with the notification name and captcha
					// image URL taken from the response.
					NotificationDialog.show(this, getFragmentManager(), response.getNotificationName(), response.getUrlImageCaptcha());
					break;
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<MapsResponse> loader) {

	}

	@Override
	public void onPause() {
		// Pairs with the register call in onResume, so the activity is registered only while it is
		// resumed.
		EventBus.bus.unregister(this);
		super.onPause();
	}

	@Override
	@SuppressLint("MissingPermission")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 101:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					   && grantResults[0] == PackageManager.PERMISSION_GRANTED
					   && ContextCompat.checkSelfPermission(this,
					   Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					   && ContextCompat.checkSelfPermission(this,
					   Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

					// map is non-null here, because the request is only made from onMapReady() after
					// map is set.
					this.map.setMyLocationEnabled(true);

				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadMap();
		EventBus.bus.register(this);


	}

	public final void showSelectedCard(){
		// The index wraps around: with three cards it goes 0, 1, 2, 0. cards must not be empty,
		// because the modulo divides by its size.
		currentIndex = (currentIndex + 1) % cards.size();

		Marker card = cards.get(currentIndex);

		LatLng position = card.getPosition();

		// Move the camera to the selected marker
		CameraPosition cameraPosition = new CameraPosition(position, 17.0F, 30.0F, 0.0F);
		// The camera jumps without animation to zoom 17, tilt 30 degrees and bearing 0.
		this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		mHeaderName.setText(contents.get(currentIndex).getHeaderName());
		mDistance.setText(AppUtils.formatDistance(contents.get(currentIndex).getDistance()));
		mAddress.setText(contents.get(currentIndex).getAddress());
		mTel.setText(contents.get(currentIndex).getTelNumber());
		mWorkTme.setText(contents.get(currentIndex).getWorkingHour());
		mUrl.setText(contents.get(currentIndex).getSiteName());

		// This replaces the click listener the binding set on mUrl, with the same effect of
		// opening the current content's URL.
		mUrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.openInBrowser(MapsActivity.this, contents.get(currentIndex).getUrl());
			}
		});

		// The address is coloured as a link only when the route intent can be handled, which
		// matches the address click in the binding: it opens the route only in that case.
		if (AppUtils.canHandle(this, buildRouteIntent())) {
			mAddress.setTextColor(getResources().getColor(R.color.url));
		} else {
			mAddress.setTextColor(getResources().getColor(R.color.black));
		}
	}
	public final Intent buildRouteIntent(){
		// The destination is the current content's latitude and longitude, so 55.75 and 37.62 give
		// daddr=55.75,37.62. currentIndex must already point into contents.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				   Uri.parse(new StringBuilder("https://maps.google.com/maps?daddr=")
								   .append(contents.get(currentIndex).getLatitude()).append(",")
								   .append(contents.get(currentIndex).getLongitude()).toString()));
		// Pinning the component means the intent resolves only where that maps app is installed.
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		return intent;
	}

	public final void loadMap() {
		// Once onMapReady() has stored the map, repeated calls from onResume are no-ops.
		if (this.map == null) {
			// The layout must hold a SupportMapFragment with id map, or this cast fails.
			SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

			// Request the map asynchronously; onMapReady() is called once it is ready
			fragment.getMapAsync(this);
		}
	}

}
