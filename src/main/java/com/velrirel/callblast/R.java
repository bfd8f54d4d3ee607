package com.velrirel.callblast;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int grow_from_bottom=0x7f040000;
        public static final int grow_from_bottomleft_to_topright=0x7f040001;
        public static final int grow_from_bottomright_to_topleft=0x7f040002;
        public static final int grow_from_top=0x7f040003;
        public static final int grow_from_topleft_to_bottomright=0x7f040004;
        public static final int grow_from_topright_to_bottomleft=0x7f040005;
        public static final int hold=0x7f040006;
        public static final int push_up_in=0x7f040007;
        public static final int rail=0x7f040008;
        public static final int shrink_from_bottom=0x7f040009;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000a;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000b;
        public static final int shrink_from_top=0x7f04000c;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000d;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000e;
    }
    public static final class array {
        public static final int listOptions=0x7f070000;
        public static final int listValues=0x7f070001;
        public static final int list_array=0x7f070002;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f080006;
        public static final int body=0x7f080002;
        public static final int dashlbl=0x7f080007;
        public static final int gray=0x7f080005;
        public static final int green=0x7f080001;
        public static final int lblc=0x7f080004;
        public static final int lstback=0x7f080008;
        public static final int red=0x7f080000;
        public static final int white=0x7f080003;
    }
    public static final class d {
        public static final int saveButton=0x7f0d0000;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int add_new=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int back_findus=0x7f020003;
        public static final int bg_blue=0x7f020004;
        public static final int bgshape=0x7f020005;
        public static final int bottom=0x7f020006;
        public static final int btn_red_matte=0x7f020007;
        public static final int cancel=0x7f020008;
        public static final int cancel_normal=0x7f020009;
        public static final int cell_bg=0x7f02000a;
        public static final int contact_footer=0x7f02000b;
        public static final int delete=0x7f02000c;
        public static final int delete_fade=0x7f02000d;
        public static final int do_eidt_up=0x7f02000e;
        public static final int edit=0x7f02000f;
        public static final int edit_fade=0x7f020010;
        public static final int fbbtn_up=0x7f020011;
        public static final int file=0x7f020012;
        public static final int finish=0x7f020013;
        public static final int finished=0x7f020014;
        public static final int footer_background=0x7f020015;
        public static final int fourth_help=0x7f020016;
        public static final int friendbtn_up=0x7f020017;
        public static final int gray=0x7f020018;
        public static final int graynew=0x7f020019;
        public static final int header=0x7f02001a;
        public static final int homeb=0x7f02001b;
        public static final int hometab=0x7f02001c;
        public static final int homew=0x7f02001d;
        public static final int icon_delete=0x7f02001e;
        public static final int infotitle=0x7f02001f;
        public static final int left_rect=0x7f020020;
        public static final int left_rect_btn=0x7f020021;
        public static final int left_rect_btn_focus=0x7f020022;
        public static final int left_rect_fade=0x7f020023;
        public static final int logo=0x7f020024;
        public static final int logo_image=0x7f020025;
        public static final int middle_rect_btn=0x7f020026;
        public static final int middle_rect_btn_fade=0x7f020027;
        public static final int middle_rect_btn_focus=0x7f020028;
        public static final int more_back=0x7f020029;
        public static final int newbg=0x7f02002a;
        public static final int newcmp=0x7f02002b;
        public static final int newstatus=0x7f02002c;
        public static final int no=0x7f02002d;
        public static final int paused=0x7f02002e;
        public static final int paused_fade=0x7f02002f;
        public static final int phonebook_new=0x7f020030;
        public static final int reportb=0x7f020031;
        public static final int reporttab=0x7f020032;
        public static final int reportw=0x7f020033;
        public static final int result_btn_new=0x7f020034;
        public static final int right_rect=0x7f020035;
        public static final int right_rect_btn=0x7f020036;
        public static final int right_rect_btn_focus=0x7f020037;
        public static final int right_rect_fade=0x7f020038;
        public static final int running=0x7f020039;
        public static final int running_fade=0x7f02003a;
        public static final int save=0x7f02003b;
        public static final int search_btn_bg=0x7f02003c;
        public static final int second_help=0x7f02003d;
        public static final int setting=0x7f02003e;
        public static final int settingb=0x7f02003f;
        public static final int settingtab=0x7f020040;
        public static final int settingw=0x7f020041;
        public static final int smsbtn_up=0x7f020042;
        public static final int third_help=0x7f020043;
        public static final int twbtn_up=0x7f020044;
        public static final int whitenew=0x7f020045;
        public static final int yes=0x7f020046;
    }
    public static final class id {
        public static final int ImageView01=0x7f0c0001;
        public static final int ListView01=0x7f0c0071;
        public static final int RelativeLayout01=0x7f0c0000;
        public static final int ScrollView1=0x7f0c0007;
        public static final int TextView01=0x7f0c004d;
        public static final int TextView02=0x7f0c004e;
        public static final int about_text=0x7f0c0008;
        public static final int aboutus=0x7f0c0073;
        public static final int aboutusbtn=0x7f0c0058;
        public static final int add=0x7f0c0039;
        public static final int allCamp=0x7f0c002c;
        public static final int allCampList=0x7f0c002d;
        public static final int api_screenpb=0x7f0c0044;
        public static final int arrow=0x7f0c0064;
        public static final int back_layout=0x7f0c0056;
        public static final int banner=0x7f0c0012;
        public static final int btn=0x7f0c0068;
        public static final int btn_adit=0x7f0c0011;
        public static final int btn_all_sent=0x7f0c001b;
        public static final int btn_cancel=0x7f0c0043;
        public static final int btn_delete_number=0x7f0c006d;
        public static final int btn_edit_name=0x7f0c006e;
        public static final int btn_finish=0x7f0c0014;
        public static final int btn_no_sent=0x7f0c001c;
        public static final int btn_pause=0x7f0c0013;
        public static final int btn_sent=0x7f0c001d;
        public static final int btn_submit=0x7f0c0042;
        public static final int campEdit=0x7f0c0020;
        public static final int campList=0x7f0c000f;
        public static final int campName=0x7f0c001f;
        public static final int cancelButton=0x7f0c0028;
        public static final int cancelbtn=0x7f0c0055;
        public static final int cname=0x7f0c0010;
        public static final int count=0x7f0c0024;
        public static final int def=0x7f0c000c;
        public static final int dialog=0x7f0c004f;
        public static final int dotsrelative3=0x7f0c0047;
        public static final int editNumberEdit=0x7f0c003e;
        public static final int editText=0x7f0c003d;
        public static final int edit_camp_name=0x7f0c0072;
        public static final int editlst=0x7f0c003a;
        public static final int edt=0x7f0c000e;
        public static final int exit=0x7f0c0075;
        public static final int facebookbtn=0x7f0c0051;
        public static final int favoritebtn=0x7f0c005b;
        public static final int finishedCampLst=0x7f0c0038;
        public static final int finishedCampTxt=0x7f0c0037;
        public static final int friendbtn=0x7f0c0053;
        public static final int help=0x7f0c0074;
        public static final int home=0x7f0c0076;
        public static final int imageView1=0x7f0c0046;
        public static final int imageView2=0x7f0c0048;
        public static final int imageView3=0x7f0c0049;
        public static final int imageView4=0x7f0c004a;
        public static final int imageView5=0x7f0c004b;
        public static final int imageView6=0x7f0c004c;
        public static final int image_file=0x7f0c0017;
        public static final int layout_button=0x7f0c001a;
        public static final int linearLayout=0x7f0c0066;
        public static final int linearLayout1=0x7f0c0009;
        public static final int linearLayout2=0x7f0c000b;
        public static final int linearLayout3=0x7f0c0030;
        public static final int linearLayout4=0x7f0c0033;
        public static final int linearLayout5=0x7f0c0036;
        public static final int linearLayoutAddCampaign=0x7f0c0029;
        public static final int linearLayoutall=0x7f0c002b;
        public static final int listName=0x7f0c0021;
        public static final int logoImage=0x7f0c0006;
        public static final int main=0x7f0c000a;
        public static final int message=0x7f0c0025;
        public static final int messageEdit=0x7f0c0026;
        public static final int more_btn=0x7f0c0002;
        public static final int myfivepanelpager=0x7f0c0069;
        public static final int newButton=0x7f0c002a;
        public static final int newCampLst=0x7f0c002f;
        public static final int newCampTxt=0x7f0c002e;
        public static final int newsbtn=0x7f0c005a;
        public static final int note=0x7f0c003c;
        public static final int number=0x7f0c006a;
        public static final int numlist=0x7f0c001e;
        public static final int okButton=0x7f0c0070;
        public static final int ourwebsitebtn=0x7f0c005c;
        public static final int pausedCampLst=0x7f0c0035;
        public static final int pausedCampTxt=0x7f0c0034;
        public static final int poweredbtn=0x7f0c005d;
        public static final int refine_btn=0x7f0c0003;
        public static final int relative_text=0x7f0c005f;
        public static final int root=0x7f0c005e;
        public static final int runningCampLst=0x7f0c0032;
        public static final int runningCampTxt=0x7f0c0031;
        public static final int saveButton=0x7f0c0027;
        public static final int scrollView1=0x7f0c0065;
        public static final int searchno=0x7f0c0019;
        public static final int searchpane=0x7f0c0016;
        public static final int selectNameButton=0x7f0c0023;
        public static final int select_button=0x7f0c006f;
        public static final int setnum=0x7f0c003b;
        public static final int setting_btn=0x7f0c0004;
        public static final int shareView=0x7f0c0050;
        public static final int smsbtn=0x7f0c0054;
        public static final int source=0x7f0c0018;
        public static final int spinner=0x7f0c0022;
        public static final int status=0x7f0c006c;
        public static final int temp=0x7f0c006b;
        public static final int testimonbtn=0x7f0c0059;
        public static final int text1=0x7f0c0060;
        public static final int text2=0x7f0c0062;
        public static final int text3=0x7f0c0063;
        public static final int textView1=0x7f0c0045;
        public static final int text_about=0x7f0c0057;
        public static final int texttemp=0x7f0c0061;
        public static final int total=0x7f0c000d;
        public static final int twitterbtn=0x7f0c0052;
        public static final int txtView=0x7f0c0067;
        public static final int txt_feedback=0x7f0c0041;
        public static final int txt_header=0x7f0c0005;
        public static final int txt_line=0x7f0c003f;
        public static final int txt_status=0x7f0c0015;
        public static final int updateButton=0x7f0c0040;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int camplistitem=0x7f030001;
        public static final int campreports=0x7f030002;
        public static final int camprpt=0x7f030003;
        public static final int createnewcamp=0x7f030004;
        public static final int dashboard=0x7f030005;
        public static final int edit=0x7f030006;
        public static final int editcamplayout=0x7f030007;
        public static final int editlout=0x7f030008;
        public static final int editnumber=0x7f030009;
        public static final int feedback=0x7f03000a;
        public static final int fifth=0x7f03000b;
        public static final int file_view=0x7f03000c;
        public static final int first=0x7f03000d;
        public static final int fourth=0x7f03000e;
        public static final int gallery_share_dialog=0x7f03000f;
        public static final int info=0x7f030010;
        public static final int list_text=0x7f030011;
        public static final int lotoption=0x7f030012;
        public static final int main=0x7f030013;
        public static final int pager=0x7f030014;
        public static final int phonelist=0x7f030015;
        public static final int second=0x7f030016;
        public static final int senectnumber=0x7f030017;
        public static final int temp_edit=0x7f030018;
        public static final int third=0x7f030019;
    }
    public static final class menu {
        public static final int menu=0x7f0b0000;
        public static final int tabmenu=0x7f0b0001;
    }
    public static final class raw {
        public static final int mysound=0x7f060000;
    }
    public static final class string {
        public static final int about=0x7f09000d;
        public static final int abouttext=0x7f090005;
        public static final int app_name=0x7f090003;
        public static final int fifthtext=0x7f09000a;
        public static final int firsttext=0x7f090006;
        public static final int fourthtext=0x7f090009;
        public static final int hello=0x7f090000;
        public static final int help=0x7f09000c;
        public static final int list_prompt=0x7f090004;
        public static final int numlim=0x7f09000b;
        public static final int secondtext=0x7f090007;
        public static final int service_label=0x7f090002;
        public static final int service_started=0x7f090001;
        public static final int thirdtext=0x7f090008;
    }
    public static final class style {
        public static final int Animations=0x7f0a0000;
        public static final int Animations_PopDownMenu=0x7f0a0001;
        public static final int Animations_PopDownMenu_Center=0x7f0a0004;
        public static final int Animations_PopDownMenu_Left=0x7f0a0002;
        public static final int Animations_PopDownMenu_Right=0x7f0a0003;
        public static final int Animations_PopUpMenu=0x7f0a0005;
        public static final int Animations_PopUpMenu_Center=0x7f0a0008;
        public static final int Animations_PopUpMenu_Left=0x7f0a0006;
        public static final int Animations_PopUpMenu_Right=0x7f0a0007;
        public static final int Button=0x7f0a000b;
        public static final int CustomTabWidget=0x7f0a000a;
        public static final int CustomTabWidgetText=0x7f0a000c;
        public static final int MyCustomTheme=0x7f0a0009;
    }
    public static final class xml {
        public static final int prefs=0x7f050000;
    }
}
