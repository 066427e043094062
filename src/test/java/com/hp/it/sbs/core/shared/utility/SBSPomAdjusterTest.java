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

	private static final String DEPENDENCIES = "<project><dependencies></dependencies></project>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void write(String path, String content) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(folder.getRoot(), path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Lays out the demo service with the given war plugin output directory and tomcat war file,
	 * and runs the adjuster in its folder
	 */
	private void adjust(String outputDirectory, String warFile) throws IOException {
		write("sbs-demo-shared/src/main/java/com/hp/it/sbs/demo/interfaces/CatalogService.java",
				"public interface CatalogService {\n    @FileManagerAnnotation(value = \"upload\")\n    void upload();\n}\n");
		write("sbs-demo-transport-client/pom.xml", DEPENDENCIES);
		write("sbs-demo-transport-server/pom.xml", DEPENDENCIES);
		write("sbs-demo-deploy-war/pom.xml", "<project><build><plugins>"
				+ "<plugin><artifactId>maven-war-plugin</artifactId><configuration><outputDirectory>"
				+ outputDirectory + "</outputDirectory></configuration></plugin>"
				+ "<plugin><artifactId>tomcat-maven-plugin</artifactId><configuration><warFile>"
				+ warFile + "</warFile></configuration></plugin></plugins></build></project>");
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
		adjust("target\\war", "target\\war\\demo.war");

		String server = read("sbs-demo-transport-server/pom.xml");
		assertTrue(server, server.contains("<artifactId>commons-io</artifactId>"));
		assertTrue(server, server.contains("<artifactId>commons-fileupload</artifactId>"));
		assertTrue(server, server.contains("<artifactId>servlet-api</artifactId>"));
		String client = read("sbs-demo-transport-client/pom.xml");
		assertTrue(client, client.contains("<artifactId>resteasy-multipart-provider</artifactId>"));
		assertFalse(client, client.contains("commons-io"));
		String war = read("sbs-demo-deploy-war/pom.xml");
		assertTrue(war, war.contains("<outputDirectory>target/war/</outputDirectory>"));
		assertTrue(war, war.contains("<warFile>target/war/demo.war</warFile>"));
	}

	/**
	 * A war file outside the war plugin's output directory is an error
	 */
	@Test
	public void failsOnAWarFileOutsideTheOutputDirectory() throws IOException {
		try {
			adjust("target/war/", "elsewhere/demo.war");
			fail("no CoreServiceException");
		} catch (CoreServiceException e) {
			assertEquals(500, e.getCode());
		}
	}
}
