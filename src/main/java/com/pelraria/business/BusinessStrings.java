/*
 * Static holder for the product strings set at start-up.
 */
package com.pelraria.business;

/**
 * Product strings read from the resources at start-up: the channel, the product name and the
 * product id.
 */
public class BusinessStrings {

    /**
     * These start empty, so a read before start-up gets an empty string rather than null.
     */
    private static String channel = "";
    private static String productName = "";
    private static String productId = "";

    public static void setChannel(String value) {
        channel = value;
    }

    /**
     * Returns the value as set, which is null if a setter was given null.
     */
    public static String getChannel() {
        return channel;
    }

    public static void setProductName(String value) {
        productName = value;
    }

    public static void setProductId(String value) {
        productId = value;
    }

    public static String getProductId() {
        return productId;
    }
}
