/*
 * Holds string-category int constants: eighteen literal fields one apart from 2131954078 to
 * 2131954095, plus five blank finals that the static initializer sets to lower values.
 */
package com.belmerix.applovin.lib;

public final class R$string {
  public static final int mbridge_cm_feedback_btn_text = 2131954078;
  
  public static final int mbridge_cm_feedback_dialog_close_close = 2131954079;
  
  public static final int mbridge_cm_feedback_dialog_close_submit = 2131954080;
  
  public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131954081;
  
  public static final int mbridge_cm_feedback_dialog_content_cnr = 2131954082;
  
  public static final int mbridge_cm_feedback_dialog_content_other = 2131954083;
  
  public static final int mbridge_cm_feedback_dialog_content_stuck = 2131954084;
  
  public static final int mbridge_cm_feedback_dialog_title = 2131954085;
  
  public static final int mbridge_reward_appdesc = 2131954086;
  
  public static final int mbridge_reward_apptitle = 2131954087;
  
  public static final int mbridge_reward_clickable_cta_btntext = 2131954088;
  
  public static final int mbridge_reward_endcard_ad = 2131954089;
  
  public static final int mbridge_reward_endcard_vast_notice = 2131954090;
  
  public static final int mbridge_reward_heat_count_unit = 2131954091;
  
  public static final int mbridge_reward_install = 2131954092;
  
  public static final int mbridge_reward_video_view_reward_time_complete = 2131954093;
  
  public static final int mbridge_reward_video_view_reward_time_left = 2131954094;
  
  public static final int mbridge_reward_viewed_text_str = 2131954095;
  
  /**
   * This field is a blank final assigned in the static block, so unlike the literal fields it is
   * read at run time rather than compiled into callers, and the first such read initializes the
   * class.
   */
  public static final int firstString;
  
  public static final int secondString;
  
  public static final int thirdString;
  
  public static final int fourthString;
  
  public static final int fifthString;
  
  static {
    firstString = 2131951712;
    secondString = 2131951713;
    thirdString = 2131951714;
    fourthString = 2131951715;
    // fifthString breaks the run formed by the first four, 2131951712 to 2131951715, by jumping 10
    // to 2131951725. All five values stay below the literal range that starts at 2131954078.
    fifthString = 2131951725;
  }
  
  private R$string() {}
}
