/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.ralsato.common_utils;

public final class PlaceholderUtils {
}
