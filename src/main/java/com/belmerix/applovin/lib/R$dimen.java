/*
 * Declares eleven dimension ids as int compile-time constants running without gaps from 2131165676
 * to 2131165686, one step per field in declaration order; callers get the numbers inlined at
 * compile time, and the final class with a private constructor is never instantiated.
 */
package com.belmerix.applovin.lib;

public final class R$dimen {

    private R$dimen() {

    }

    public static final int mbridge_video_common_alertview_bg_padding = 2131165676;

    public static final int mbridge_video_common_alertview_button_height = 2131165677;

    public static final int mbridge_video_common_alertview_button_margintop = 2131165678;

    public static final int mbridge_video_common_alertview_button_radius = 2131165679;

    public static final int mbridge_video_common_alertview_button_textsize = 2131165680;

    public static final int mbridge_video_common_alertview_button_width = 2131165681;

    public static final int mbridge_video_common_alertview_content_margintop = 2131165682;

    public static final int mbridge_video_common_alertview_content_size = 2131165683;

    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165684;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165685;

    /**
     * Last of the eleven: 2131165676 + 10 = 2131165686.
     */
    public static final int mbridge_video_common_alertview_title_size = 2131165686;
}
