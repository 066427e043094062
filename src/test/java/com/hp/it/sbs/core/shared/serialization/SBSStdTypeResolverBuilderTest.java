package com.hp.it.sbs.core.shared.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/**
 * Tests the type resolver builder with its class name id resolver
 */
public class SBSStdTypeResolverBuilderTest {

    /**
     * Base type
     */
    public static class Shape {
        public String name;
    }

    /**
     * Named subclass
     */
    public static class Circle extends Shape {
        public int radius;
    }

    /**
     * Holder of two shapes
     */
    public static class Drawing {
        public Shape first;
        public Shape second;
    }

    /**
     * A named subclass is written with its class name, an anonymous one with its base
     * type's name, in each inclusion, and the output reads back
     */
    @Test
    public void writesClassNamesAndReadsThemBack() throws Exception {
        Circle circle = new Circle();
        circle.radius = 3;
        Drawing drawing = new Drawing();
        drawing.first = circle;
        // Anonymous subclass, set up with an instance initializer; its class name ends in "$1".
        drawing.second = new Shape() {
            {
                name = "anonymous";
            }
        };
        JsonTypeInfo.As[] inclusions = { JsonTypeInfo.As.WRAPPER_ARRAY, JsonTypeInfo.As.PROPERTY,
            JsonTypeInfo.As.WRAPPER_OBJECT };
        for (JsonTypeInfo.As inclusion : inclusions) {
            // A new builder and mapper for each inclusion, since init and inclusion configure the
            // builder in place.
            SBSStdTypeResolverBuilder builder = new SBSStdTypeResolverBuilder(ObjectMapper.DefaultTyping.NON_FINAL);
            // No id resolver is passed; the class names below come from the builder's own
            // resolver.
            builder.init(JsonTypeInfo.Id.CLASS, null);
            builder.inclusion(inclusion);
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDefaultTyping(builder);

            String json = mapper.writeValueAsString(drawing);
            assertTrue(json, json.contains("\"" + Circle.class.getName() + "\""));
            assertTrue(json, json.contains("\"" + Shape.class.getName() + "\""));
            // The anonymous class's own name is never written.
            assertFalse(json, json.contains("$1"));

            Drawing back = mapper.readValue(json, Drawing.class);
            assertEquals(3, ((Circle) back.first).radius);
            // The anonymous shape reads back as a plain Shape, with only the base type's fields
            // kept.
            assertEquals(Shape.class, back.second.getClass());
            assertEquals("anonymous", back.second.name);
        }
    }
}
