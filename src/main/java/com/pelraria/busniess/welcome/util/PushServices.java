/*
 * Declares an empty class with no fields or methods.
 */
package com.pelraria.busniess.welcome.util;

public class PushServices {
}
