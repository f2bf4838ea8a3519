/*
 * One shared Gson instance serves all reading and writing. Gson is thread-safe, so the static
 * field can be used from any thread.
 */
package com.pelraria.lib.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. A null, empty or malformed text gives null (or an empty list) instead of an
 * exception.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // A mismatch between the JSON and the class's field types also throws, and is likewise
            // returned as null.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // The first element that fails ends the loop and the list keeps what was parsed before
            // it; null text, or text that isn't an array, gives an empty list.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static String toJson(Object object) {
        // Unlike the parsers, this doesn't catch exceptions; a null object gives the text "null".
        return gson.toJson(object);
    }
}
