/*
 * Holds four style-category int constants, 2132018312 to 2132018315. Each has a literal
 * initializer, so all four are compile-time constants and the class has no static initializer.
 */
package com.belmerix.applovin.lib;

public final class R$style {
  public static final int mbridge_common_activity_style = 2132018312;
  
  public static final int mbridge_reward_theme = 2132018313;
  
  public static final int mbridge_transparent_common_activity_style = 2132018314;
  
  public static final int mbridge_transparent_theme = 2132018315;
  
  private R$style() {}
}
