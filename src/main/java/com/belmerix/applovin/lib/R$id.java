/*
 * Holds int identifier constants as static fields of a final class that cannot be instantiated, so
 * callers only read values and no state here ever changes. One hundred fifty-six fields have
 * literal initializers and form an unbroken run from 2131428207 to 2131428362, each one higher
 * than the field before it. Twelve more fields are blank finals, set once in the static
 * initializer. Because those twelve get their values from assignments rather than initializers,
 * they are not compile-time constants while the literal fields are, and callers see the two groups
 * differently.
 */
package com.belmerix.applovin.lib;

/**
 * Being final with only a private constructor, the class is just a namespace for static fields,
 * with no instance to create and no subclass that could shadow a value.
 */
public final class R$id {
  /**
   * As a static final field with a constant initializer, this and every other literal field below
   * is a constant variable. javac copies its value into each class that reads it, so a change here
   * reaches those classes only after they are recompiled, and reading it does not run this class's
   * static initializer. The run starts here at 2131428207, and each later literal field is one
   * higher, e.g. mbridge_bottom_finger_bg on the next line is 2131428208.
   */
  public static final int mbridge_animation_click_view = 2131428207;
  
  public static final int mbridge_bottom_finger_bg = 2131428208;
  
  public static final int mbridge_bottom_icon_iv = 2131428209;
  
  public static final int mbridge_bottom_item_rl = 2131428210;
  
  public static final int mbridge_bottom_iv = 2131428211;
  
  public static final int mbridge_bottom_play_bg = 2131428212;
  
  public static final int mbridge_bottom_ration = 2131428213;
  
  public static final int mbridge_bottom_title_tv = 2131428214;
  
  public static final int mbridge_bt_container = 2131428215;
  
  public static final int mbridge_bt_container_root = 2131428216;
  
  public static final int mbridge_center_view = 2131428217;
  
  public static final int mbridge_choice_frl = 2131428218;
  
  public static final int mbridge_choice_one_countdown_tv = 2131428219;
  
  public static final int mbridge_cta_layout = 2131428220;
  
  public static final int mbridge_ec_layout_center = 2131428221;
  
  public static final int mbridge_ec_layout_top = 2131428222;
  
  public static final int mbridge_full_animation_content = 2131428223;
  
  public static final int mbridge_full_animation_player = 2131428224;
  
  public static final int mbridge_full_iv_close = 2131428225;
  
  public static final int mbridge_full_pb_loading = 2131428226;
  
  public static final int mbridge_full_player_parent = 2131428227;
  
  public static final int mbridge_full_rl_close = 2131428228;
  
  public static final int mbridge_full_rl_playcontainer = 2131428229;
  
  public static final int mbridge_full_tv_display_content = 2131428230;
  
  public static final int mbridge_full_tv_display_description = 2131428231;
  
  public static final int mbridge_full_tv_display_icon = 2131428232;
  
  public static final int mbridge_full_tv_display_title = 2131428233;
  
  public static final int mbridge_full_tv_feeds_star = 2131428234;
  
  public static final int mbridge_full_tv_install = 2131428235;
  
  public static final int mbridge_interstitial_iv_close = 2131428236;
  
  public static final int mbridge_interstitial_pb = 2131428237;
  
  public static final int mbridge_interstitial_wv = 2131428238;
  
  public static final int mbridge_iv_adbanner = 2131428239;
  
  public static final int mbridge_iv_adbanner_bg = 2131428240;
  
  public static final int mbridge_iv_appicon = 2131428241;
  
  public static final int mbridge_iv_close = 2131428242;
  
  public static final int mbridge_iv_flag = 2131428243;
  
  public static final int mbridge_iv_icon = 2131428244;
  
  public static final int mbridge_iv_iconbg = 2131428245;
  
  public static final int mbridge_iv_link = 2131428246;
  
  public static final int mbridge_iv_logo = 2131428247;
  
  public static final int mbridge_iv_pause = 2131428248;
  
  public static final int mbridge_iv_play = 2131428249;
  
  public static final int mbridge_iv_playend_pic = 2131428250;
  
  public static final int mbridge_iv_sound = 2131428251;
  
  public static final int mbridge_iv_sound_animation = 2131428252;
  
  public static final int mbridge_iv_vastclose = 2131428253;
  
  public static final int mbridge_iv_vastok = 2131428254;
  
  /**
   * The mixed-case name is an ordinary identifier and its value still follows the sequence: this
   * is the forty-ninth literal field, so 2131428207 plus 48 gives 2131428255.
   */
  public static final int mbridge_layout_bottomLayout = 2131428255;
  
  public static final int mbridge_ll_loading = 2131428256;
  
  public static final int mbridge_ll_playerview_container = 2131428257;
  
  public static final int mbridge_lv_desc_tv = 2131428258;
  
  public static final int mbridge_lv_icon_iv = 2131428259;
  
  public static final int mbridge_lv_item_rl = 2131428260;
  
  public static final int mbridge_lv_iv = 2131428261;
  
  public static final int mbridge_lv_iv_bg = 2131428262;
  
  public static final int mbridge_lv_iv_burl = 2131428263;
  
  public static final int mbridge_lv_iv_cover = 2131428264;
  
  public static final int mbridge_lv_sv_starlevel = 2131428265;
  
  public static final int mbridge_lv_title_tv = 2131428266;
  
  public static final int mbridge_lv_tv_install = 2131428267;
  
  public static final int mbridge_more_offer_ll_item = 2131428268;
  
  public static final int mbridge_moreoffer_hls = 2131428269;
  
  public static final int mbridge_my_big_img = 2131428270;
  
  public static final int mbridge_native_ec_controller = 2131428271;
  
  public static final int mbridge_native_ec_layer_layout = 2131428272;
  
  public static final int mbridge_native_ec_layout = 2131428273;
  
  public static final int mbridge_native_endcard_feed_btn = 2131428274;
  
  public static final int mbridge_native_order_camp_controller = 2131428275;
  
  public static final int mbridge_native_order_camp_feed_btn = 2131428276;
  
  public static final int mbridge_native_pb = 2131428277;
  
  public static final int mbridge_native_rl_root = 2131428278;
  
  public static final int mbridge_nativex_webview_layout = 2131428279;
  
  public static final int mbridge_nativex_webview_layout_webview = 2131428280;
  
  public static final int mbridge_order_view_h_lv = 2131428281;
  
  public static final int mbridge_order_view_iv_close = 2131428282;
  
  public static final int mbridge_order_view_lv = 2131428283;
  
  public static final int mbridge_order_viewed_tv = 2131428284;
  
  public static final int mbridge_playercommon_ll_loading = 2131428285;
  
  public static final int mbridge_playercommon_ll_sur_container = 2131428286;
  
  public static final int mbridge_playercommon_rl_root = 2131428287;
  
  public static final int mbridge_progress = 2131428288;
  
  /**
   * mbridge_progressBar and mbridge_progressBar1 are separate fields with adjacent values,
   * 2131428289 and 2131428290, so a comparison against one never matches the other.
   */
  public static final int mbridge_progressBar = 2131428289;
  
  public static final int mbridge_progressBar1 = 2131428290;
  
  public static final int mbridge_reward_bottom_widget = 2131428291;
  
  public static final int mbridge_reward_choice_one_like_iv = 2131428292;
  
  public static final int mbridge_reward_click_tv = 2131428293;
  
  public static final int mbridge_reward_cta_layout = 2131428294;
  
  public static final int mbridge_reward_desc_tv = 2131428295;
  
  public static final int mbridge_reward_end_card_item_iv = 2131428296;
  
  public static final int mbridge_reward_end_card_item_title_tv = 2131428297;
  
  public static final int mbridge_reward_end_card_like_tv = 2131428298;
  
  public static final int mbridge_reward_end_card_more_offer_rl = 2131428299;
  
  public static final int mbridge_reward_end_card_offer_title_rl = 2131428300;
  
  public static final int mbridge_reward_icon_riv = 2131428301;
  
  public static final int mbridge_reward_logo_iv = 2131428302;
  
  public static final int mbridge_reward_popview = 2131428303;
  
  public static final int mbridge_reward_root_container = 2131428304;
  
  public static final int mbridge_reward_segment_progressbar = 2131428305;
  
  public static final int mbridge_reward_stars_mllv = 2131428306;
  
  public static final int mbridge_reward_title_tv = 2131428307;
  
  public static final int mbridge_rl_content = 2131428308;
  
  public static final int mbridge_rl_mediaview_root = 2131428309;
  
  public static final int mbridge_rl_playing_close = 2131428310;
  
  public static final int mbridge_sound_switch = 2131428311;
  
  public static final int mbridge_sv_starlevel = 2131428312;
  
  public static final int mbridge_tag_icon = 2131428313;
  
  public static final int mbridge_tag_title = 2131428314;
  
  public static final int mbridge_temp_container = 2131428315;
  
  public static final int mbridge_textView = 2131428316;
  
  public static final int mbridge_text_layout = 2131428317;
  
  public static final int mbridge_textureview = 2131428318;
  
  public static final int mbridge_title_layout = 2131428319;
  
  public static final int mbridge_top_control = 2131428320;
  
  public static final int mbridge_top_finger_bg = 2131428321;
  
  public static final int mbridge_top_icon_iv = 2131428322;
  
  public static final int mbridge_top_item_rl = 2131428323;
  
  public static final int mbridge_top_iv = 2131428324;
  
  public static final int mbridge_top_play_bg = 2131428325;
  
  public static final int mbridge_top_ration = 2131428326;
  
  public static final int mbridge_top_title_tv = 2131428327;
  
  public static final int mbridge_tv_appdesc = 2131428328;
  
  public static final int mbridge_tv_apptitle = 2131428329;
  
  public static final int mbridge_tv_count = 2131428330;
  
  public static final int mbridge_tv_cta = 2131428331;
  
  public static final int mbridge_tv_desc = 2131428332;
  
  public static final int mbridge_tv_install = 2131428333;
  
  public static final int mbridge_tv_number = 2131428334;
  
  public static final int mbridge_tv_number_layout = 2131428335;
  
  public static final int mbridge_tv_reward_status = 2131428336;
  
  public static final int mbridge_tv_title = 2131428337;
  
  public static final int mbridge_tv_vasttag = 2131428338;
  
  public static final int mbridge_tv_vasttitle = 2131428339;
  
  public static final int mbridge_vec_btn = 2131428340;
  
  public static final int mbridge_vec_iv_close = 2131428341;
  
  public static final int mbridge_vec_iv_icon = 2131428342;
  
  public static final int mbridge_vec_tv_desc = 2131428343;
  
  public static final int mbridge_vec_tv_title = 2131428344;
  
  public static final int mbridge_vfpv = 2131428345;
  
  public static final int mbridge_vfpv_fl = 2131428346;
  
  public static final int mbridge_video_common_alertview_cancel_button = 2131428347;
  
  public static final int mbridge_video_common_alertview_confirm_button = 2131428348;
  
  public static final int mbridge_video_common_alertview_contentview = 2131428349;
  
  public static final int mbridge_video_common_alertview_contentview_scrollview = 2131428350;
  
  public static final int mbridge_video_common_alertview_line = 2131428351;
  
  public static final int mbridge_video_common_alertview_titleview = 2131428352;
  
  public static final int mbridge_video_progress_bar = 2131428353;
  
  public static final int mbridge_video_templete_container = 2131428354;
  
  public static final int mbridge_video_templete_progressbar = 2131428355;
  
  public static final int mbridge_video_templete_videoview = 2131428356;
  
  public static final int mbridge_video_templete_webview_parent = 2131428357;
  
  public static final int mbridge_videoview_bg = 2131428358;
  
  public static final int mbridge_view_cover = 2131428359;
  
  public static final int mbridge_viewgroup_ctaroot = 2131428360;
  
  public static final int mbridge_windwv_close = 2131428361;
  
  /**
   * This is the last field of the literal run. 2131428362 minus 2131428207 is 155, so the run
   * holds 156 consecutive values with no gaps or repeats, and a new literal field has to avoid
   * both this range and the twelve values assigned below.
   */
  public static final int mbridge_windwv_content_rl = 2131428362;
  
  /**
   * This field and the eleven after it have no initializer, so the language requires each to be
   * assigned exactly once, in the static block. As blank finals they are not constant variables,
   * cannot serve as switch case labels, and are read from this class at run time rather than
   * copied into callers.
   */
  public static final int firstId;
  
  public static final int secondId;
  
  public static final int thirdId;
  
  public static final int fourthId;
  
  public static final int fifthId;
  
  public static final int sixthId;
  
  public static final int seventhId;
  
  public static final int eighthId;
  
  public static final int ninthId;
  
  public static final int tenthId;
  
  public static final int eleventhId;
  
  public static final int twelfthId;
  
  static {
    // The static block runs once, when the class is first initialized, and reading any of the
    // twelve blank finals triggers it. Every value it assigns lies outside the literal run: the
    // first four (2131427421 through 2131427748) fall below 2131428207, and the other eight fall
    // above 2131428362.
    firstId = 2131427421;
    secondId = 2131427427;
    thirdId = 2131427541;
    fourthId = 2131427748;
    // fifthId through twelfthId are not contiguous. 2131428476 and 2131428477 are adjacent, then
    // the steps are 3, 1, 2, 1, 2 and finally 105, so stepping from one field to the next by
    // adding one would produce values none of these fields hold.
    fifthId = 2131428476;
    sixthId = 2131428477;
    seventhId = 2131428480;
    eighthId = 2131428481;
    ninthId = 2131428483;
    tenthId = 2131428484;
    eleventhId = 2131428486;
    twelfthId = 2131428591;
  }
  
  /**
   * The constructor is private and empty, so no code outside the class can construct it and the
   * fields are reached only through the class name.
   */
  private R$id() {}
}
