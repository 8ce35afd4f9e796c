package com.shockwave.pdfium;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968893;
        public static final int fontProviderAuthority = 2130968895;
        public static final int fontProviderCerts = 2130968896;
        public static final int fontProviderFetchStrategy = 2130968897;
        public static final int fontProviderFetchTimeout = 2130968898;
        public static final int fontProviderPackage = 2130968899;
        public static final int fontProviderQuery = 2130968900;
        public static final int fontStyle = 2130968901;
        public static final int fontWeight = 2130968903;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099871;
        public static final int notification_icon_bg_color = 2131099872;
        public static final int notification_material_background_media_default_color = 2131099873;
        public static final int primary_text_default_material_dark = 2131099886;
        public static final int ripple_material_light = 2131099893;
        public static final int secondary_text_default_material_dark = 2131099895;
        public static final int secondary_text_default_material_light = 2131099896;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165275;
        public static final int compat_button_inset_vertical_material = 2131165276;
        public static final int compat_button_padding_horizontal_material = 2131165277;
        public static final int compat_button_padding_vertical_material = 2131165278;
        public static final int compat_control_corner_material = 2131165279;
        public static final int notification_action_icon_size = 2131165526;
        public static final int notification_action_text_size = 2131165527;
        public static final int notification_big_circle_margin = 2131165528;
        public static final int notification_content_margin_start = 2131165529;
        public static final int notification_large_icon_height = 2131165530;
        public static final int notification_large_icon_width = 2131165531;
        public static final int notification_main_column_padding_top = 2131165532;
        public static final int notification_media_narrow_margin = 2131165533;
        public static final int notification_right_icon_size = 2131165534;
        public static final int notification_right_side_padding_top = 2131165535;
        public static final int notification_small_icon_background_padding = 2131165536;
        public static final int notification_small_icon_size_as_large = 2131165537;
        public static final int notification_subtext_size = 2131165538;
        public static final int notification_top_pad = 2131165539;
        public static final int notification_top_pad_large_text = 2131165540;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231063;
        public static final int notification_bg = 2131231064;
        public static final int notification_bg_low = 2131231065;
        public static final int notification_bg_low_normal = 2131231066;
        public static final int notification_bg_low_pressed = 2131231067;
        public static final int notification_bg_normal = 2131231068;
        public static final int notification_bg_normal_pressed = 2131231069;
        public static final int notification_icon_background = 2131231070;
        public static final int notification_template_icon_bg = 2131231071;
        public static final int notification_template_icon_low_bg = 2131231072;
        public static final int notification_tile_bg = 2131231073;
        public static final int notify_panel_notification_icon_bg = 2131231074;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296305;
        public static final int action_container = 2131296314;
        public static final int action_divider = 2131296316;
        public static final int action_image = 2131296317;
        public static final int action_text = 2131296330;
        public static final int actions = 2131296331;
        public static final int async = 2131296351;
        public static final int blocking = 2131296357;
        public static final int cancel_action = 2131296431;
        public static final int chronometer = 2131296455;
        public static final int end_padder = 2131296529;
        public static final int forever = 2131296545;
        public static final int icon = 2131296566;
        public static final int icon_group = 2131296567;
        public static final int info = 2131296624;
        public static final int italic = 2131296672;
        public static final int line1 = 2131296726;
        public static final int line3 = 2131296727;
        public static final int media_actions = 2131296748;
        public static final int normal = 2131296790;
        public static final int notification_background = 2131296791;
        public static final int notification_main_column = 2131296792;
        public static final int notification_main_column_container = 2131296793;
        public static final int right_icon = 2131296831;
        public static final int right_side = 2131296832;
        public static final int status_bar_latest_event_content = 2131296890;
        public static final int text = 2131296909;
        public static final int text2 = 2131296911;
        public static final int time = 2131296948;
        public static final int title = 2131296949;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361817;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492996;
        public static final int notification_action_tombstone = 2131492997;
        public static final int notification_media_action = 2131492998;
        public static final int notification_media_cancel_action = 2131492999;
        public static final int notification_template_big_media = 2131493000;
        public static final int notification_template_big_media_custom = 2131493001;
        public static final int notification_template_big_media_narrow = 2131493002;
        public static final int notification_template_big_media_narrow_custom = 2131493003;
        public static final int notification_template_custom_big = 2131493004;
        public static final int notification_template_icon_group = 2131493005;
        public static final int notification_template_lines_media = 2131493006;
        public static final int notification_template_media = 2131493007;
        public static final int notification_template_media_custom = 2131493008;
        public static final int notification_template_part_chronometer = 2131493009;
        public static final int notification_template_part_time = 2131493010;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886698;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951998;
        public static final int TextAppearance_Compat_Notification_Info = 2131951999;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952000;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952001;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952002;
        public static final int TextAppearance_Compat_Notification_Media = 2131952003;
        public static final int TextAppearance_Compat_Notification_Time = 2131952004;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952005;
        public static final int TextAppearance_Compat_Notification_Title = 2131952006;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952007;
        public static final int Widget_Compat_NotificationActionContainer = 2131952237;
        public static final int Widget_Compat_NotificationActionText = 2131952238;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968893,
                2130968901, 2130968902, 2130968903, 2130969329};

        private styleable() {
        }
    }
}
