package org.obvaren.afanti;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int font=0x7f050001;
        public static final int splash_bg=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int exit=0x7f020000;
        public static final int index=0x7f020001;
        public static final int logo=0x7f020002;
        public static final int search=0x7f020003;
        public static final int splash=0x7f020004;
        public static final int union=0x7f020005;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0004;
        public static final int logo=0x7f0a0003;
        public static final int splashContainer=0x7f0a0002;
        public static final int update_progress=0x7f0a0001;
        public static final int webView=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int softupdate_progress=0x7f030001;
        public static final int splash=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int contentDescription=0x7f070002;
        public static final int soft_update_cancel=0x7f07000b;
        public static final int soft_update_info=0x7f070007;
        public static final int soft_update_later=0x7f070009;
        public static final int soft_update_no=0x7f070005;
        public static final int soft_update_title=0x7f070006;
        public static final int soft_update_updatebtn=0x7f070008;
        public static final int soft_updating=0x7f07000a;
        public static final int wireless_controls_summary=0x7f070003;
        public static final int wireless_controls_title=0x7f070004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
