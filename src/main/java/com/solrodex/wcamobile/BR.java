/*
 * Declares one public int constant, _all, set to zero, and nothing else.
 */
package com.solrodex.wcamobile;

public class BR {
  public static final int _all = 0;
}
