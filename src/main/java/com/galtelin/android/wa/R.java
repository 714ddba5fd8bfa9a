package com.galtelin.android.wa;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010001;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int testing=0x7f010000;
        public static final int textColor=0x7f010002;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int icon_antibiotics=0x7f020001;
        public static final int icon_anticakings=0x7f020002;
        public static final int icon_antioxidants=0x7f020003;
        public static final int icon_children_no=0x7f020004;
        public static final int icon_children_ok=0x7f020005;
        public static final int icon_colours=0x7f020006;
        public static final int icon_emulsifiers=0x7f020007;
        public static final int icon_flavours=0x7f020008;
        public static final int icon_no=0x7f020009;
        public static final int icon_no_small=0x7f02000a;
        public static final int icon_ok=0x7f02000b;
        public static final int icon_ok_small=0x7f02000c;
        public static final int icon_others=0x7f02000d;
        public static final int icon_preservatives=0x7f02000e;
        public static final int icon_regulators=0x7f02000f;
        public static final int icon_so=0x7f020010;
        public static final int icon_so_small=0x7f020011;
        public static final int icon_stabilizers=0x7f020012;
        public static final int icon_sweeteners=0x7f020013;
        public static final int menu_icon_notes=0x7f020014;
        public static final int menu_icon_quit=0x7f020015;
        public static final int menu_icon_search=0x7f020016;
        public static final int menu_icon_search_numeric=0x7f020017;
        public static final int menu_icon_search_string=0x7f020018;
    }
    public static final class id {
        public static final int about=0x7f07002b;
        public static final int ad=0x7f070004;
        public static final int button0=0x7f070020;
        public static final int button1=0x7f070017;
        public static final int button2=0x7f070018;
        public static final int button3=0x7f070019;
        public static final int button4=0x7f07001a;
        public static final int button5=0x7f07001b;
        public static final int button6=0x7f07001c;
        public static final int button7=0x7f07001d;
        public static final int button8=0x7f07001e;
        public static final int button9=0x7f07001f;
        public static final int buttonBackspace=0x7f070021;
        public static final int buttonEnter=0x7f070024;
        public static final int buttonsHolder=0x7f070015;
        public static final int entry=0x7f070023;
        public static final int eulaTextStat=0x7f070000;
        public static final int icon=0x7f070025;
        public static final int input=0x7f070022;
        public static final int myChildren=0x7f07000f;
        public static final int myChildrenStat=0x7f07000d;
        public static final int myComStat=0x7f070010;
        public static final int myPicChildren=0x7f07000e;
        public static final int myPicType=0x7f07000b;
        public static final int myPicWarning=0x7f070011;
        public static final int myScroller=0x7f070009;
        public static final int mySearchText=0x7f070005;
        public static final int mySpinner=0x7f070006;
        public static final int myText=0x7f070014;
        public static final int myTextStat=0x7f070013;
        public static final int myType=0x7f07000c;
        public static final int myTypeStat=0x7f07000a;
        public static final int myWarning=0x7f070012;
        public static final int notes=0x7f070029;
        public static final int notesButton=0x7f070003;
        public static final int notesMenu=0x7f070028;
        public static final int notesText=0x7f070002;
        public static final int quit=0x7f07002c;
        public static final int resultSpinner=0x7f070007;
        public static final int row=0x7f070016;
        public static final int scrollHolder=0x7f070008;
        public static final int scroller=0x7f070001;
        public static final int search=0x7f070027;
        public static final int spinnerOK=0x7f070026;
        public static final int sysreq=0x7f07002a;
    }
    public static final class layout {
        public static final int eula=0x7f030000;
        public static final int main=0x7f030001;
        public static final int spinner_item_no=0x7f030002;
        public static final int spinner_item_ok=0x7f030003;
    }
    public static final class menu {
        public static final int options_menu=0x7f060000;
    }
    public static final class string {
        public static final int about_continue_button=0x7f050024;
        public static final int about_string=0x7f050025;
        public static final int about_title=0x7f050023;
        public static final int app_name=0x7f050000;
        public static final int children_no=0x7f05001f;
        public static final int children_ok=0x7f05001e;
        public static final int children_text_init=0x7f050009;
        public static final int description_text_init=0x7f05000b;
        public static final int eula_accept=0x7f050001;
        public static final int eula_string=0x7f050029;
        public static final int eula_title=0x7f050002;
        public static final int search_button=0x7f05000c;
        public static final int search_text_init=0x7f050005;
        public static final int search_text_process=0x7f050006;
        public static final int search_text_results=0x7f050007;
        public static final int spinner_prompt=0x7f050003;
        public static final int spinner_result_prompt=0x7f050004;
        public static final int sysreq_continue_button=0x7f050027;
        public static final int sysreq_string=0x7f050028;
        public static final int sysreq_title=0x7f050026;
        public static final int toast_functionality=0x7f05000d;
        public static final int toast_incorrect_search=0x7f05000e;
        public static final int toast_notfound_n_end=0x7f050010;
        public static final int toast_notfound_n_start=0x7f05000f;
        public static final int toast_notfound_s_end=0x7f050012;
        public static final int toast_notfound_s_start=0x7f050011;
        public static final int type_antibiotic=0x7f050018;
        public static final int type_anticaking=0x7f050017;
        public static final int type_antioxidant=0x7f050015;
        public static final int type_colour=0x7f050013;
        public static final int type_emulsifier=0x7f050019;
        public static final int type_flavour=0x7f05001c;
        public static final int type_other=0x7f05001d;
        public static final int type_preservative=0x7f050014;
        public static final int type_regulator=0x7f05001b;
        public static final int type_stabilizer=0x7f050016;
        public static final int type_sweetener=0x7f05001a;
        public static final int type_text_init=0x7f050008;
        public static final int warning_attention=0x7f050021;
        public static final int warning_no=0x7f050022;
        public static final int warning_ok=0x7f050020;
        public static final int warning_text_init=0x7f05000a;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor=1;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd=5;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_testing=0;
        public static final int com_admob_android_ads_AdView_textColor=2;
        public static final int[] com_admob_android_ads_AdView={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005
        };
    }
    public static final class xml {
        public static final int additives=0x7f040000;
    }
}
