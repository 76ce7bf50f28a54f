/*
 * Gives four LoginActivity buttons a pressed look by swapping their background colors on touch,
 * matched by view id. Each button gets one color when the finger goes down and another when it
 * lifts. The listener only recolors and never consumes the event.
 */
package com.solnomex.account;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginTouchListener(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == activity.hw_go_google.getId()) {

			// Only ACTION_DOWN and ACTION_UP change the color; move events leave the current color
			// in place.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.hw_go_google.setBackgroundColor(
						Color.parseColor("#f81205"));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.hw_go_google.setBackgroundColor(Color.parseColor("#e32318"));
				
			}
		}else if (v.getId() == activity.hw_go_fb.getId()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.hw_go_fb.setBackgroundColor(Color.parseColor("#2659c6"));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.hw_go_fb.setBackgroundColor(Color.parseColor("#4c75cd"));
				
			}
		} else if (v.getId() == activity.hw_btn_guest.getId()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.hw_btn_guest.setBackgroundColor(Color.parseColor("#d4d2d2"));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.hw_btn_guest.setBackgroundColor(Color.parseColor("#efefef"));
			}
		} else if (v.getId() == activity.hw_btn_account.getId()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.hw_btn_account.setBackgroundColor(Color.parseColor("#f9b503"));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.activity.hw_btn_account.setBackgroundColor(Color.parseColor("#ffc11f"));
				
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling, and with
		// it the click listener, still runs.
		return false;
	}
}
