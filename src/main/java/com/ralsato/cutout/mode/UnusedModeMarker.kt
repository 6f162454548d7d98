/*
 * Declares an empty class in the mode package with no members.
 */
package com.ralsato.cutout.mode

class UnusedModeMarker
