/*
 * Holds one permission name as a compile-time string constant for lookup.
 */
package com.nordalin.share;

public final class GetuiPermissions {
  public static final class GetuiService {
    public static final String PERMISSION = "getui.permission.GetuiService.com.eqf.share";
  }
}
