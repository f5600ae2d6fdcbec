package com.google.jetstream;

public final class R {
    private R() {}

    public static final class color {
        public static int background = 2131099650;
        public static int border = 2131099651;
        public static int error = 2131099658;
        public static int errorContainer = 2131099659;
        public static int ic_launcher_background = 2131099667;
        public static int jetstream_background = 2131099668;
        public static int onBackground = 2131099671;
        public static int onError = 2131099672;
        public static int onErrorContainer = 2131099673;
        public static int onPrimary = 2131099674;
        public static int onPrimaryContainer = 2131099675;
        public static int onSecondary = 2131099676;
        public static int onSecondaryContainer = 2131099677;
        public static int onSurface = 2131099678;
        public static int onSurfaceVariant = 2131099679;
        public static int onTertiary = 2131099680;
        public static int onTertiaryContainer = 2131099681;
        public static int primary = 2131099682;
        public static int primaryContainer = 2131099683;
        public static int secondary = 2131099684;
        public static int secondaryContainer = 2131099685;
        public static int surface = 2131099686;
        public static int surfaceVariant = 2131099687;
        public static int tertiary = 2131099688;
        public static int tertiaryContainer = 2131099689;
        private color() {}
    }

    public static final class drawable {
        public static int app_banner_foreground = 2131230721;
        public static int ic_launcher_foreground = 2131230811;
        public static int ic_play_circle = 2131230812;
        private drawable() {}
    }

    public static final class font {
        public static int inter_black = 2131296256;
        public static int inter_bold = 2131296257;
        public static int inter_extra_bold = 2131296258;
        public static int inter_extra_light = 2131296259;
        public static int inter_light = 2131296260;
        public static int inter_medium = 2131296261;
        public static int inter_regular = 2131296262;
        public static int inter_semi_bold = 2131296263;
        public static int inter_thin = 2131296264;
        public static int lexend_exa_medium = 2131296265;
        private font() {}
    }

    public static final class mipmap {
        public static int app_banner = 2131558400;
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_round = 2131558402;
        private mipmap() {}
    }

    public static final class string {
        public static int ad = 2131689472;
        public static int app_name = 2131689474;
        public static int brand_logo_text = 2131689475;
        public static int budget = 2131689476;
        public static int cast_and_crew = 2131689484;
        public static int delete_account_dialog_text = 2131689490;
        public static int delete_account_dialog_title = 2131689491;
        public static int director = 2131689492;
        public static int favorites_added_last_week = 2131689549;
        public static int favorites_available_in_4k = 2131689550;
        public static int favorites_movies = 2131689551;
        public static int favorites_tv_shows = 2131689552;
        public static int favorites_unknown = 2131689553;
        public static int generic_error_msg = 2131689554;
        public static int language_section_listItem_icon_content_description = 2131689557;
        public static int live = 2131689558;
        public static int message_error = 2131689559;
        public static int message_loading = 2131689560;
        public static int movie_category_desc = 2131689561;
        public static int music = 2131689562;
        public static int no_keep_it = 2131689564;
        public static int original_language = 2131689566;
        public static int profile_screen_listItem_icon_content_description = 2131689567;
        public static int revenue = 2131689570;
        public static int reviews = 2131689571;
        public static int screenplay = 2131689572;
        public static int search_screen_et_placeholder = 2131689573;
        public static int status = 2131689578;
        public static int top_10_movies_title = 2131689585;
        public static int watch_now = 2131689586;
        public static int watch_trailer = 2131689587;
        public static int yes_delete_account = 2131689588;
        private string() {}
    }

    public static final class style {
        public static int Theme_App_Starting = 2131755055;
        public static int Theme_JetStream = 2131755056;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        private xml() {}
    }
}
