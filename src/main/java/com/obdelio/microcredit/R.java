package com.obdelio.microcredit;

public final class R {
    private R() { }
    public static final class color {
        private color() { }
        public static final int black = 2130837506;
        public static final int purple_200 = 2130837509;
        public static final int purple_500 = 2130837510;
        public static final int purple_700 = 2130837511;
        public static final int teal_200 = 2130837512;
        public static final int teal_700 = 2130837513;
        public static final int white = 2130837516;
    }
    public static final class drawable {
        private drawable() { }
        public static final int ic_launcher_background = 2130968579;
        public static final int ic_launcher_foreground = 2130968580;
        public static final int ic_star = 2130968581;
    }
    public static final class mipmap {
        private mipmap() { }
        public static final int ic_launcher = 2131230720;
        public static final int ic_launcher_foreground = 2131230721;
        public static final int ic_launcher_round = 2131230722;
    }
    public static final class string {
        private string() { }
        public static final int app_name = 2131361793;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131361797;
        public static final int default_web_client_id = 2131361801;
        public static final int gcm_defaultSenderId = 2131361805;
        public static final int get_money = 2131361806;
        public static final int google_api_key = 2131361807;
        public static final int google_app_id = 2131361808;
        public static final int google_crash_reporting_api_key = 2131361809;
        public static final int google_storage_bucket = 2131361810;
        public static final int micro_credits = 2131361813;
        public static final int project_id = 2131361818;
        public static final int rate = 2131361821;
        public static final int rate_filter = 2131361822;
        public static final int rate_val = 2131361823;
        public static final int rating_filter = 2131361824;
        public static final int sum = 2131361827;
        public static final int sum_filter = 2131361828;
        public static final int sum_val = 2131361829;
        public static final int term = 2131361832;
        public static final int term_filter = 2131361833;
        public static final int term_val = 2131361834;
    }
    public static final class style {
        private style() { }
        public static final int Theme_Microcredit = 2131427336;
    }
    public static final class xml {
        private xml() { }
        public static final int backup_rules = 2131558400;
        public static final int data_extraction_rules = 2131558401;
    }
}
