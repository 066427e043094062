/*
 * Finds the fully qualified names of transport client classes under a package pattern by scanning
 * every classpath location the context class loader reports for the pattern's fixed prefix. A
 * pattern is split at its first '*' into a literal base path, used for the resource lookup, and a
 * regex tail; both are joined into a slash-separated regex matched segment by segment. Each
 * location's root prefix is worked out first, then directories are walked recursively and jar, zip
 * or dll archive locations are read entry by entry. Names ending in TransportClient are kept and
 * names ending in Factory are skipped.
 */
package com.hp.it.sbs.core.shared.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * The Service Client Locator Class
 */

public final class ServiceClientLocator {
	
	private static final Logger SBSLOGGER = LoggerFactory.getLogger(ServiceClientLocator.class); 
	
	private static final String DEFAULT_PACKAGE = "com/hp/it/sbs/";
	private static final String DEFAULT_CLIENT_PACKAGE = "/transport/client/";
	private static final String PREFIX_FILE = "file:";
	/**
	 * Regex for a separator, drive letter, colon and separator, e.g. "/C:/..." when the separator
	 * is '/'.
	 */
	private static final String PREFIX_WINDOWS = ("\\$[A-Za-z]:\\$.*").replace('$', File.separatorChar);
	
	private static final String TYPE_JAR = "jar";
	private static final String TYPE_ZIP = "zip";
	private static final String TYPE_DLL = "dll";
	
	private static final String TYPE_CLASS = "class";
	private static final String TYPE_CS = "cs"; // C Sharp Classes
	
	private static final String NAMING_SERVICE_FACTORY = "Factory";
	private static final String NAMING_SERVICE_CLIENT = "TransportClient";
	
	private ServiceClientLocator() {
		
	}
	
	public static List<String> locateServiceClients() {
		return locateServiceClientsByPackage(DEFAULT_PACKAGE + "*" + DEFAULT_CLIENT_PACKAGE);
	}
	
	/**
	 * The category is lowercased with Locale.US so the result does not depend on the default
	 * locale, e.g. "Order" gives "com/hp/it/sbs/order/transport/client/", which has no wildcard.
	 */
	public static List<String> locateServiceClientsByServiceCategory(final String serviceCategory) {
		return locateServiceClientsByPackage(DEFAULT_PACKAGE + serviceCategory.toLowerCase(Locale.US) + DEFAULT_CLIENT_PACKAGE);
	}
	
	public static List<String> locateServiceClientsByPackage(final String classPackage) {
		List<String> cnames = new ArrayList<String>();
		
		String basePackage = getBasePattern(classPackage);
		String subPackage = getSubPattern(classPackage);
		
		String pattern = basePackage + subPackage;
		
		try {
			Enumeration<URL> resources = getClassLoader().getResources(basePackage);
			
			while (resources.hasMoreElements()) {
				URL url = resources.nextElement();
				SBSLOGGER.debug("Resource [ROOT]: " + url.toString());
				
				File resource = new File(url.getPath());
				String directoryPattern = resource.getAbsolutePath();
				directoryPattern = directoryPattern.replaceAll("\\" + File.separator, "/");
				
				// Root is the leading part of the absolute path before the pattern starts, later
				// stripped to get package-relative paths.
				String root = determineRootDirectory(pattern, directoryPattern);
				
				if (resource.isDirectory()) {
					cnames.addAll(retrieveClassesFromDirectory(pattern, root, resource));
					continue;
				} else {
					// Archive resources come back as paths like "file:/lib/x.jar!/com/hp/it/sbs",
					// which the '!' test recognises.
					if (isFileArchive(resource.getAbsolutePath())) {
						cnames.addAll(retrieveClassesFromArchive(pattern, root, resource));
					}
				}
			}
		} catch (IOException e) {
			SBSLOGGER.error("Unknown File I/O Exception", e);
		}
		
		return cnames;
	}
	
	/**
	 * Reads the jar file named between "file:" and '!' and keeps entries matching the pattern plus
	 * ".class". Root is not used here because entry names are already package-relative.
	 */
	private static List<String> retrieveClassesFromArchive(final String pattern, final String root, final File archive) {
		List<String> cnames = new ArrayList<String>();
		
		String classPattern = pattern + ".*\\." + TYPE_CLASS;
		JarInputStream jarIS = null;	
		
		try {
			String jarPath = archive.getAbsolutePath();			
			jarPath = jarPath.substring(jarPath.indexOf(PREFIX_FILE) + PREFIX_FILE.length(), jarPath.indexOf('!'));
			// A leading separator before a drive letter is dropped so the path opens on a Windows
			// file system.
			if (jarPath.matches(PREFIX_WINDOWS)) {
				jarPath = jarPath.substring(1) ;
			}
		
			File jarFile = new File(jarPath);
					
			jarIS = new JarInputStream(new FileInputStream(jarFile));
			
			JarEntry jarEntry;
	        while ((jarEntry = jarIS.getNextJarEntry()) != null) {
	            String jarEntryName = jarEntry.getName();
						
				if (jarEntryName.matches(classPattern)) {
					// E.g. "com/hp/it/sbs/order/transport/client/OrderTransportClient.class" gives
					// package "com.hp.it.sbs.order.transport.client." (trailing dot kept) and
					// class file "OrderTransportClient.class".
					String packageName = jarEntryName.substring(0, jarEntryName.lastIndexOf('/') + 1).replace('/', '.');
					String className = jarEntryName.substring(jarEntryName.lastIndexOf('/') + 1);
					SBSLOGGER.debug("Class [JAVA]: " + archive.getAbsolutePath());
					
					String cname = processJavaFile(packageName, className);
					if (cname != null) {
						cnames.add(cname);
					}					
				}
			}
		} catch (IOException ioe) {
			SBSLOGGER.error(ioe.getMessage(), ioe);
		} 
		
		// Close runs after the try block, so the stream is also closed when reading entries
		// failed.
		try {
			if (jarIS != null) {
				jarIS.close();
			}
		} catch (IOException e) {
			SBSLOGGER.error("Failure to close Jar Input Stream", e);
		} 
		
		return cnames;
	}
	
	/**
	 * Depth-first walk that prunes a branch as soon as its root-relative path stops matching the
	 * pattern's leading segments.
	 */
	private static List<String> retrieveClassesFromDirectory(final String pattern, final String root, final File directory) {
		List<String> cnames = new ArrayList<String>();
		
		if (!directory.isDirectory()) {
			SBSLOGGER.debug("File is not a Directory: " + directory.getAbsolutePath());
			return cnames;
		}
		
		String directoryPattern = directory.getAbsolutePath();
		directoryPattern = directoryPattern.replaceAll("\\" + File.separator, "/");
		
		if (!compareDirectoryToPattern(pattern, directoryPattern.replaceFirst(Pattern.quote(root), ""))) {
			SBSLOGGER.debug("Directory [NO MATCH]: " + directory.getAbsolutePath());
			return cnames;
		} else {
			SBSLOGGER.debug("Directory [MATCH]: " + directory.getAbsolutePath());
		}
		
		// listFiles returns null on an I/O error, which is treated like an empty directory.
		File[] contents = directory.listFiles();
		if (contents == null) {
			SBSLOGGER.debug("Directory [EMPTY]: " + directory.getAbsolutePath());
			return cnames;
		}
		
		for (File content : contents) {
			if (content.isDirectory()) {
				cnames.addAll(retrieveClassesFromDirectory(pattern, root, content));
			} else if (isFileArchive(content.getAbsolutePath())) {
				cnames.addAll(retrieveClassesFromArchive(pattern, root, content));
			} else { 
				String cname = retrieveClassNameFromFile(pattern, root, content);
				if (cname != null) {
					cnames.add(cname);
				}
			}
		}
		
		return cnames;
	}
	
	/**
	 * Returns a class name only for matching .class files; C# and other files are logged and give
	 * null.
	 */
	private static String retrieveClassNameFromFile(final String pattern, final String root, final File resource) {
		
		String filename = resource.getName();
		String directory = resource.getAbsolutePath();
		directory = directory.replaceAll("\\" + File.separator, "/");
		directory = directory.replaceFirst(Pattern.quote(root), "");
		
		if (filename.endsWith(TYPE_CLASS)) {
			SBSLOGGER.debug("Class [JAVA]: " + resource.getAbsolutePath());
			
			// Null here means the file does not lie below the full pattern.
			String packagename = determinePackageFromDirectory(pattern, directory);
			
			return packagename == null ? null : processJavaFile(packagename, filename);
			
		} 
		
		else if (filename.endsWith(TYPE_CS)) {
			SBSLOGGER.debug("Class [C#]: " + resource.getAbsolutePath());
			return null;
		}
		
		else {
			SBSLOGGER.trace("File [UNKNOWN]: " + resource.getAbsolutePath());
			return null;
		}
	}
	
	/**
	 * Builds the full name by appending the file name up to its first '.' to the dotted package.
	 * The Factory check runs first, so a name matching both checks is excluded.
	 */
	private static String processJavaFile(String packagename, String filename) {
		
		String fullClassName;
		
		fullClassName = packagename + filename.substring(0, filename.indexOf('.'));
		
		if (isFileServiceFactory(filename)) {
			SBSLOGGER.info("Service Factory [SERVICE]: " + fullClassName);
			return null;
		}
		
		else if (isFileServiceClient(filename)) {
			SBSLOGGER.info("Service Client [SERVICE]: " + fullClassName);
			return fullClassName;
		}
		
		else {
			return null;
		}
	}
	
	private static boolean isFileServiceFactory(String filename) {
		if (filename.matches(".*" + NAMING_SERVICE_FACTORY + ".class")) {
			return true;
		}
		return false;
	}
	
	private static boolean isFileServiceClient(String filename) {
		if (filename.matches(".*" + NAMING_SERVICE_CLIENT + ".class")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only paths inside an archive URL contain the extension followed by '!', so a plain jar file
	 * found in a directory is not matched.
	 */
	private static boolean isFileArchive(String filename) {
		if (filename.contains("." + TYPE_JAR + "!")
		|| filename.contains("." + TYPE_ZIP + "!")
		|| filename.contains("." + TYPE_DLL + "!")) {
			return true;
		}
		return false;
	}
		
	/**
	 * Drops one leading segment at a time until the remainder matches the pattern. For example,
	 * "/app/classes/com/hp/it/sbs" fails at "", "app" and "classes", adding 1, 4 and 8 to
	 * splitSlash, so "/app/classes/" is returned. If nothing matches, the whole directory is
	 * returned.
	 */
	private static String determineRootDirectory(final String pattern, final String directory) {
		
		String temp = directory;
		int splitSlash = 0;
		int nextSlash;
		
		while (temp.length() > 0 && !compareDirectoryToPattern(pattern, temp)) {
			nextSlash = temp.indexOf('/');
			splitSlash += nextSlash + 1;
			
			if (nextSlash >= 0 && nextSlash < temp.length()) {
				temp = temp.substring(nextSlash + 1);
			} else {
				temp = "";
			}
		}
		
		return directory.substring(0, splitSlash);	
	}
	
	/**
	 * For example, a relative path "com/hp/it/sbs/order/transport/client/A.class" has 8 parts
	 * against 7 pattern parts, giving "com.hp.it.sbs.order.transport.client.". Parts deeper than
	 * the pattern are appended without checks, so subpackages are included.
	 */
	private static String determinePackageFromDirectory(final String pattern, final String directory) {
		
		StringBuilder packagename = new StringBuilder();
		
		String[] patternParts = pattern.split("/");
		String[] directoryParts = directory.split("/");
		
		// The last part is the file name, below the pattern's package
		if (directoryParts == null || directoryParts.length <= patternParts.length) {
			return null;
		}
		
		for (int x = 0; x < directoryParts.length - 1; x++) {
			
			if (x < patternParts.length) {
				if (!directoryParts[x].matches(patternParts[x])) {
					return null;
				}
			}
			packagename.append(directoryParts[x] + '.');
		}
		
		return packagename.toString();
	}
	
	/**
	 * Each directory segment is matched as a regex against the pattern segment at the same index.
	 * A shorter path that matches so far returns true so the walk can descend, and a longer one
	 * returns true once the pattern is used up.
	 */
	private static boolean compareDirectoryToPattern(final String pattern, final String directory) {
		String[] patternParts = pattern.split("/");
		String[] directoryParts = directory.split("/");
		
		if (directoryParts == null || directoryParts.length < 1) {
			return false;
		}
		
		for (int x = 0; x < directoryParts.length; x++) {
			
			if (x < patternParts.length) {
				if (!directoryParts[x].matches(patternParts[x])) {
					return false;
				}
			} else {
				return true;
			}
		}
		
		return true;
	}
	
	/**
	 * A '*' at index 0 fails the wild > 0 test, so the whole pattern becomes the base.
	 */
	private static String getBasePattern(final String pattern) {
		
		int wild = pattern.indexOf('*');
		
		if (wild > 0 && wild < pattern.length()) {
			return pattern.substring(0, wild).replaceAll("\\.", "/");
		} else {
			return pattern.replaceAll("\\.", "/");
		}
	}

	private static String getSubPattern(final String pattern) {
		
		int wild = pattern.indexOf('*');
		
		if (wild > 0 && wild < pattern.length()) {
			// Dots are turned into slashes before '*' becomes ".*", so the regex dot survives.
			return pattern.substring(wild).replaceAll("\\.", "/").replaceAll("\\*", ".*");
		} else {
			return "";
		}
	}
	
	/**
	 * The system class loader is used only when reading the context class loader throws.
	 */
	private static ClassLoader getClassLoader() {
		ClassLoader cl = null;
		
		try {
            cl = Thread.currentThread().getContextClassLoader();
        } catch (Exception ex) {
        	cl = ClassLoader.getSystemClassLoader();
        }
		
		return cl;
	}
}
