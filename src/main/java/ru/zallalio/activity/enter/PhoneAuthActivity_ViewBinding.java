/*
 * Wires five buttons of a PhoneAuthActivity layout to its click methods in the ButterKnife binding
 * style. The constructor looks up each required view in source, keeps the reference and attaches a
 * DebouncingOnClickListener that calls the matching target method. unbind reverses this by
 * clearing the target, removing every listener and dropping each view reference; it may run only
 * once, since a second call finds target null and throws.
 */
package ru.zallalio.activity.enter;

import android.view.View;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneAuthActivity_ViewBinding implements Unbinder {
  public PhoneAuthActivity target;

  public View startVerificationView;

  public View verifyPhoneView;

  public View resendView;

  public View signOutView;

  public View smsErrorView;

  public PhoneAuthActivity_ViewBinding(final PhoneAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the quoted method name is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.buttonStartVerification, "method 'onStartVerification'");
    startVerificationView = view;
    // The debouncing listener ignores rapid repeat clicks, so onStartVerification is not entered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartVerification(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonVerifyPhone, "method 'onVerifyPhone'");
    verifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyPhone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonResend, "method 'onResend'");
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutButton, "method 'onSignOutButton'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignOutButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSMSerror, "method 'onSMSerror'");
    smsErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSMSerror(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are nulled, so the views keep no callbacks into
    // the cleared activity.
    startVerificationView.setOnClickListener(null);
    startVerificationView = null;
    verifyPhoneView.setOnClickListener(null);
    verifyPhoneView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    smsErrorView.setOnClickListener(null);
    smsErrorView = null;
  }
}
