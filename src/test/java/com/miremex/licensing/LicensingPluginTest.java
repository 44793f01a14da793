/*
 * Checks that the manifest's Bundle-Activator, started and stopped with an embedded OSGi
 * framework's context, is returned by LicensingPlugin.getDefault() only between start and stop,
 * and that a failed start leaves no default.
 */
package com.miremex.licensing;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.junit.Test;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class LicensingPluginTest {

	@Test
	public void hostStartsAndStopsTheManifestsActivator() throws Exception {
		Attributes manifest;
		try (FileInputStream in = new FileInputStream("META-INF/MANIFEST.MF")) {
			manifest = new Manifest(in).getMainAttributes();
		}
		// Ties the manifest's symbolic name to PLUGIN_ID before anything is launched.
		assertEquals(LicensingPlugin.PLUGIN_ID, manifest.getValue("Bundle-SymbolicName"));
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
				.newFramework(Map.of("org.osgi.framework.storage", "target/osgi", "org.osgi.framework.storage.clean", "onFirstInit"));
		framework.start();
		try {
			BundleActivator plugin = (BundleActivator) Class.forName(manifest.getValue("Bundle-Activator")).getDeclaredConstructor().newInstance();
			assertNull(LicensingPlugin.getDefault());
			plugin.start(framework.getBundleContext());
			assertSame(plugin, LicensingPlugin.getDefault());
			plugin.stop(framework.getBundleContext());
			assertNull(LicensingPlugin.getDefault());
		} finally {
			// Runs even after a failed assertion; a zero timeout waits until the framework has
			// fully stopped.
			framework.stop();
			framework.waitForStop(0);
		}
	}

	@Test
	public void failedStartLeavesNoDefault() {
		assertThrows(Exception.class, () -> new LicensingPlugin().start(null));
		assertNull(LicensingPlugin.getDefault());
	}

}
