package zm.mobile.activity;

import android.view.View;

import zm.mobile.new_site_95195.R;

/**
 * Routes clicks by view id to the activity's left or right title button handler. Clicks from any
 * other view are ignored.
 */
class TitleBarClickListener implements View.OnClickListener {
	final BaseTitleActivity activity;

	TitleBarClickListener(BaseTitleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			this.activity.onTitleLeftClick();
			break;
		case R.id.title_right_btn:
			this.activity.onTitleRightClick();
		}
	}
}
