/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ralsato.material.utils

class PlaceholderHolder
