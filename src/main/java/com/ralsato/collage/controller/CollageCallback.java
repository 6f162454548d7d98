/*
 * Declares an empty public interface that asks nothing of implementers.
 */
package com.ralsato.collage.controller;

public interface CollageCallback {
}
