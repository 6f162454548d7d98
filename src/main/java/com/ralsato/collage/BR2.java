package com.ralsato.collage;

/**
 * Binding variable ids used by the collage panel bindings; the same ids as BR.
 */
public class BR2 {
  public static final int _all = BR._all;
}
