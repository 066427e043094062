package com.hp.it.sbs.core.shared.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.it.sbs.core.shared.enums.DataFormat;

import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.jboss.resteasy.spi.StringConverter;
import org.junit.Test;

/**
 * Tests the shared ObjectMapper and the string converter it registers
 */
public class ObjectMapperProviderTest {

    /**
     * Audit properties, left out of the serialization
     */
    public interface IAuditProperties {
    }

    /**
     * Bean written and read by the shared mapper
     */
    public static class Order {
        private Date created;
        private DataFormat format;
        private IAuditProperties audit;

        public Date getCreated() {
            return created;
        }

        public void setCreated(Date created) {
            this.created = created;
        }

        public DataFormat getFormat() {
            return format;
        }

        public void setFormat(DataFormat format) {
            this.format = format;
        }

        public IAuditProperties getAudit() {
            return audit;
        }

        public void setAudit(IAuditProperties audit) {
            this.audit = audit;
        }
    }

    /**
     * A bean is written with its date as milliseconds and its enum by name, and read back
     */
    @Test
    public void writesAndReadsBackABean() throws Exception {
        // getContext returns the shared mapper configuration for any type.
        ObjectMapper mapper = new ObjectMapperProvider().getContext(Order.class);
        Order order = new Order();
        order.setCreated(new Date(1234567890L));
        order.setFormat(DataFormat.XML);
        // The audit value is set, so leaving it out cannot rest on a null check.
        order.setAudit(new IAuditProperties() { });

        String json = mapper.writeValueAsString(order);
        // The date is written as its millisecond value in a quoted string, not as a JSON number.
        assertTrue(json, json.contains("\"created\":\"1234567890\""));
        assertTrue(json, json.contains("\"format\":\"XML\""));
        // No key mentioning audit is written at all.
        assertFalse(json, json.contains("audit"));

        Order back = mapper.readValue(json, Order.class);
        // Dates compare by milliseconds, so this proves the exact value survives.
        assertEquals(order.getCreated(), back.getCreated());
        assertEquals(DataFormat.XML, back.getFormat());
    }

    /**
     * An unknown property in the input is ignored
     */
    @Test
    public void ignoresUnknownProperties() throws Exception {
        // The unknown property holds a nested object, so ignoring it means skipping a whole
        // structure, not just a scalar.
        Order back = ObjectMapperProvider.getObjectMapper()
                .readValue("{\"created\":\"77\",\"unknown\":{\"a\":1}}", Order.class);
        assertEquals(new Date(77L), back.getCreated());
    }

    /**
     * The Date converter the provider registers with RESTEasy converts both ways,
     * and falls back on toString() for a value with no scalar form; a null value has no JSON string
     */
    @Test
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void registersTheDateStringConverter() {
        // This call has the provider register its Date converter with RESTEasy; the lookup below
        // relies on it.
        ObjectMapperProvider.getObjectMapper();
        StringConverter converter = ResteasyProviderFactory.getInstance().getStringConverter(Date.class);

        assertEquals(new Date(1234567890L), converter.fromString("1234567890"));
        assertEquals("1234567890", converter.toString(new Date(1234567890L)));
        Order order = new Order();
        order.setFormat(DataFormat.JSON);
        // An Order has no scalar JSON form, so the converter falls back on toString().
        assertEquals(order.toString(), converter.toString(order));
        assertNull(CoreUtil.toStringJSON(Date.class, null));
    }
}
