/*
 * Holds layout-category int constants in the same holder pattern. Thirty-seven literal fields run
 * consecutively from 2131624276 to 2131624312, and six blank finals are assigned in the static
 * initializer, outside that range.
 */
package com.belmerix.applovin.lib;

public final class R$layout {
  /**
   * The literal initializer makes this a compile-time constant that callers inline. Each following
   * literal field is one higher, ending at 2131624312 for mbridge_same_choice_one_layout_portrait,
   * 36 steps later.
   */
  public static final int mbridge_bt_container = 2131624276;
  
  public static final int mbridge_cm_alertview = 2131624277;
  
  public static final int mbridge_cm_feedbackview = 2131624278;
  
  public static final int mbridge_cm_loading_layout = 2131624279;
  
  public static final int mbridge_interstitial_activity = 2131624280;
  
  public static final int mbridge_more_offer_activity = 2131624281;
  
  public static final int mbridge_nativex_fullbasescreen = 2131624282;
  
  public static final int mbridge_nativex_fullscreen_top = 2131624283;
  
  public static final int mbridge_nativex_mbmediaview = 2131624284;
  
  public static final int mbridge_nativex_playerview = 2131624285;
  
  public static final int mbridge_order_layout_item = 2131624286;
  
  public static final int mbridge_order_layout_list_landscape = 2131624287;
  
  public static final int mbridge_order_layout_list_portrait = 2131624288;
  
  public static final int mbridge_playercommon_player_view = 2131624289;
  
  public static final int mbridge_reward_activity_video_templete = 2131624290;
  
  public static final int mbridge_reward_activity_video_templete_transparent = 2131624291;
  
  public static final int mbridge_reward_clickable_cta = 2131624292;
  
  public static final int mbridge_reward_end_card_layout_landscape = 2131624293;
  
  public static final int mbridge_reward_end_card_layout_portrait = 2131624294;
  
  public static final int mbridge_reward_end_card_more_offer_item = 2131624295;
  
  public static final int mbridge_reward_endcard_h5 = 2131624296;
  
  public static final int mbridge_reward_endcard_native_half_landscape = 2131624297;
  
  public static final int mbridge_reward_endcard_native_half_portrait = 2131624298;
  
  public static final int mbridge_reward_endcard_native_hor = 2131624299;
  
  public static final int mbridge_reward_endcard_native_land = 2131624300;
  
  public static final int mbridge_reward_endcard_vast = 2131624301;
  
  public static final int mbridge_reward_layer_floor = 2131624302;
  
  /**
   * Digits in names such as _302, _802 and _904 are only part of the identifier; the values still
   * step by one, 2131624303 here, then 2131624304 and 2131624305.
   */
  public static final int mbridge_reward_layer_floor_302 = 2131624303;
  
  public static final int mbridge_reward_layer_floor_802 = 2131624304;
  
  public static final int mbridge_reward_layer_floor_904 = 2131624305;
  
  public static final int mbridge_reward_layer_floor_bottom = 2131624306;
  
  public static final int mbridge_reward_more_offer_view = 2131624307;
  
  public static final int mbridge_reward_videoend_cover = 2131624308;
  
  public static final int mbridge_reward_videoview_item = 2131624309;
  
  public static final int mbridge_reward_view_tag_item = 2131624310;
  
  public static final int mbridge_same_choice_one_layout_landscape = 2131624311;
  
  public static final int mbridge_same_choice_one_layout_portrait = 2131624312;
  
  /**
   * Like its five siblings, this field is a blank final: it is assigned only in the static block,
   * is not inlined into callers, and reading it initializes the class.
   */
  public static final int firstLayout;
  
  public static final int secondLayout;
  
  public static final int thirdLayout;
  
  public static final int fourthLayout;
  
  public static final int fifthLayout;
  
  public static final int sixthLayout;
  
  static {
    // The six values are consecutive, 2131624030 through 2131624035, and all fall below
    // 2131624276, so none equals a value in the literal run above.
    firstLayout = 2131624030;
    secondLayout = 2131624031;
    thirdLayout = 2131624032;
    fourthLayout = 2131624033;
    fifthLayout = 2131624034;
    sixthLayout = 2131624035;
  }
  
  /**
   * The private constructor keeps the class uninstantiable, so its fields are read only as
   * statics.
   */
  private R$layout() {}
}
