/*
 * Declares a private facade interface carrying the service annotations and reads them back by
 * reflection in one test, checking the given values and the default PreExecution takes when none
 * is set. A missing annotation would come back null from getAnnotation and fail with an exception,
 * so the test also shows each annotation is kept at run time.
 */
package com.hp.it.sbs.core.shared.annotations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hp.it.sbs.core.shared.enums.DataFormat;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * Tests that a service facade's annotations are read back at run time
 */
public class AnnotationsTest {

    /**
     * Annotated service facade
     */
    @URLPatterns({ @URLPattern(lifecycle = "PROD", pattern = "/items") })
    private interface CatalogFacade {

        @HTTPMethod("GET")
        @Produces(DataFormat.JSON)
        @PreExecution
        String findItem(@ParameterName("itemId") String id);
    }

    /**
     * The facade's annotations and their defaults are read by reflection
     */
    @Test
    public void readsTheFacadeAnnotations() throws Exception {
        // Only the first URLPattern is checked, since the facade declares exactly one.
        URLPattern pattern = CatalogFacade.class.getAnnotation(URLPatterns.class).value()[0];
        assertEquals("PROD", pattern.lifecycle());
        assertEquals("/items", pattern.pattern());

        Method method = CatalogFacade.class.getMethod("findItem", String.class);
        assertEquals("GET", method.getAnnotation(HTTPMethod.class).value());
        assertArrayEquals(new DataFormat[] { DataFormat.JSON }, method.getAnnotation(Produces.class).value());
        // PreExecution is declared on findItem with no value, so this checks its default,
        // "active".
        assertEquals("active", method.getAnnotation(PreExecution.class).value());
        // Index [0][0] is the first annotation on the first parameter; the cast holds because
        // ParameterName is the only annotation on id.
        assertEquals("itemId", ((ParameterName) method.getParameterAnnotations()[0][0]).value());
    }
}
