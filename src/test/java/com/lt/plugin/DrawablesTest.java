/*
 * Checks, by reflection, two tables of public static int ids: Drawables and DrawableIds. Each must
 * have a fixed number of fields (168 and 142), its values must rise strictly in name order and
 * stay within fixed bounds, and every name in DrawableIds must carry the same value in Drawables.
 */
package com.lt.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import f.e.a.a.DrawableIds;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class DrawablesTest {

    /** The public static int fields of a class by name, read by reflection (runs its static block). */
    private static TreeMap<String, Integer> ids(Class<?> type) throws IllegalAccessException {
        TreeMap<String, Integer> ids = new TreeMap<>();
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                ids.put(field.getName(), field.getInt(null));
            }
        }
        return ids;
    }

    /**
     * The TreeMap iterates in name order, so values must strictly rise as the names sort. previous
     * starts one below the lower bound so that the first value may equal that bound. Since the
     * values rise, checking only the last value against the upper bound covers them all.
     */
    private static void assertRisingInRange(TreeMap<String, Integer> ids) {
        int previous = 2131165190 - 1;
        for (Map.Entry<String, Integer> id : ids.entrySet()) {
            assertTrue(id.getKey() + " = " + id.getValue() + " after " + previous, id.getValue() > previous);
            previous = id.getValue();
        }
        assertTrue("last id " + previous, previous <= 2131165448);
    }

    @Test
    public void bothTablesRiseByNameAndAgree() throws IllegalAccessException {
        TreeMap<String, Integer> drawables = ids(Drawables.class);
        TreeMap<String, Integer> drawableIds = ids(DrawableIds.class);
        assertEquals(168, drawables.size());
        assertEquals(142, drawableIds.size());
        assertRisingInRange(drawables);
        assertRisingInRange(drawableIds);
        // A name that is missing from Drawables gives null from get, so assertEquals fails with
        // that name as its message.
        for (Map.Entry<String, Integer> id : drawableIds.entrySet()) {
            assertEquals(id.getKey(), id.getValue(), drawables.get(id.getKey()));
        }
    }
}
