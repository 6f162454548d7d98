package com.ralsato.common_base;

/**
 * An empty interface with no members, usable only as a type tag.
 */
public interface CommonMarker {
}
