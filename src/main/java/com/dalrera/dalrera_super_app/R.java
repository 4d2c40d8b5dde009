package com.dalrera.dalrera_super_app;

public final class R {
    private R() {
    }

    public static final class array {
        public static int health_permissions = 0x7f030001;

        private array() {
        }
    }

    public static final class color {
        public static int ic_launcher_background = 0x7f060073;
        public static int widget_accent = 0x7f06009a;
        public static int widget_background = 0x7f06009b;
        public static int widget_brand = 0x7f06009c;
        public static int widget_progress_fill = 0x7f06009d;
        public static int widget_progress_track = 0x7f06009e;
        public static int widget_text_primary = 0x7f06009f;
        public static int widget_text_secondary = 0x7f0600a0;

        private color() {
        }
    }

    public static final class drawable {
        public static int android12splash = 0x7f080058;
        public static int background = 0x7f080059;
        public static int btn_bg = 0x7f08005a;
        public static int ic_add = 0x7f0800e4;
        public static int ic_flame = 0x7f0800ec;
        public static int ic_launcher_foreground = 0x7f0800ed;
        public static int ic_water_drop = 0x7f0800ee;
        public static int launch_background = 0x7f0800ef;
        public static int progress_bar_horizontal = 0x7f0800fe;
        public static int splash = 0x7f0800ff;
        public static int widget_bg = 0x7f080102;

        private drawable() {
        }
    }

    public static final class id {
        public static int activity_days = 0x7f0a003b;
        public static int activity_text = 0x7f0a003c;
        public static int btn_quick_add = 0x7f0a0052;
        public static int btn_quick_add_150 = 0x7f0a0053;
        public static int btn_quick_add_250 = 0x7f0a0054;
        public static int btn_quick_add_500 = 0x7f0a0055;
        public static int longest_streak_text = 0x7f0a011b;
        public static int milestone_text = 0x7f0a0121;
        public static int recent_entries_text = 0x7f0a0136;
        public static int streak_count = 0x7f0a0162;
        public static int streak_icon = 0x7f0a0163;
        public static int streak_label = 0x7f0a0164;
        public static int water_icon = 0x7f0a0199;
        public static int water_progress = 0x7f0a019a;
        public static int water_text = 0x7f0a019b;
        public static int widget_root = 0x7f0a019e;

        private id() {
        }
    }

    public static final class layout {
        public static int streak_widget_large = 0x7f0d04d9;
        public static int streak_widget_medium = 0x7f0d04da;
        public static int streak_widget_small = 0x7f0d04db;
        public static int water_widget_large = 0x7f0d04dd;
        public static int water_widget_medium = 0x7f0d04de;
        public static int water_widget_small = 0x7f0d04df;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int launcher_icon = 0x7f0e0000;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int notification_sound = 0x7f100003;

        private raw() {
        }
    }

    public static final class string {
        public static int gcm_defaultSenderId = 0x7f110071;
        public static int google_api_key = 0x7f110075;
        public static int google_app_id = 0x7f110076;
        public static int google_crash_reporting_api_key = 0x7f110077;
        public static int google_storage_bucket = 0x7f110078;
        public static int project_id = 0x7f11007b;
        public static int widget_days_in_a_row = 0x7f110081;
        public static int widget_days_to_reward = 0x7f110082;
        public static int widget_log_in = 0x7f110083;
        public static int widget_longest_streak = 0x7f110084;
        public static int widget_ml = 0x7f110085;
        public static int widget_no_recent_entries = 0x7f110086;
        public static int widget_quick_add = 0x7f110087;
        public static int widget_recent_activity = 0x7f110088;
        public static int widget_recent_entries = 0x7f110089;
        public static int widget_start_today = 0x7f11008a;
        public static int widget_water_format = 0x7f11008b;

        private string() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 0x7f1200e2;
        public static int NormalTheme = 0x7f1200e3;

        private style() {
        }
    }

    public static final class xml {
        public static int streak_widget_info = 0x7f140004;
        public static int water_widget_info = 0x7f140005;

        private xml() {
        }
    }

}
