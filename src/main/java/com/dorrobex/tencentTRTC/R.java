package com.dorrobex.tencentTRTC;

public final class R {

    public static final class attr {
        public static final int font = 2130771975;
        public static final int fontProviderAuthority = 2130771968;
        public static final int fontProviderCerts = 2130771971;
        public static final int fontProviderFetchStrategy = 2130771972;
        public static final int fontProviderFetchTimeout = 2130771973;
        public static final int fontProviderPackage = 2130771969;
        public static final int fontProviderQuery = 2130771970;
        public static final int fontStyle = 2130771974;
        public static final int fontWeight = 2130771976;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131099648;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131230720;
        public static final int notification_icon_bg_color = 2131230721;
        public static final int notification_material_background_media_default_color = 2131230722;
        public static final int primary_text_default_material_dark = 2131230723;
        public static final int ripple_material_light = 2131230724;
        public static final int secondary_text_default_material_dark = 2131230725;
        public static final int secondary_text_default_material_light = 2131230726;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165188;
        public static final int compat_button_inset_vertical_material = 2131165189;
        public static final int compat_button_padding_horizontal_material = 2131165190;
        public static final int compat_button_padding_vertical_material = 2131165191;
        public static final int compat_control_corner_material = 2131165192;
        public static final int notification_action_icon_size = 2131165193;
        public static final int notification_action_text_size = 2131165194;
        public static final int notification_big_circle_margin = 2131165195;
        public static final int notification_content_margin_start = 2131165185;
        public static final int notification_large_icon_height = 2131165196;
        public static final int notification_large_icon_width = 2131165197;
        public static final int notification_main_column_padding_top = 2131165186;
        public static final int notification_media_narrow_margin = 2131165187;
        public static final int notification_right_icon_size = 2131165198;
        public static final int notification_right_side_padding_top = 2131165184;
        public static final int notification_small_icon_background_padding = 2131165199;
        public static final int notification_small_icon_size_as_large = 2131165200;
        public static final int notification_subtext_size = 2131165201;
        public static final int notification_top_pad = 2131165202;
        public static final int notification_top_pad_large_text = 2131165203;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837563;
        public static final int notification_bg = 2130837564;
        public static final int notification_bg_low = 2130837565;
        public static final int notification_bg_low_normal = 2130837566;
        public static final int notification_bg_low_pressed = 2130837567;
        public static final int notification_bg_normal = 2130837568;
        public static final int notification_bg_normal_pressed = 2130837569;
        public static final int notification_icon_background = 2130837570;
        public static final int notification_template_icon_bg = 2130837584;
        public static final int notification_template_icon_low_bg = 2130837585;
        public static final int notification_tile_bg = 2130837571;
        public static final int notify_panel_notification_icon_bg = 2130837572;
    }

    public static final class id {
        public static final int action0 = 2131427406;
        public static final int action_container = 2131427403;
        public static final int action_divider = 2131427410;
        public static final int action_image = 2131427404;
        public static final int action_text = 2131427405;
        public static final int actions = 2131427419;
        public static final int async = 2131427341;
        public static final int blocking = 2131427342;
        public static final int cancel_action = 2131427407;
        public static final int chronometer = 2131427415;
        public static final int end_padder = 2131427421;
        public static final int forever = 2131427343;
        public static final int icon = 2131427355;
        public static final int icon_group = 2131427420;
        public static final int info = 2131427416;
        public static final int italic = 2131427344;
        public static final int line1 = 2131427336;
        public static final int line3 = 2131427337;
        public static final int media_actions = 2131427409;
        public static final int normal = 2131427345;
        public static final int notification_background = 2131427417;
        public static final int notification_main_column = 2131427412;
        public static final int notification_main_column_container = 2131427411;
        public static final int right_icon = 2131427418;
        public static final int right_side = 2131427413;
        public static final int status_bar_latest_event_content = 2131427408;
        public static final int text = 2131427338;
        public static final int text2 = 2131427339;
        public static final int time = 2131427414;
        public static final int title = 2131427340;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492864;
        public static final int status_bar_notification_info_maxnum = 2131492869;
    }

    public static final class layout {
        public static final int notification_action = 2130903067;
        public static final int notification_action_tombstone = 2130903068;
        public static final int notification_media_action = 2130903069;
        public static final int notification_media_cancel_action = 2130903070;
        public static final int notification_template_big_media = 2130903071;
        public static final int notification_template_big_media_custom = 2130903072;
        public static final int notification_template_big_media_narrow = 2130903073;
        public static final int notification_template_big_media_narrow_custom = 2130903074;
        public static final int notification_template_custom_big = 2130903075;
        public static final int notification_template_icon_group = 2130903076;
        public static final int notification_template_lines_media = 2130903077;
        public static final int notification_template_media = 2130903078;
        public static final int notification_template_media_custom = 2130903079;
        public static final int notification_template_part_chronometer = 2130903080;
        public static final int notification_template_part_time = 2130903081;
    }

    public static final class string {
        public static final int app_name = 2131034123;
        public static final int status_bar_notification_info_overflow = 2131034112;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131296256;
        public static final int TextAppearance_Compat_Notification_Info = 2131296257;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131296258;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296267;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131296268;
        public static final int TextAppearance_Compat_Notification_Media = 2131296259;
        public static final int TextAppearance_Compat_Notification_Time = 2131296260;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131296261;
        public static final int TextAppearance_Compat_Notification_Title = 2131296262;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131296263;
        public static final int Widget_Compat_NotificationActionContainer = 2131296264;
        public static final int Widget_Compat_NotificationActionText = 2131296265;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
        public static final int[] FontFamilyFont = {2130771974, 2130771975, 2130771976};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
