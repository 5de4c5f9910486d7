/*
 * Base for screens whose layout has a title bar, whose two buttons share one
 * TitleBarClickListener.
 */
package zm.mobile.activity;

import android.view.View;

import zm.mobile.new_site_95195.R;

public abstract class BaseTitleActivity extends BaseActivity {
	/**
	 * Every layout set this way must contain both title buttons, or findViewById returns null and
	 * this throws.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		View.OnClickListener listener = new TitleBarClickListener(this);
		findViewById(R.id.title_left_btn).setOnClickListener(listener);
		findViewById(R.id.title_right_btn).setOnClickListener(listener);
	}

	protected abstract void onTitleLeftClick();

	protected abstract void onTitleRightClick();
}
