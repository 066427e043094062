package com.hp.it.sbs.core.shared.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.it.sbs.demo.transport.client.DemoTransportClient;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the location of service transport clients in class folders and jars
 */
public class ServiceClientLocatorTest {

	/**
	 * Client class named in the jar written by findsClientsInAJar.
	 */
	private static final String JAR_CLIENT = "com.hp.it.sbs.jarred.transport.client.JarredTransportClient";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The demo client is found in the test class folder, by package and by category
	 */
	@Test
	public void findsClientsInAClassFolder() {
		// The DemoTransportFactory beside this client is expected to be left out.
		List<String> demo = Collections.singletonList(DemoTransportClient.class.getName());

		assertTrue(ServiceClientLocator.locateServiceClients().contains(DemoTransportClient.class.getName()));
		// "Demo" matches the package segment "demo", and "JARRED" below matches "jarred", so the
		// category match ignores case.
		assertEquals(demo, ServiceClientLocator.locateServiceClientsByServiceCategory("Demo"));
		assertEquals(demo, ServiceClientLocator.locateServiceClientsByPackage("com.hp.it.sbs.demo.transport.client"));
		// An unknown category gives an empty list, not null.
		assertTrue(ServiceClientLocator.locateServiceClientsByServiceCategory("other").isEmpty());
	}

	/**
	 * Class folders whose paths hold regular expression characters are searched, a client below
	 * the client package keeps its whole package, and a client outside it is left out
	 */
	@Test
	public void findsClientsBelowTheClientPackageInAnyClassFolder() throws Exception {
		// Empty files: only their paths are searched, and no class is loaded. "classes(1)" holds
		// regular expression characters, and the second entry lies outside transport/client.
		String[] classes = { "classes/com/hp/it/sbs/nested/transport/client/sub/NestedTransportClient.class",
			"classes/com/hp/it/sbs/nested/NestedTransportClient.class",
			"classes(1)/com/hp/it/sbs/nested/transport/client/PlainTransportClient.class" };
		for (String name : classes) {
			File file = new File(folder.getRoot(), name);
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		Thread thread = Thread.currentThread();
		ClassLoader original = thread.getContextClassLoader();
		// With no parent loader only these two folders are searched, so the expected list is exact
		// and in folder order.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { new File(folder.getRoot(), "classes").toURI().toURL(),
			new File(folder.getRoot(), "classes(1)").toURI().toURL() }, null)) {
			thread.setContextClassLoader(loader);

			// The client under the sub package keeps "sub" in its name.
			assertEquals(Arrays.asList("com.hp.it.sbs.nested.transport.client.sub.NestedTransportClient",
					"com.hp.it.sbs.nested.transport.client.PlainTransportClient"), ServiceClientLocator.locateServiceClients());
		} finally {
			thread.setContextClassLoader(original);
		}
	}

	/**
	 * A client is found in a jar on the context class loader, and the classes beside it
	 * and outside transport/client are left out
	 */
	@Test
	public void findsClientsInAJar() throws Exception {
		File jar = folder.newFile("clients.jar");
		// Directory entries are included, and every entry is empty.
		String[] entries = { "com/hp/it/sbs/", "com/hp/it/sbs/jarred/transport/client/",
			"com/hp/it/sbs/jarred/transport/client/JarredTransportClient.class",
			"com/hp/it/sbs/jarred/transport/client/JarredFactory.class",
			"com/hp/it/sbs/jarred/JarredTransportClient.class" };
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (String entry : entries) {
				out.putNextEntry(new JarEntry(entry));
				out.closeEntry();
			}
		}
		Thread thread = Thread.currentThread();
		ClassLoader original = thread.getContextClassLoader();
		// The original loader is the parent, so the demo client in the test classes is found as
		// well.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, original)) {
			thread.setContextClassLoader(loader);

			List<String> all = ServiceClientLocator.locateServiceClients();
			assertTrue(all.toString(), all.contains(JAR_CLIENT));
			assertTrue(all.toString(), all.contains(DemoTransportClient.class.getName()));
			for (String name : all) {
				// Factories and classes outside transport/client are left out.
				assertFalse(name, name.endsWith("Factory") || name.equals("com.hp.it.sbs.jarred.JarredTransportClient"));
			}
			assertEquals(Collections.singletonList(JAR_CLIENT),
					ServiceClientLocator.locateServiceClientsByServiceCategory("JARRED"));
		} finally {
			thread.setContextClassLoader(original);
		}
	}
}
