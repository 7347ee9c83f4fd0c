/*
 * Integer ids for the binding variables, used by the mapper and the bindings.
 */
package com.evrilia.reportinfo;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
