package com.WelsaTec;

public final class R {
    public static final class array {
        public static final int rim_shapenames=0x7f050000;
        public static final int rim_speednames=0x7f050002;
        public static final int rim_speedvalues=0x7f050003;
        public static final int rim_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int blackmarketvisitus=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int promowhite=0x7f020002;
        public static final int rim1=0x7f020003;
        public static final int rim10=0x7f020004;
        public static final int rim11=0x7f020005;
        public static final int rim2=0x7f020006;
        public static final int rim3=0x7f020007;
        public static final int rim4=0x7f020008;
        public static final int rim5=0x7f020009;
        public static final int rim6=0x7f02000a;
        public static final int rim7=0x7f02000b;
        public static final int rim8=0x7f02000c;
        public static final int rim9=0x7f02000d;
    }
    public static final class id {
        public static final int ad=0x7f070000;
        public static final int imagehost=0x7f070001;
        public static final int promoBodyText=0x7f070004;
        public static final int promoCloseButton=0x7f070008;
        public static final int promoGetProButton=0x7f070005;
        public static final int promoHeaderText=0x7f070003;
        public static final int promoMoreAppsButton=0x7f070006;
        public static final int promoVisitWebsite=0x7f070007;
        public static final int promoimage=0x7f070002;
    }
    public static final class layout {
        public static final int promo_dialog_layout=0x7f030000;
        public static final int title_preference=0x7f030001;
    }
    public static final class string {
        public static final int WebsiteURL=0x7f060008;
        public static final int app_name=0x7f060000;
        public static final int description=0x7f060001;
        public static final int rim_description=0x7f060005;
        public static final int rim_settings=0x7f060002;
        public static final int rim_settings_summary=0x7f060004;
        public static final int rim_settings_title=0x7f060003;
        public static final int rim_speed_summary=0x7f060007;
        public static final int rim_speed_title=0x7f060006;
    }
    public static final class xml {
        public static final int rim_settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
