package com.solnomex.account;

import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	final MLbaseActivity activity;

	SystemUiListener(MLbaseActivity hwbaseactivity) {
		super();
		this.activity = hwbaseactivity;
	}

	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		// 4 is SYSTEM_UI_FLAG_FULLSCREEN and 1024 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN. Any other
		// value, including 0 when the bars come back, hides them again.
		if (visibility != 4 && visibility != 1024)
			this.activity.hideSystemUI();
	}
}
