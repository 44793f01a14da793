/*
 * Plugin activator that keeps a static reference to itself from bundle start until stop, so other
 * code can reach it.
 */
package com.miremex.licensing;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class LicensingPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.miremex.licensing_plugin";
	private static LicensingPlugin instance;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		LicensingPlugin.instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault already returns null during shutdown.
		LicensingPlugin.instance = null;
		super.stop(context);
	}

	/**
	 * Returns null before start and after stop.
	 */
	public static LicensingPlugin getDefault() {
		return instance;
	}

}
