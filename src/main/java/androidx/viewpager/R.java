package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 2130968579;

        public static int font = 2130968601;
        public static int fontProviderAuthority = 2130968602;
        public static int fontProviderCerts = 2130968603;
        public static int fontProviderFetchStrategy = 2130968605;
        public static int fontProviderFetchTimeout = 2130968606;
        public static int fontProviderPackage = 2130968607;
        public static int fontProviderQuery = 2130968608;
        public static int fontStyle = 2130968610;
        public static int fontVariationSettings = 2130968611;
        public static int fontWeight = 2130968612;
        public static int ttcIndex = 2130968679;
        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 2131099669;
        public static int notification_icon_bg_color = 2131099670;
        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165186;
        public static int compat_button_inset_vertical_material = 2131165187;
        public static int compat_button_padding_horizontal_material = 2131165188;
        public static int compat_button_padding_vertical_material = 2131165189;
        public static int compat_control_corner_material = 2131165190;
        public static int compat_notification_large_icon_max_height = 2131165191;
        public static int compat_notification_large_icon_max_width = 2131165192;
        public static int notification_action_icon_size = 2131165234;
        public static int notification_action_text_size = 2131165235;
        public static int notification_big_circle_margin = 2131165236;
        public static int notification_content_margin_start = 2131165237;
        public static int notification_large_icon_height = 2131165238;
        public static int notification_large_icon_width = 2131165239;
        public static int notification_main_column_padding_top = 2131165240;
        public static int notification_media_narrow_margin = 2131165241;
        public static int notification_right_icon_size = 2131165242;
        public static int notification_right_side_padding_top = 2131165243;
        public static int notification_small_icon_background_padding = 2131165244;
        public static int notification_small_icon_size_as_large = 2131165245;
        public static int notification_subtext_size = 2131165246;
        public static int notification_top_pad = 2131165247;
        public static int notification_top_pad_large_text = 2131165248;
        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 2131230814;
        public static int notification_bg = 2131230815;
        public static int notification_bg_low = 2131230816;
        public static int notification_bg_low_normal = 2131230817;
        public static int notification_bg_low_pressed = 2131230818;
        public static int notification_bg_normal = 2131230819;
        public static int notification_bg_normal_pressed = 2131230820;
        public static int notification_icon_background = 2131230821;
        public static int notification_template_icon_bg = 2131230823;
        public static int notification_template_icon_low_bg = 2131230824;
        public static int notification_tile_bg = 2131230825;
        public static int notify_panel_notification_icon_bg = 2131230826;
        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131361825;
        public static int action_divider = 2131361826;
        public static int action_image = 2131361827;
        public static int action_text = 2131361828;
        public static int actions = 2131361829;
        public static int async = 2131361833;
        public static int blocking = 2131361834;
        public static int chronometer = 2131361842;
        public static int forever = 2131361902;
        public static int icon = 2131361907;
        public static int icon_group = 2131361908;
        public static int info = 2131361909;
        public static int italic = 2131361912;
        public static int line1 = 2131361914;
        public static int line3 = 2131361915;
        public static int normal = 2131361919;
        public static int notification_background = 2131361920;
        public static int notification_main_column = 2131361921;
        public static int notification_main_column_container = 2131361922;
        public static int right_icon = 2131361927;
        public static int right_side = 2131361928;
        public static int tag_transition_group = 2131361942;

        public static int tag_unhandled_key_event_manager = 2131361943;
        public static int tag_unhandled_key_listeners = 2131361944;
        public static int text = 2131361946;
        public static int text2 = 2131361947;
        public static int time = 2131361949;
        public static int title = 2131361950;
        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427331;
        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131492879;
        public static int notification_action_tombstone = 2131492880;
        public static int notification_template_custom_big = 2131492881;
        public static int notification_template_icon_group = 2131492882;
        public static int notification_template_part_chronometer = 2131492883;
        public static int notification_template_part_time = 2131492884;
        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131689579;
        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131755050;
        public static int TextAppearance_Compat_Notification_Info = 2131755051;

        public static int TextAppearance_Compat_Notification_Line2 = 2131755052;
        public static int TextAppearance_Compat_Notification_Time = 2131755053;
        public static int TextAppearance_Compat_Notification_Title = 2131755054;
        public static int Widget_Compat_NotificationActionContainer = 2131755060;
        public static int Widget_Compat_NotificationActionText = 2131755061;
        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;

        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;

        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;

        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968579, 2130968620};
        public static int[] FontFamily = {2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968601, 2130968610, 2130968611, 2130968612, 2130968679};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        private styleable() {}
    }
}
