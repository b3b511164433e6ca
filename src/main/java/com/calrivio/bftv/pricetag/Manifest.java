/*
 * Holds the custom permission name as a constant for code that references it.
 */
package com.calrivio.bftv.pricetag;

public final class Manifest {
  public static final class permission {
    public static final String pricetag = "getui.permission.GetuiService.com.fui.bftv.pricetag";
  }
}
