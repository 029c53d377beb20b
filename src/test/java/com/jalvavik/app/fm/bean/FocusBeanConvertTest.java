/*
 * Round-trips a FocusBean through FocusBeanConvert, from bean to database value and back, and
 * checks that every field survives. A null value must map to null in both directions.
 */
package com.jalvavik.app.fm.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FocusBeanConvertTest {

    @Test
    public void storedFavouriteComesBackWithItsFields() {
        FocusBeanConvert convert = new FocusBeanConvert();
        FocusBean bean = new FocusBean();
        bean.setType("3");
        bean.setUser_id(7);
        bean.setType_id(42);
        // The L suffix keeps the expected value a long, so assertEquals(long, long) compares it
        // with getCreate_time.
        bean.setCreate_time(1600000000L);

        // Only the field values of the result are compared, never object identity.
        FocusBean back = convert.convertToEntityProperty(convert.convertToDatabaseValue(bean));

        assertEquals("3", back.getType());
        assertEquals(7, back.getUser_id());
        assertEquals(42, back.getType_id());
        assertEquals(1600000000L, back.getCreate_time());
    }

    @Test
    public void nullColumnAndNullBeanMapToEachOther() {
        FocusBeanConvert convert = new FocusBeanConvert();
        assertNull(convert.convertToDatabaseValue(null));
        assertNull(convert.convertToEntityProperty(null));
    }
}
