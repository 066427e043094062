/*
 * Builds a small demo service in a temporary folder, with a shared interface carrying a file
 * manager annotation, client and server transport poms and a deploy war pom, then runs
 * SBSPomAdjuster.main with the arguments demo and Catalog and reads the rewritten poms. During the
 * run the user.dir system property points at the temporary folder, and it is restored afterwards.
 * The tests cover the upload dependencies, slash normalization of the war paths, the bare
 * annotation form, and a war file placed outside the war output directory.
 */
package com.hp.it.sbs.core.shared.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.it.sbs.core.shared.exceptions.CoreServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the adjustment of a generated service's pom files
 */
public class SBSPomAdjusterTest {

	/**
	 * A pom with an empty dependencies element, used wherever the adjuster is expected to add
	 * dependencies.
	 */
	private static final String DEPENDENCIES = "<project><dependencies></dependencies></project>";
	/**
	 * The annotation with the explicit value keyword; the second test uses the bare form.
	 */
	private static final String UPLOAD = "@FileManagerAnnotation(value = \"upload\")";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void write(String path, String content) throws IOException {
		File file = new File(folder.getRoot(), path);
		// Creates the nested module folders before writing, since the paths point several levels
		// deep.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(folder.getRoot(), path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Lays out the demo service with the given annotation, server pom, war plugin output directory
	 * and tomcat war file, and runs the adjuster in its folder
	 */
	private void adjust(String annotation, String serverPom, String outputDirectory, String warFile) throws IOException {
		// The interface is named after the service and placed under sbs-demo-shared, to match the
		// demo and Catalog arguments given to main.
		write("sbs-demo-shared/src/main/java/com/hp/it/sbs/demo/interfaces/CatalogService.java",
				"public interface CatalogService {\n    " + annotation + "\n    void upload();\n}\n");
		write("sbs-demo-transport-client/pom.xml", DEPENDENCIES);
		write("sbs-demo-transport-server/pom.xml", serverPom);
		write("sbs-demo-deploy-war/pom.xml", "<project><build><plugins>"
				+ "<plugin><artifactId>maven-war-plugin</artifactId><configuration><outputDirectory>"
				+ outputDirectory + "</outputDirectory></configuration></plugin>"
				+ "<plugin><artifactId>tomcat-maven-plugin</artifactId><configuration><warFile>"
				+ warFile + "</warFile></configuration></plugin></plugins></build></project>");
		// user.dir is restored in finally so that a failing run does not leave later code pointing
		// at the temporary folder, which is deleted after each test.
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", folder.getRoot().getAbsolutePath());
		try {
			SBSPomAdjuster.main(new String[] { "demo", "Catalog" });
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	/**
	 * An upload annotation brings its dependencies in, and the war paths get forward slashes
	 */
	@Test
	public void addsUploadDependenciesAndNormalizesPaths() throws IOException {
		// Backslash paths go in; the asserts below expect forward slashes, and a trailing slash on
		// the output directory.
		adjust(UPLOAD, DEPENDENCIES, "target\\war", "target\\war\\demo.war");

		String server = read("sbs-demo-transport-server/pom.xml");
		assertTrue(server, server.contains("<artifactId>commons-io</artifactId>"));
		assertTrue(server, server.contains("<artifactId>commons-fileupload</artifactId>"));
		assertTrue(server, server.contains("<artifactId>servlet-api</artifactId>"));
		String client = read("sbs-demo-transport-client/pom.xml");
		assertTrue(client, client.contains("<artifactId>resteasy-multipart-provider</artifactId>"));
		// commons-io must be added to the server pom only, not to the client.
		assertFalse(client, client.contains("commons-io"));
		String war = read("sbs-demo-deploy-war/pom.xml");
		assertTrue(war, war.contains("<outputDirectory>target/war/</outputDirectory>"));
		assertTrue(war, war.contains("<warFile>target/war/demo.war</warFile>"));
	}

	/**
	 * The value keyword may be left out, and a dependencies element that gets dependencies is
	 * saved though a later one has them all
	 */
	@Test
	public void readsABareAnnotationAndSavesEveryDependenciesElement() throws IOException {
		// The server pom holds an empty dependencies element under dependencyManagement, followed
		// by a plain dependencies element that already lists all three upload dependencies.
		adjust("@FileManagerAnnotation(\"upload\")", "<project><dependencyManagement><dependencies></dependencies></dependencyManagement>"
				+ "<dependencies><dependency><groupId>commons-io</groupId><artifactId>commons-io</artifactId></dependency>"
				+ "<dependency><groupId>commons-fileupload</groupId><artifactId>commons-fileupload</artifactId></dependency>"
				+ "<dependency><groupId>javax.servlet</groupId><artifactId>servlet-api</artifactId></dependency>"
				+ "</dependencies></project>", "target/war/", "target/war/demo.war");

		String client = read("sbs-demo-transport-client/pom.xml");
		assertTrue(client, client.contains("<artifactId>resteasy-multipart-provider</artifactId>"));
		String server = read("sbs-demo-transport-server/pom.xml");
		// The version shows the server pom was rewritten, although its later dependencies element
		// already held every upload dependency.
		assertTrue(server, server.contains("<version>1.2.2</version>"));
	}

	/**
	 * A war file outside the war plugin's output directory is an error
	 */
	@Test
	public void failsOnAWarFileOutsideTheOutputDirectory() throws IOException {
		try {
			// elsewhere/demo.war lies outside target/war/, so the run must end in a
			// CoreServiceException with code 500.
			adjust(UPLOAD, DEPENDENCIES, "target/war/", "elsewhere/demo.war");
			fail("no CoreServiceException");
		} catch (CoreServiceException e) {
			assertEquals(500, e.getCode());
		}
	}
}
