package com.hp.it.sbs.core.shared.utility;

import com.hp.it.sbs.core.shared.exceptions.CoreServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Adjusts the pom.xml files of a generated service
 */
public final class SBSPomAdjuster {

	private static Logger sbsLogger = LoggerFactory.getLogger(SBSPomAdjuster.class);

	private static final int TAB_SPACES = 4;

	// Tools
	private static final String POM = "pom.xml";
	private static final String TOMCAT_MAVEN_PLUGIN = "tomcat-maven-plugin";
	private static final String MAVEN_WAR_PLUGIN = "maven-war-plugin";

	// Dependency Properties
	private static final String RESTEASY_MULTIPART = "resteasy-multipart-provider";
	private static final String JBOSS_RESTEASY = "org.jboss.resteasy";
	private static final String COMPILE = "compile";
	private static final String COMMONS_IO = "commons-io";
	private static final String COMMONS_FILEUPLOAD = "commons-fileupload";
	private static final String JAVAX_SERVLET = "javax.servlet";
	private static final String SERVLET_API = "servlet-api";

	// Identifiers
	private static final String DEPENDENCIES = "dependencies";
	private static final String PLUGIN = "plugin";
	private static final String GROUP_ID = "groupId";
	private static final String ARTIFACT_ID = "artifactId";
	private static final String WAR_FILE = "warFile";

	// Formatters
	private static final String REGEX_DOUBLE_SLASH = "\\\\\\\\";
	/**
	 * Java "\\\\\\\\" is the regex \\\\, which matches two backslashes, and this one matches one.
	 * The double form must be replaced first so "a\\\\b" becomes "a/b" rather than "a//b".
	 */
	private static final String REGEX_SINGLE_SLASH = "\\\\";

	// Status
	private static final int FILE_UNCHANGED = 0;
	private static final int FILE_CHANGED = 1;
	private static final int FILE_UNCHANGED_WITH_EXCEPTIONS = 2;
	private static final int FILE_CHANGED_WITH_EXCEPTIONS = 3;

	/**
	 * Private constructor
	 */
	private SBSPomAdjuster() { /* do nothing */

	}

	/**
	 * Main Process
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		if ((args.length >= 2)) {
			String categoryName = args[0];
			String serviceName = args[1];

			// With fewer than two arguments or an empty name, main does nothing and logs nothing.
			if (categoryName != null && categoryName.length() >= 1 && serviceName != null && serviceName.length() >= 1) {
				// Modules are sibling directories of the working directory, named sbs-<category>
				// plus a suffix. For category "foo" and service "Bar" the interface is
				// sbs-foo-shared/src/main/java/com/hp/it/sbs/foo/interfaces/BarService.java.
				String serviceDir = System.getProperty("user.dir") + File.separator + "sbs-" + categoryName;
				String classPath = serviceDir + "-shared" + File.separator + "src" + File.separator + "main" + File.separator + "java" + File.separator + "com" + File.separator + "hp" + File.separator + "it"
						+ File.separator + "sbs" + File.separator + categoryName + File.separator + "interfaces" + File.separator
						+ serviceName + "Service.java";

				// Check for FileManagerAnnotation Dependencies
				try {
					// Each mode is handled in its own try block, so a missing interface file is
					// logged for both modes. The Tomcat step still runs and may throw
					// CoreServiceException out of main.
					adjustAnnotationDependencies(CLIENT_OR_SERVER.CLIENT, categoryName, serviceName, serviceDir, classPath);
				} catch (FileNotFoundException e) {
					sbsLogger.error(e.getMessage());
				}

				try {
					adjustAnnotationDependencies(CLIENT_OR_SERVER.SERVER, categoryName, serviceName, serviceDir, classPath);
				} catch (FileNotFoundException e) {
					sbsLogger.error(e.getMessage());
				}

				// Check for Tomcat Plugin URL Naming
				adjustTomcatPaths(categoryName, serviceName, serviceDir);
			}
		}
	}

	/**
	 * Scan the Class Path for FileManagerAnnotation Usage
	 * 
	 * @param mode
	 * @param categoryName
	 * @param serviceName
	 * @param serviceDir
	 * @param classPath
	 * @throws FileNotFoundException
	 */
	private static void adjustAnnotationDependencies(CLIENT_OR_SERVER mode, String categoryName,
			String serviceName, String serviceDir, String classPath) throws FileNotFoundException
	{
		boolean fileChanged = false;

		// Open a stream on the class file
		BufferedReader in = new BufferedReader(new FileReader(classPath));

		boolean[] annotations = determineAnnotationUsage(in);

		boolean annotationDownloadActive = annotations[0];
		boolean annotationUploadActive = annotations[1];

		// Close the stream on the class file
		try {
			in.close();
		} catch (IOException e) {
			sbsLogger.error(e.getMessage());
		}

		String filePath = null;

		switch (mode)
		{
			case CLIENT:
				filePath = serviceDir + "-transport-client" + File.separator + POM;
				break;
			case SERVER:
				filePath = serviceDir + "-transport-server" + File.separator + POM;
				break;
			default:
				// No current constant reaches this branch. A null mode fails at the switch itself.
				throw new IllegalArgumentException("Null Mode");
		}

		// Adjust File Path
		filePath = filePath.replaceAll(REGEX_DOUBLE_SLASH, "/");
		// The path is normalised to forward slashes before parsing and saving.
		filePath = filePath.replaceAll(REGEX_SINGLE_SLASH, "/");

		// Get the Document Object if possible
		Document doc = openXMLDocument(filePath);

		// Return on null
		if (doc == null) {
			return;
		}

		// Run through loop to insert components if not present
		fileChanged = checkForAnnotationDependencies(mode, doc, annotationDownloadActive, annotationUploadActive);

		// The pom is rewritten only when a dependency was appended. An unchanged file keeps its
		// original formatting.
		if (fileChanged == true) {
			// Save the document to the disk file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			transformerFactory.setAttribute("indent-number", TAB_SPACES);
			Transformer transformer;

			try {
				transformer = transformerFactory.newTransformer();
				// Both vendor property names are set because which one applies depends on the
				// TransformerFactory implementation in use.
				transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "5");
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "5");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");

				DOMSource source = new DOMSource(doc);
				// The output is written as UTF-8 explicitly, not in the platform default encoding.
				StreamResult result = new StreamResult(new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8"));
				transformer.transform(source, result);
			} catch (TransformerConfigurationException e)
			{
				sbsLogger.error(e.getMessage());
				return;
			} catch (UnsupportedEncodingException e) {
				sbsLogger.error(e.getMessage());
				return;
			} catch (FileNotFoundException e) {
				sbsLogger.error(e.getMessage());
				return;
			} catch (TransformerException e) {
				sbsLogger.error(e.getMessage());
				return;
			}
		}
	}

	/**
	 * Scan the class file and determine whether or not @FileManagerAnnotation is present using Uploads or Downloads
	 * 
	 * @param in
	 * @return
	 */
	private static boolean[] determineAnnotationUsage(BufferedReader in)
	{
		// Index 0 holds download usage and index 1 holds upload usage. On a read error the flags
		// found so far are still returned.
		boolean[] result = new boolean[2];
		boolean annotationDownloadActive = false;
		boolean annotationUploadActive = false;

		String line = null;
		StringBuffer annotationString = new StringBuffer();

		try {
			while ((line = in.readLine()) != null)
			{
				// A new annotation restarts the buffer, discarding any earlier one whose closing
				// parenthesis never appeared.
				if (line.contains("@FileManagerAnnotation")) {
					annotationString.delete(0, annotationString.length());
					annotationString.append(line);
				} else if (annotationString.length() > 0) {
					annotationString.append(line);
				}

				// Lines are collected from the annotation start until the buffer holds both
				// parentheses. An annotation split across lines is therefore joined without
				// separators before parsing.
				if (annotationString.length() > 0 && annotationString.toString().matches(".*@FileManagerAnnotation.*\\(.*\\).*")) {

					// The value keyword may be left out: @FileManagerAnnotation("upload")
					int valueIndex = annotationString.indexOf("value");
					// The value is the text between the first pair of quotes after "value", or
					// after the annotation name when "value" is absent. For example,
					// @FileManagerAnnotation(value = "Upload") yields Upload, which matches
					// case-insensitively.
					annotationString = new StringBuffer(annotationString.substring(valueIndex >= 0 ? valueIndex : annotationString.indexOf("@FileManagerAnnotation")));
					annotationString = new StringBuffer(annotationString.substring(annotationString.indexOf("\"") + 1));
					annotationString = new StringBuffer(annotationString.substring(0, annotationString.indexOf("\"")));

					if (annotationString.toString().equalsIgnoreCase("download")) {
						annotationDownloadActive = true;
					} else if (annotationString.toString().equalsIgnoreCase("upload")) {
						annotationUploadActive = true;
					}

					// Cleared so following lines are not appended until the next annotation
					// starts.
					annotationString = new StringBuffer();
				}
			}
		} catch (IOException e) {
			sbsLogger.error(e.getMessage());

			result[0] = annotationDownloadActive;
			result[1] = annotationUploadActive;
			return result;
		}

		result[0] = annotationDownloadActive;
		result[1] = annotationUploadActive;
		return result;
	}

	/**
	 * Look to see if the appropriate dependencies are present, if they aren't add them
	 * 
	 * @param mode
	 * @param doc
	 * @param annotationDownloadActive
	 * @param annotationUploadActive
	 * @return
	 */
	private static boolean checkForAnnotationDependencies(CLIENT_OR_SERVER mode, Document doc, boolean annotationDownloadActive, boolean annotationUploadActive)
	{
		boolean fileChanged = false;
		boolean commonsioExists = false;
		boolean commonsfileuploadExists = false;
		boolean javaxservletExists = false;
		boolean multipartExists = false;

		// Assume we are looking at dependencies for now
		NodeList dependenciesNodes = doc.getElementsByTagName(DEPENDENCIES);

		// Iterate over each "dependencies" tag
		for (int x = 0; x < dependenciesNodes.getLength(); x++) {

			// Iterate over each "dependency" tag
			NodeList dependencyNodes = dependenciesNodes.item(x).getChildNodes();
			// Children include whitespace text nodes. These have no groupId or artifactId
			// children, so they never match.
			for (int y = 0; y < dependencyNodes.getLength(); y++) {

				commonsioExists = checkForArtifactExistence(commonsioExists, dependencyNodes.item(y), SBSPomAdjuster.COMMONS_IO, SBSPomAdjuster.COMMONS_IO);
				commonsfileuploadExists = checkForArtifactExistence(commonsfileuploadExists, dependencyNodes.item(y), SBSPomAdjuster.COMMONS_FILEUPLOAD,
						SBSPomAdjuster.COMMONS_FILEUPLOAD);
				javaxservletExists = checkForArtifactExistence(javaxservletExists, dependencyNodes.item(y), SBSPomAdjuster.JAVAX_SERVLET, SBSPomAdjuster.SERVLET_API);
				multipartExists = checkForArtifactExistence(multipartExists, dependencyNodes.item(y), SBSPomAdjuster.JBOSS_RESTEASY, SBSPomAdjuster.RESTEASY_MULTIPART);
			}

			// Existence flags carry across dependencies blocks and are not set after an insertion.
			// A block scanned before the artifact is found therefore gets its own copy, while
			// later blocks are skipped once any earlier block held it.
			fileChanged |= addFileManagerAnnotationDependencies(mode, doc, annotationDownloadActive, annotationUploadActive, commonsioExists, commonsfileuploadExists,
					javaxservletExists, multipartExists, dependenciesNodes.item(x));
		}

		return fileChanged;
	}

	/**
	 * Perform string matches to determine existence (or not) of the defined required artifact(s)
	 * 
	 * @param alreadyFound
	 * @param dependencyNode
	 * @param groupId
	 * @param artifactId
	 * @return
	 */
	private static boolean checkForArtifactExistence(boolean alreadyFound, Node dependencyNode, String groupId, String artifactId)
	{
		// shortcut
		if (alreadyFound) {
			return true;
		}

		String nodeGroupId = "";
		String nodeArtifactId = "";

		// Iterate over the children of the current "dependency" tag
		NodeList elementNodes = dependencyNode.getChildNodes();
		for (int z = 0; z < elementNodes.getLength(); z++) {

			// A groupId resets the pending artifactId, so a match needs groupId to come before
			// artifactId inside the dependency. createDependencyNode writes them in that order.
			if (elementNodes.item(z).getNodeName().equals(GROUP_ID)) {
				nodeGroupId = elementNodes.item(z).getTextContent();
				nodeArtifactId = "";
			} else if (elementNodes.item(z).getNodeName().equals(ARTIFACT_ID)) {
				nodeArtifactId = elementNodes.item(z).getTextContent();
			}

			if (nodeGroupId.equals(groupId) && nodeArtifactId.equals(artifactId)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Call to specific file manager processes based on mode
	 * 
	 * @param mode
	 * @param doc
	 * @param annotationDownloadActive
	 * @param annotationUploadActive
	 * @param commonsioExists
	 * @param commonsfileuploadExists
	 * @param javaxservletExists
	 * @param multipartExists
	 * @param dependencyNode
	 * @return
	 */
	private static boolean addFileManagerAnnotationDependencies(CLIENT_OR_SERVER mode, Document doc, boolean annotationDownloadActive, boolean annotationUploadActive,
			boolean commonsioExists, boolean commonsfileuploadExists, boolean javaxservletExists, boolean multipartExists, Node dependencyNode)

	{
		boolean fileChanged = false;

		switch (mode)
		{
			case CLIENT:
				fileChanged |= addClientFileManagerAnnotationDependencies(doc, annotationDownloadActive, annotationUploadActive, multipartExists, dependencyNode);
				break;
			case SERVER:
				fileChanged |= addServerFileManagerAnnotationDependencies(doc, annotationDownloadActive, annotationUploadActive, commonsioExists, commonsfileuploadExists, javaxservletExists,
						dependencyNode);
				break;
			default:
				throw new IllegalArgumentException("Null Mode");
		}

		return fileChanged;
	}

	/**
	 * Perform populate Client pom.xml with appropriate dependencies (if necessary)
	 * 
	 * @param doc
	 * @param annotationDownloadActive
	 * @param annotationUploadActive
	 * @param multipartExists
	 * @param dependencyNode
	 * @return
	 */
	private static boolean addClientFileManagerAnnotationDependencies(Document doc, boolean annotationDownloadActive, boolean annotationUploadActive, boolean multipartExists,
			Node dependencyNode)

	{
		boolean fileChanged = false;

		// if downloads are active, nothing to be done on client side
		if (annotationUploadActive && !multipartExists) {
			// Add Resteasy Multipart Dependency
			dependencyNode.appendChild(createDependencyNode(doc, SBSPomAdjuster.JBOSS_RESTEASY, SBSPomAdjuster.RESTEASY_MULTIPART, "2.0.1.GA", SBSPomAdjuster.COMPILE));
			fileChanged = true;
		}

		return fileChanged;
	}

	/**
	 * Perform populate Server pom.xml with appropriate dependencies (if necessary)
	 * 
	 * @param doc
	 * @param annotationDownloadActive
	 * @param annotationUploadActive
	 * @param commonsioExists
	 * @param commonsfileuploadExists
	 * @param javaxservletExists
	 * @param dependencyNode
	 * @return
	 */
	private static boolean addServerFileManagerAnnotationDependencies(Document doc, boolean annotationDownloadActive, boolean annotationUploadActive, boolean commonsioExists,
			boolean commonsfileuploadExists, boolean javaxservletExists, Node dependencyNode)

	{
		boolean fileChanged = false;

		// commons-io is needed by the server for either direction. commons-fileupload and
		// servlet-api are needed only for uploads.
		if ((annotationDownloadActive || annotationUploadActive) && !commonsioExists) {

			// Add Commons-IO Dependency
			dependencyNode.appendChild(createDependencyNode(doc, SBSPomAdjuster.COMMONS_IO, SBSPomAdjuster.COMMONS_IO, "2.0.1", SBSPomAdjuster.COMPILE));
			fileChanged = true;
		}

		// if uploads are active...
		if (annotationUploadActive) {

			// If Commons-Upload Dependency doesn't exist...
			if (!commonsfileuploadExists) {
				// Add Commons-Upload Dependency
				dependencyNode.appendChild(createDependencyNode(doc, SBSPomAdjuster.COMMONS_FILEUPLOAD, SBSPomAdjuster.COMMONS_FILEUPLOAD, "1.2.2", SBSPomAdjuster.COMPILE));
				fileChanged = true;
			}

			// If JavaX Servlet Dependency doesn't exist...
			if (!javaxservletExists) {
				// Add JavaX Servlet Dependency
				dependencyNode.appendChild(createDependencyNode(doc, SBSPomAdjuster.JAVAX_SERVLET, SBSPomAdjuster.SERVLET_API, "2.5", SBSPomAdjuster.COMPILE));
				fileChanged = true;
			}
		}

		return fileChanged;
	}

	/**
	 * Create the appropriate smorgasbord of XML dependencies
	 * 
	 * @param doc
	 * @param groupId
	 * @param artifactId
	 * @param version
	 * @param scope
	 * @return
	 */
	private static Element createDependencyNode(Document doc, String groupId, String artifactId, String version, String scope)

	{
		// Child order is groupId, artifactId, version, scope. checkForArtifactExistence needs
		// groupId before artifactId to recognise the dependency on a later run.
		Element dependency = doc.createElement("dependency");

		Element groupIdElement = doc.createElement(GROUP_ID);
		groupIdElement.setTextContent(groupId);

		Element artifactIdElement = doc.createElement(ARTIFACT_ID);
		artifactIdElement.setTextContent(artifactId);

		Element versionElement = doc.createElement("version");
		versionElement.setTextContent(version);

		Element scopeElement = doc.createElement("scope");
		scopeElement.setTextContent(scope);

		dependency.appendChild(groupIdElement);
		dependency.appendChild(artifactIdElement);
		dependency.appendChild(versionElement);
		dependency.appendChild(scopeElement);

		return dependency;
	}

	/**
	 * Adjust Tomcat Pathways (if Necessary)
	 * 
	 * @param categoryName
	 * @param serviceName
	 * @param serviceDir
	 */
	private static void adjustTomcatPaths(String categoryName, String serviceName, String serviceDir)
	{
		String filePath = serviceDir + "-deploy-war" + File.separator + POM;

		// Adjust File Path
		filePath = filePath.replaceAll(REGEX_DOUBLE_SLASH, "/");
		filePath = filePath.replaceAll(REGEX_SINGLE_SLASH, "/");

		// Get the Document Object if possible
		Document doc = openXMLDocument(filePath);

		// Return on null
		if (doc == null) {
			return;
		}

		int status = processTomcatNodes(doc);

		// If File Has Changed, Update it on the Disk
		if (status == FILE_CHANGED || status == FILE_CHANGED_WITH_EXCEPTIONS) {

			// Save the document to the disk file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer;

			try {
				transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				// Unlike the dependency save, no indentation is configured here, so the output
				// layout follows the transformer defaults.
				StreamResult result = new StreamResult(new File(filePath));

				transformer.transform(source, result);
			} catch (TransformerConfigurationException e)
			{
				sbsLogger.error(e.getMessage());
				return;
			} catch (TransformerException e) {
				sbsLogger.error(e.getMessage());
				return;
			}
		}

		// If exceptions occurred, raise a custom exception
		if (status == FILE_UNCHANGED_WITH_EXCEPTIONS || status == FILE_CHANGED_WITH_EXCEPTIONS) {
			// Thrown after the save, so normalised paths are already written to disk even when the
			// directories do not match.
			throw new CoreServiceException("Tomcat Deployment URLs do not match. The maven-war-plugin is not the same directory as tomcat-maven-plugin");
		}
	}

	/**
	 * Adjust Tomcat Pathways (if Necessary)
	 * 
	 * @param doc
	 * @return
	 */
	private static int processTomcatNodes(Document doc)
	{
		int status = FILE_UNCHANGED;
		String mavenWarPlugin = "";
		String tomcatMavenPlugin = "";

		NodeList pluginNodes = doc.getElementsByTagName(PLUGIN);

		// Iterate over each "plugin" element
		for (int x = 0; x < pluginNodes.getLength(); x++) {

			// Iterate over the children of the current "plugin" element
			NodeList attributeNodes = pluginNodes.item(x).getChildNodes();
			String artifactId = null;
			for (int y = 0; y < attributeNodes.getLength(); y++) {

				if (attributeNodes.item(y).getNodeName().equals(ARTIFACT_ID)) {
					artifactId = attributeNodes.item(y).getTextContent();
				}

				if (attributeNodes.item(y).getNodeName().equals("configuration")) {
					// A configuration is only matched against the artifactId already read in this
					// plugin, so artifactId must precede configuration.
					if (artifactId.equals(SBSPomAdjuster.MAVEN_WAR_PLUGIN)) {
						ConfigurationPathStatus pathStatus = processTomcatConfigurationNode(attributeNodes.item(y), artifactId);
						mavenWarPlugin = pathStatus.path;
						// Status only moves up to FILE_CHANGED, never back. If several plugins
						// share an artifactId, the last one's path is kept.
						if (pathStatus.status == SBSPomAdjuster.FILE_CHANGED) {
							status = pathStatus.status;
						}
					}

					else if (artifactId.equals(SBSPomAdjuster.TOMCAT_MAVEN_PLUGIN)) {
						ConfigurationPathStatus pathStatus = processTomcatConfigurationNode(attributeNodes.item(y), artifactId);
						tomcatMavenPlugin = pathStatus.path;
						if (pathStatus.status == SBSPomAdjuster.FILE_CHANGED) {
							status = pathStatus.status;
						}
					}
				}
			}
		}

		// Compares the directory part of warFile, up to and including its last '/', with the
		// outputDirectory, which always ends in '/'. For example, "target/app/x.war" gives
		// "target/app/". With no '/' the prefix is "". If neither plugin is present, both values
		// are "" and no mismatch is reported.
		if (!tomcatMavenPlugin.substring(0, tomcatMavenPlugin.lastIndexOf('/') + 1).equals(mavenWarPlugin)) {
			sbsLogger.error("Tomcat Deployment URLs do not match. The maven-war-plugin: " + mavenWarPlugin + " is not the same directory as tomcat-maven-plugin: " + tomcatMavenPlugin);
			// Adding 2 sets the exception marker on either value: FILE_UNCHANGED 0 becomes 2 and
			// FILE_CHANGED 1 becomes 3, so callers can test change and exception independently.
			status += SBSPomAdjuster.FILE_UNCHANGED_WITH_EXCEPTIONS;
		}

		return status;
	}

	/**
	 * Process Configuration Node
	 * 
	 * @param configurationNode
	 * @param artifactId
	 * @return
	 */
	private static ConfigurationPathStatus processTomcatConfigurationNode(Node configurationNode, String artifactId)
	{
		ConfigurationPathStatus pathStatus = new ConfigurationPathStatus();
		pathStatus.status = SBSPomAdjuster.FILE_UNCHANGED;

		// Iterate over the children of the current "configuration" element
		NodeList configNodes = configurationNode.getChildNodes();
		for (int z = 0; z < configNodes.getLength(); z++) {

			// For maven-war-plugin, find the outputDirectory tag, normalize its
			// separators and make sure it ends with a slash
			if (artifactId.equals(SBSPomAdjuster.MAVEN_WAR_PLUGIN) && configNodes.item(z).getNodeName().equals("outputDirectory")) {

				String path = configNodes.item(z).getTextContent();

				// Adjust File Separators
				path = path.replaceAll(REGEX_DOUBLE_SLASH, "/");
				path = path.replaceAll(REGEX_SINGLE_SLASH, "/");

				// The trailing slash makes the value comparable with the directory prefix of
				// warFile in processTomcatNodes.
				if (path.charAt(path.length() - 1) != '/') {
					path = path + '/';
				}

				// Compared with the original text so that only a real rewrite marks the file as
				// changed.
				if (!configNodes.item(z).getTextContent().equals(path)) {
					configNodes.item(z).setTextContent(path);
					pathStatus.status = SBSPomAdjuster.FILE_CHANGED;
				}

				pathStatus.path = path;
			}

			// For tomcat-maven-plugin, find the warFile tag and adjust if appropriate
			else if (artifactId.equals(SBSPomAdjuster.TOMCAT_MAVEN_PLUGIN) && configNodes.item(z).getNodeName().equals(WAR_FILE)) {

				String path = configNodes.item(z).getTextContent();

				// Adjust File Separators
				path = path.replaceAll(REGEX_DOUBLE_SLASH, "/");
				path = path.replaceAll(REGEX_SINGLE_SLASH, "/");

				if (!configNodes.item(z).getTextContent().equals(path)) {
					configNodes.item(z).setTextContent(path);
					pathStatus.status = SBSPomAdjuster.FILE_CHANGED;
				}

				pathStatus.path = path;
			}
		}

		return pathStatus;
	}

	/**
	 * Helper method that utilizes object model to parse a document
	 * 
	 * @param filePath
	 * @return
	 */
	private static Document openXMLDocument(String filePath)
	{
		Document doc;
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		try {
			// Do not resolve external entities
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setXIncludeAware(false);
			docFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// Any parse or I/O failure is logged and turns into null. Callers then skip that pom
			// without an error.
			doc = docBuilder.parse(filePath);
		} catch (ParserConfigurationException e) {
			sbsLogger.error(e.getMessage());
			return null;
		} catch (SAXException e) {
			sbsLogger.error(e.getMessage());
			return null;
		} catch (IOException e) {
			sbsLogger.error(e.getMessage());
			return null;
		}

		return doc;
	}

	/**
	 * CONSTANT - CLIENT / SERVER
	 */
	private static enum CLIENT_OR_SERVER {
		CLIENT, SERVER;
	}

	/**
	 * Simple local class to hold path information
	 */
	private static class ConfigurationPathStatus {
		public String path;
		public int status;

		/**
		 * Nullary
		 */
		protected ConfigurationPathStatus() {
			status = FILE_UNCHANGED;
			path = "";
		}

		/**
		 * Any status other than FILE_CHANGED, including the exception values, is described as an
		 * unadjusted path.
		 */
		public String describePath() {
			switch (status)
			{
				case FILE_UNCHANGED:
					return "Path: " + path;
				case FILE_CHANGED:
					return "Path (Adjusted): " + path;
				default:
					return "Path: " + path;
			}
		}
	}
}
