/*
 * Declares only a file-private log tag.
 */
package com.ralsato.graft.controller.fuse

private const val TAG = "FuseController"
