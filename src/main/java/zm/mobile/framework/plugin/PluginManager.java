/*
 * Registry of plugins: setTrusted writes one value into every plugin added so far, while plugins
 * added later keep their own flag.
 */
package zm.mobile.framework.plugin;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
	private final List<Plugin> services = new ArrayList<Plugin>();

	public void addService(Plugin plugin) {
		this.services.add(plugin);
	}

	public void setTrusted(boolean trusted) {
		for (Plugin plugin : this.services) {
			plugin.trusted = trusted;
		}
	}
}
