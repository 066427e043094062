package com.hp.it.sbs.core.shared.interfaces;

/**
 * Interface for SBS's.
 */
public interface SharedBusinessService {

    /**
     * Returns the version of the service.  It's in the form of major.minor.incremental
     * 
     * @return A string representing the version.
     */
    String getVersion();

    /**
     * Returns the "major" portion of the version of the service.  If the version is
     * represented by "1.2.0", then it would return "1"
     * 
     * @return The major version portion
     */
    String getMajorVersion();

    /**
     * Returns the "minor" portion of the version of the service.  If the version is
     * represented by "1.2.0", then it would return "2"
     * 
     * @return The minor version portion
     */
    String getMinorVersion();

    /**
     * Returns the "incremental" portion of the version of the service.  If the version is
     * represented by "1.2.0", then it would return "0"
     * 
     * @return The incremental version portion
     */
    String getIncrementalVersion();

    /**
     * Returns the service URL for the collection.  If the collection is 
     * "http://host.example:8080/rest/services/controller/platforms/platform",
     * then it will return "/platforms/platform"
     * 
     * @return The underlying service URL for the running application/service
     */
    String getServiceURL();
}
