package zaltatia.vtu.er;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_out_left=0x7f040001;
    }
    public static final class array {
        public static final int listOptions=0x7f070000;
        public static final int listValues=0x7f070001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f080000;
        public static final int check_results_button_shadow=0x7f080001;
        public static final int text_color=0x7f080002;
        public static final int bbkg1=0x7f080003;
        public static final int bbkg2=0x7f080004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int bkg=0x7f020001;
        public static final int dev=0x7f020002;
        public static final int roundbutton=0x7f020003;
        public static final int roundbutton1=0x7f020004;
        public static final int sem=0x7f020005;
        public static final int semsel=0x7f020006;
        public static final int semsel1=0x7f020007;
        public static final int semselect=0x7f020008;
        public static final int vtuer_icon=0x7f020009;
    }
    public static final class id {
        public static final int ad=0x7f0d0000;
        public static final int check_result_layout=0x7f0d0001;
        public static final int display_result_layout=0x7f0d0002;
        public static final int usn=0x7f0d0003;
        public static final int b1=0x7f0d0004;
        public static final int b2=0x7f0d0005;
        public static final int b3=0x7f0d0006;
        public static final int b4=0x7f0d0007;
        public static final int b5=0x7f0d0008;
        public static final int b6=0x7f0d0009;
        public static final int b7=0x7f0d000a;
        public static final int b8=0x7f0d000b;
        public static final int rSb1=0x7f0d000c;
        public static final int rSb2=0x7f0d000d;
        public static final int rSb3=0x7f0d000e;
        public static final int rSb4=0x7f0d000f;
        public static final int rSb5=0x7f0d0010;
        public static final int rSb6=0x7f0d0011;
        public static final int rSb7=0x7f0d0012;
        public static final int rSb8=0x7f0d0013;
        public static final int sScannerStart=0x7f0d0014;
        public static final int sScannerStop=0x7f0d0015;
        public static final int vid=0x7f0d0016;
        public static final int custom_toast_layout=0x7f0d0017;
        public static final int textToShow=0x7f0d0018;
        public static final int preferences=0x7f0d0019;
    }
    public static final class layout {
        public static final int activity_check_result=0x7f030000;
        public static final int activity_display_result=0x7f030001;
        public static final int activity_home=0x7f030002;
        public static final int activity_list=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_splash=0x7f030005;
        public static final int custom_toast=0x7f030006;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int zaltatia=0x7f060000;
    }
    public static final class string {
        public static final int action_settings=0x7f0a0001;
        public static final int app_name=0x7f0a0000;
        public static final int hello_world=0x7f0a0002;
        public static final int main_title=0x7f0a0003;
        public static final int check_results=0x7f0a0004;
        public static final int credits=0x7f0a0005;
        public static final int title_activity_check_result=0x7f0a0006;
        public static final int check_result_title=0x7f0a0007;
        public static final int title_activity_enter_usn=0x7f0a0008;
        public static final int usn_title=0x7f0a0009;
        public static final int submit=0x7f0a000a;
        public static final int use_previous_usn=0x7f0a000b;
        public static final int vtuer_version=0x7f0a000c;
        public static final int title_activity_splash=0x7f0a000d;
        public static final int title_activity_main=0x7f0a000e;
        public static final int title_activity_home=0x7f0a000f;
        public static final int title_activity_list=0x7f0a0010;
        public static final int title_activity_display_result=0x7f0a0011;
        public static final int admob_id=0x7f0a0012;
        public static final int title_activity_result_scanner_prefs=0x7f0a0013;
        public static final int title_activity_settings=0x7f0a0014;
        public static final int title_activity_result_scanner_details=0x7f0a0015;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
    }
    public static final class xml {
        public static final int prefs=0x7f050000;
    }
}
