package com.dalratra.livevideocallchat;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int black = 0x7f060039;
        public static final int custom = 0x7f060056;
        public static final int purple_200 = 0x7f060274;
        public static final int purple_500 = 0x7f060275;
        public static final int purple_700 = 0x7f060276;
        public static final int teal_200 = 0x7f060284;
        public static final int teal_700 = 0x7f060285;
        public static final int white = 0x7f06028b;
    }
    public static final class dimen {

        private dimen() {}

        public static final int banner_height = 0x7f07007e;
    }

    public static final class drawable {
        private drawable() {}
        public static final int app_icon = 0x7f08008e;
        public static final int call = 0x7f0800ea;
        public static final int camera_background = 0x7f0800eb;
        public static final int circle_drawable = 0x7f0800ec;
        public static final int connecting = 0x7f080100;
        public static final int ic_baseline_add_alert = 0x7f08010a;
        public static final int ic_baseline_double_arrow = 0x7f08010b;
        public static final int ic_baseline_login_24 = 0x7f08010c;
        public static final int ic_baseline_person_pin_24 = 0x7f08010d;
        public static final int ic_baseline_privacy = 0x7f08010e;
        public static final int ic_baseline_report_problem_24 = 0x7f08010f;
        public static final int ic_baseline_share = 0x7f080110;
        public static final int ic_launcher_background = 0x7f080113;
        public static final int ic_launcher_foreground = 0x7f080114;
        public static final int icon_camera_rotate = 0x7f08011c;
        public static final int icon_end_call = 0x7f08011d;
        public static final int icon_mute_microphone = 0x7f08011e;
        public static final int icon_unmute_microphone = 0x7f08011f;
        public static final int icon_video_off = 0x7f080120;
        public static final int icon_video_on = 0x7f080121;
        public static final int icon_volume = 0x7f080122;
        public static final int icon_volume_mute = 0x7f080123;
        public static final int language_icon = 0x7f080124;
        public static final int loading = 0x7f080125;
        public static final int splash = 0x7f08014f;
    }

    public static final class id {
        private id() {}
        public static final int SplashI = 0x7f0a000c;
        public static final int Splasht = 0x7f0a000d;
        public static final int accept = 0x7f0a0011;
        public static final int admobbannerad = 0x7f0a0052;
        public static final int arabic = 0x7f0a0096;
        public static final int bannerad = 0x7f0a00a3;
        public static final int banners = 0x7f0a00a4;
        public static final int call = 0x7f0a00b9;
        public static final int checkBox = 0x7f0a00c5;
        public static final int cv_call_end = 0x7f0a00e5;
        public static final int cv_camera_handle = 0x7f0a00e6;
        public static final int cv_mic = 0x7f0a00e7;
        public static final int cv_rotate_cam = 0x7f0a00e8;
        public static final int english = 0x7f0a0114;
        public static final int female = 0x7f0a0122;
        public static final int hindi = 0x7f0a0142;
        public static final int iv_camera_handle = 0x7f0a0159;
        public static final int iv_mic = 0x7f0a015a;
        public static final int loading = 0x7f0a016a;
        public static final int male = 0x7f0a016b;
        public static final int my_template = 0x7f0a01a9;
        public static final int native_ad_layout = 0x7f0a01aa;
        public static final int report = 0x7f0a01dd;
        public static final int rl_buttons = 0x7f0a01e8;
        public static final int sorry = 0x7f0a0214;
        public static final int startAppBanner = 0x7f0a0224;
        public static final int startAppMrec = 0x7f0a0225;
        public static final int sv_view = 0x7f0a0232;
        public static final int tap = 0x7f0a0241;
        public static final int urdu = 0x7f0a026c;
        public static final int vv_video = 0x7f0a0278;
    }

    public static final class layout {
        private layout() {}
        public static final int activity_gender = 0x7f0d001c;
        public static final int activity_main = 0x7f0d001d;
        public static final int activity_policy = 0x7f0d001e;
        public static final int activity_random = 0x7f0d001f;
        public static final int activity_splash = 0x7f0d0020;
        public static final int activity_videocall = 0x7f0d0021;
        public static final int call_toolbar = 0x7f0d0030;
        public static final int gender_toolbar = 0x7f0d0041;
        public static final int lanuage_toolbar = 0x7f0d0044;
        public static final int policy_toolbar = 0x7f0d008e;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f120052;
        public static final int call = 0x7f120057;
        public static final int policy = 0x7f1200ce;
        public static final int privacyurl = 0x7f1200cf;
        public static final int tap = 0x7f1200d9;
    }

    public static final class style {
        private style() {}

        public static final int Theme_DalraTraLiveVideoChat = 0x7f130281;
    }

    public static final class xml {

        private xml() {}

        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
    }
}
