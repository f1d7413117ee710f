package com.fenvolin.lqmtotxtconvert;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int cv_bg_dark = 0x7f05003d;

    public static final int cv_bg_light = 0x7f05003e;

    public static final int purple_200 = 0x7f05025f;

    public static final int purple_500 = 0x7f050260;

    public static final int purple_700 = 0x7f050261;

    public static final int teal_200 = 0x7f05026e;

    public static final int teal_700 = 0x7f05026f;

    public static final int white = 0x7f050272;

    private color() {}
  }

  public static final class dimen {
    public static final int fab_margin = 0x7f060092;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_convert = 0x7f070099;

    public static final int ic_insert_file = 0x7f07009a;

    public static final int ic_launcher_background = 0x7f07009c;

    public static final int ic_launcher_foreground = 0x7f07009d;

    public static final int ic_read = 0x7f0700a5;

    private drawable() {}
  }

  public static final class id {
    public static final int FirstFragment = 0x7f080005;

    public static final int SecondFragment = 0x7f08000d;

    public static final int action_FirstFragment_to_SecondFragment = 0x7f080035;

    public static final int action_SecondFragment_to_FirstFragment = 0x7f080036;

    public static final int adView = 0x7f08004a;

    public static final int back_btn = 0x7f08005e;

    public static final int button = 0x7f08006f;

    public static final int button_second = 0x7f080071;

    public static final int content_scroller = 0x7f08008e;

    public static final int edit = 0x7f0800bb;

    public static final int fabconvert = 0x7f0800c6;

    public static final int fabread = 0x7f0800c7;

    public static final int file_icon_iv = 0x7f0800c9;

    public static final int file_title_tv = 0x7f0800ca;

    public static final int font_size = 0x7f0800d7;

    public static final int header_bar = 0x7f0800e5;

    public static final int main_view = 0x7f080108;

    public static final int mode_btn = 0x7f080123;

    public static final int nav_graph = 0x7f080144;

    public static final int nav_host_fragment_content_main = 0x7f080146;

    public static final int path_tv = 0x7f080168;

    public static final int recent_tv = 0x7f080173;

    public static final int recents_rv = 0x7f080174;

    public static final int save = 0x7f08017d;

    public static final int save_as = 0x7f08017e;

    public static final int select_folder = 0x7f080194;

    public static final int setup = 0x7f080197;

    public static final int text_content_tv = 0x7f0801d3;

    public static final int textview_first = 0x7f0801dd;

    public static final int textview_second = 0x7f0801de;

    public static final int toolbar = 0x7f0801e4;

    public static final int zoomin_btn = 0x7f080208;

    public static final int zoomout_btn = 0x7f080209;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    public static final int activity_text_reader = 0x7f0b001d;

    public static final int content_main = 0x7f0b0020;

    public static final int fragment_first = 0x7f0b0031;

    public static final int fragment_second = 0x7f0b0032;

    public static final int recent_item = 0x7f0b0069;

    public static final int setup = 0x7f0b006d;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_main = 0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_adaptive_back = 0x7f0e0001;

    public static final int ic_launcher_adaptive_fore = 0x7f0e0002;

    public static final int ic_launcher_round = 0x7f0e0003;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int nav_graph = 0x7f0f0000;

    private navigation() {}
  }

  public static final class string {
    public static final int action_settings = 0x7f11001b;

    public static final int app_name = 0x7f11001d;

    public static final int back_arrow = 0x7f11001f;

    public static final int choose_folder = 0x7f110029;

    public static final int color_mode = 0x7f11002b;

    public static final int convert_read = 0x7f11003e;

    public static final int delete_file = 0x7f110040;

    public static final int delete_file_confirm = 0x7f110041;

    public static final int edit_txt = 0x7f110042;

    public static final int file_access = 0x7f11004b;

    public static final int first_fragment_label = 0x7f11004c;

    public static final int hello_first_fragment = 0x7f11004d;

    public static final int hello_second_fragment = 0x7f11004e;

    public static final int next = 0x7f1100ab;

    public static final int previous = 0x7f1100b8;

    public static final int read_lqm = 0x7f1100b9;

    public static final int recent = 0x7f1100ba;

    public static final int rename_file = 0x7f1100bb;

    public static final int save = 0x7f1100c3;

    public static final int save_as = 0x7f1100c4;

    public static final int save_txt = 0x7f1100c5;

    public static final int second_fragment_label = 0x7f1100c7;

    public static final int select_folder_desc = 0x7f1100c8;

    public static final int setup = 0x7f1100c9;

    private string() {}
  }

  public static final class style {
    public static final int Theme_LQMToTxtConvert = 0x7f120202;

    public static final int Theme_LQMToTxtConvert_AppBarOverlay = 0x7f120203;

    public static final int Theme_LQMToTxtConvert_Light = 0x7f120204;

    public static final int Theme_LQMToTxtConvert_NoActionBar = 0x7f120205;

    public static final int Theme_LQMToTxtConvert_PopupOverlay = 0x7f120206;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    private xml() {}
  }
}
