package com.solnomex.account;

import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	final MLbaseActivity activity;

	SystemUiListener(MLbaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		// Any other value, including 0 when the bars come back, hides them again.
		if (visibility != View.SYSTEM_UI_FLAG_FULLSCREEN && visibility != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
			this.activity.hideSystemUI();
	}
}
