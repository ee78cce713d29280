/*
 * Binds MapsActivity's views and click actions: it fills the activity's public fields from the
 * source view and attaches debounced listeners. Clicking the address opens a route, the phone
 * number dials, the URL opens the browser and the another-address view moves to the next card.
 * unbind() undoes all of this and may run only once.
 */
package ru.zallalio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.util.AppUtils;

public class MapsActivity_ViewBinding implements Unbinder {

	public MapsActivity target;

	public View addressView;
	public View telView;
	public View urlView;
	public View anotherAddressView;

	public MapsActivity_ViewBinding(MapsActivity target, View source) {
		this.target = target;

		target.mHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'mHeaderName'", TextView.class);
		target.mDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistance'", TextView.class);

		// These locals shadow the fields of the same name, so each one is stored through this to
		// stay reachable in unbind().
		View addressView = Utils.findRequiredView(source, R.id.tv_address, "field 'mAddress' and method 'onAddressClick'");
		target.mAddress = Utils.castView(addressView, R.id.tv_address, "field 'mAddress'", TextView.class);
		this.addressView = addressView;

		addressView.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				// Open the route only if an app can handle it
				Intent intent = target.buildRouteIntent();
				// Uses the same intent and check as the address colouring in showSelectedCard, so
				// clicking an address that is not shown as a link does nothing.
				if (AppUtils.canHandle(target, intent)) {
					target.startActivity(intent);
				}
			}
		});

		target.mWorkTme = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'mWorkTme'", TextView.class);

		View telView = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTel' and method 'onTelClick'");
		target.mTel = Utils.castView(telView, R.id.tv_tel, "field 'mTel'", TextView.class);
		this.telView = telView;

		telView.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// Dials whatever text the phone view shows at click time, as "tel:" followed by
				// that text; ACTION_DIAL opens the dialer without placing the call.
				intent.setData(Uri.parse(new StringBuilder("tel:").append(target.mTel.getText().toString()).toString()));
				target.startActivity(intent);
			}
		});

		View urlView = Utils.findRequiredView(source, R.id.tv_url, "field 'mUrl' and method 'onUrlClick'");
		target.mUrl = Utils.castView(urlView, R.id.tv_url, "field 'mUrl'", TextView.class);
		this.urlView = urlView;

		urlView.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				// Reads contents at currentIndex, so showSelectedCard must have run at least once
				// before this view is clicked.
				AppUtils.openInBrowser(target, target.contents.get(target.currentIndex).getUrl());
			}
		});

		View anotherAddressView = Utils.findRequiredView(source, R.id.tv_another_adress, "field 'anotherAdress' and method 'onAnotherClick'");
		target.anotherAdress = anotherAddressView;
		this.anotherAddressView = anotherAddressView;

		anotherAddressView.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.showSelectedCard();
			}
		});
	}

	@Override
	public void unbind() {

		MapsActivity target = this.target;
		// target is cleared on the first call, so a second unbind() throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHeaderName = null;
		target.mDistance = null;
		target.mAddress = null;
		target.mWorkTme = null;
		target.mTel = null;
		target.mUrl = null;
		target.anotherAdress = null;

		// Each listener is removed before its view reference is dropped, so the views no longer
		// hold closures over target.
		addressView.setOnClickListener(null);
		addressView = null;

		telView.setOnClickListener(null);
		telView = null;

		urlView.setOnClickListener(null);
		urlView = null;

		anotherAddressView.setOnClickListener(null);
		anotherAddressView = null;
	}
}
