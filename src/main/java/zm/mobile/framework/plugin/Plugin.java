package zm.mobile.framework.plugin;

import android.content.Context;

public abstract class Plugin {
	protected Context context;

	public void setContext(Context context) {
		this.context = context;
	}
}
