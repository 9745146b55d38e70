/*
 * Checks that Fujs writes nested maps, lists, strings, numbers, booleans and null as JSON text,
 * and that toString gives null when nothing was written.
 */
package com.lanmelix.core.io.fuj;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class FujsTest {

    @Test
    public void writesAValueAsJsonTextAndNothingWrittenGivesNull() throws Exception {
        assertNull(new Fujs().toString());
        // LinkedHashMap keeps insertion order, so the expected text can list name before items.
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("name", "a \"kode\"");
        value.put("items", Arrays.asList(1, true, null, Collections.singletonMap("size", 1.5)));
        assertEquals("{\"name\":\"a \\\"kode\\\"\",\"items\":[1,true,null,{\"size\":1.5}]}", new Fujs().value(value).toString());
    }
}
