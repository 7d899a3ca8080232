package com.alrania.base.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * JSON工具类
 */
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object object) throws IOException {
        return MAPPER.writeValueAsString(object);
    }

    /**
     * Values come back as JSON-shaped maps and lists, whatever type the caller assigns them to.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> toMap(String json) throws IOException {
        return MAPPER.readValue(json, Map.class);
    }
}
