/*
 * Maps each bindable name to the integer id that the bindings use for it.
 */
package com.evrilia.pecapp;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
