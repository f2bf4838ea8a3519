/*
 * A header name and value pair built by the HttpStack; the constructor keeps neither argument.
 */
package com.solmevik.network.core;

/**
 * One response header, as the HttpStack hands it back; nothing in the app reads one.
 */
public class Header {

    public Header(String name, String value) {
    }
}
