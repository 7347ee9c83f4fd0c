package com.evrilia.bfm;

/**
 * Ids for bindable variables; every module's BR holds the same values, so BR.vm here equals theirs.
 */
public class BR {
  /**
   * Id 0 (_all) means that every property changed when it is notified.
   */
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
