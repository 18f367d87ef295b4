package com.example.myapp;

public final class R {

    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;

        private color() {
        }
    }

    public static final class drawable {
        public static int bk1 = 2131165308;
        public static int ic_launcher_background = 2131165357;
        public static int ic_launcher_foreground = 2131165358;
        public static int m_ico_1 = 2131165380;
        public static int m_ico_2 = 2131165381;
        public static int m_ico_3 = 2131165382;
        public static int m_ico_4 = 2131165383;
        public static int m_ico_5 = 2131165384;
        public static int m_ico_6 = 2131165385;
        public static int m_ico_7 = 2131165386;

        private drawable() {
        }
    }

    public static final class id {
        public static int adView = 2131296326;
        public static int banner_big = 2131296353;
        public static int banner_view = 2131296354;
        public static int cat_106 = 2131296381;
        public static int cat_67 = 2131296382;
        public static int cat_70 = 2131296383;
        public static int cat_71 = 2131296384;
        public static int drawer_layout = 2131296467;
        public static int imageBk = 2131296530;
        public static int liner_banner_big = 2131296557;
        public static int nav_rate = 2131296623;
        public static int nav_share = 2131296624;
        public static int nav_view = 2131296625;
        public static int webIndex = 2131296840;
        public static int webIndex2 = 2131296841;
        public static int yaLinear = 2131296852;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_cat = 2131492892;
        public static int activity_diet = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_param = 2131492895;
        public static int activity_promo = 2131492896;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ads_banner = 2131886107;
        public static int ads_id = 2131886108;
        public static int ads_interstitial = 2131886109;
        public static int ads_region = 2131886110;
        public static int app_name = 2131886112;
        public static int cat_106 = 2131886127;
        public static int cat_67 = 2131886128;
        public static int cat_70 = 2131886129;
        public static int cat_71 = 2131886130;
        public static int menu_rate = 2131886203;
        public static int menu_share = 2131886204;
        public static int ya_banner_50 = 2131886328;
        public static int ya_banner_interstitial = 2131886329;

        private string() {
        }
    }

    public static final class menu {
        public static int drawer_view = 2131623936;

        private menu() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951627;

        private style() {
        }
    }
}
