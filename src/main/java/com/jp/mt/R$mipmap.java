/*
 * Maps each mipmap image resource name to the int ID that Android resource lookups take, as
 * compile-time constants. Every value shares the high half 0x7f0e, which is the app package byte
 * followed by the type byte that this class's entries share. The low 16 bits count up from 0x0000
 * to 0x007a in alphabetical order of the field names. The class holds no state and runs no code.
 */
package com.jp.mt;

/**
 * Because the fields are static final ints with constant values, Java inlines each one into any
 * code that reads it, so a changed ID only reaches code that is recompiled along with this class.
 */
public final class R$mipmap {
  /**
   * This name gets index 0x0000 because it sorts first alphabetically, so adding a mipmap whose
   * name sorts earlier would renumber every entry after it.
   */
  public static final int bg_vip_unlock=0x7f0e0000;
  public static final int businesscard=0x7f0e0001;
  /**
   * The emoji entries take indexes 0x0002 through 0x0051, one per field, in string order of the
   * suffix rather than numeric order, which is why the four-digit suffixes come last.
   */
  public static final int emoji_0x1f319=0x7f0e0002;
  public static final int emoji_0x1f31f=0x7f0e0003;
  public static final int emoji_0x1f339=0x7f0e0004;
  public static final int emoji_0x1f33b=0x7f0e0005;
  public static final int emoji_0x1f341=0x7f0e0006;
  public static final int emoji_0x1f343=0x7f0e0007;
  public static final int emoji_0x1f37a=0x7f0e0008;
  public static final int emoji_0x1f380=0x7f0e0009;
  public static final int emoji_0x1f381=0x7f0e000a;
  public static final int emoji_0x1f382=0x7f0e000b;
  public static final int emoji_0x1f385=0x7f0e000c;
  public static final int emoji_0x1f3e0=0x7f0e000d;
  public static final int emoji_0x1f431=0x7f0e000e;
  public static final int emoji_0x1f436=0x7f0e000f;
  public static final int emoji_0x1f444=0x7f0e0010;
  public static final int emoji_0x1f446=0x7f0e0011;
  public static final int emoji_0x1f447=0x7f0e0012;
  public static final int emoji_0x1f448=0x7f0e0013;
  public static final int emoji_0x1f449=0x7f0e0014;
  public static final int emoji_0x1f44a=0x7f0e0015;
  public static final int emoji_0x1f44c=0x7f0e0016;
  public static final int emoji_0x1f44d=0x7f0e0017;
  public static final int emoji_0x1f44e=0x7f0e0018;
  public static final int emoji_0x1f44f=0x7f0e0019;
  public static final int emoji_0x1f457=0x7f0e001a;
  public static final int emoji_0x1f466=0x7f0e001b;
  public static final int emoji_0x1f467=0x7f0e001c;
  public static final int emoji_0x1f468=0x7f0e001d;
  public static final int emoji_0x1f469=0x7f0e001e;
  public static final int emoji_0x1f47b=0x7f0e001f;
  public static final int emoji_0x1f47f=0x7f0e0020;
  public static final int emoji_0x1f48e=0x7f0e0021;
  public static final int emoji_0x1f494=0x7f0e0022;
  public static final int emoji_0x1f4a3=0x7f0e0023;
  public static final int emoji_0x1f4aa=0x7f0e0024;
  public static final int emoji_0x1f4f1=0x7f0e0025;
  public static final int emoji_0x1f50d=0x7f0e0026;
  public static final int emoji_0x1f559=0x7f0e0027;
  public static final int emoji_0x1f601=0x7f0e0028;
  public static final int emoji_0x1f602=0x7f0e0029;
  public static final int emoji_0x1f603=0x7f0e002a;
  public static final int emoji_0x1f604=0x7f0e002b;
  public static final int emoji_0x1f609=0x7f0e002c;
  public static final int emoji_0x1f60a=0x7f0e002d;
  public static final int emoji_0x1f60c=0x7f0e002e;
  public static final int emoji_0x1f60d=0x7f0e002f;
  public static final int emoji_0x1f60f=0x7f0e0030;
  public static final int emoji_0x1f612=0x7f0e0031;
  public static final int emoji_0x1f613=0x7f0e0032;
  public static final int emoji_0x1f614=0x7f0e0033;
  public static final int emoji_0x1f616=0x7f0e0034;
  public static final int emoji_0x1f618=0x7f0e0035;
  public static final int emoji_0x1f61a=0x7f0e0036;
  public static final int emoji_0x1f61c=0x7f0e0037;
  public static final int emoji_0x1f61d=0x7f0e0038;
  public static final int emoji_0x1f61e=0x7f0e0039;
  public static final int emoji_0x1f620=0x7f0e003a;
  public static final int emoji_0x1f621=0x7f0e003b;
  public static final int emoji_0x1f622=0x7f0e003c;
  public static final int emoji_0x1f623=0x7f0e003d;
  public static final int emoji_0x1f625=0x7f0e003e;
  public static final int emoji_0x1f628=0x7f0e003f;
  public static final int emoji_0x1f62a=0x7f0e0040;
  public static final int emoji_0x1f62d=0x7f0e0041;
  public static final int emoji_0x1f630=0x7f0e0042;
  public static final int emoji_0x1f631=0x7f0e0043;
  public static final int emoji_0x1f632=0x7f0e0044;
  public static final int emoji_0x1f633=0x7f0e0045;
  public static final int emoji_0x1f637=0x7f0e0046;
  public static final int emoji_0x1f64f=0x7f0e0047;
  public static final int emoji_0x1f697=0x7f0e0048;
  /**
   * The sort compares suffix characters, and '2' sorts after '1', so this shorter suffix follows
   * every longer one before it and gets index 0x0049.
   */
  public static final int emoji_0x2600=0x7f0e0049;
  public static final int emoji_0x2601=0x7f0e004a;
  public static final int emoji_0x2614=0x7f0e004b;
  public static final int emoji_0x2615=0x7f0e004c;
  public static final int emoji_0x26a1=0x7f0e004d;
  public static final int emoji_0x26bd=0x7f0e004e;
  public static final int emoji_0x270a=0x7f0e004f;
  public static final int emoji_0x270c=0x7f0e0050;
  public static final int emoji_0x2764=0x7f0e0051;
  /**
   * Names ending in _normal and _selected come in pairs on adjacent indexes, with _normal first
   * because it sorts before _selected, for example 0x0052 and 0x0053 here.
   */
  public static final int ic_discover_normal=0x7f0e0052;
  public static final int ic_discover_selected=0x7f0e0053;
  public static final int ic_home_normal=0x7f0e0054;
  public static final int ic_home_selected=0x7f0e0055;
  public static final int ic_launcher=0x7f0e0056;
  public static final int ic_me_normal=0x7f0e0057;
  public static final int ic_me_selected=0x7f0e0058;
  public static final int ic_order_normal=0x7f0e0059;
  public static final int ic_order_selected=0x7f0e005a;
  public static final int ic_pp_normal=0x7f0e005b;
  public static final int ic_pp_selected=0x7f0e005c;
  /**
   * The ic_share_ entries fill seven consecutive indexes, 0x005d to 0x0063, because their shared
   * prefix keeps them together in sort order.
   */
  public static final int ic_share_download=0x7f0e005d;
  public static final int ic_share_moments=0x7f0e005e;
  public static final int ic_share_qq=0x7f0e005f;
  public static final int ic_share_qzone=0x7f0e0060;
  public static final int ic_share_system=0x7f0e0061;
  public static final int ic_share_wechat=0x7f0e0062;
  public static final int ic_share_weibo=0x7f0e0063;
  public static final int ic_video_normal=0x7f0e0064;
  public static final int ic_video_selected=0x7f0e0065;
  /**
   * The icon_ prefix sorts after every ic_ name, since '_' sorts before 'o', so this group starts
   * at 0x0066, right after the last ic_ entry.
   */
  public static final int icon_audio=0x7f0e0066;
  public static final int icon_camera=0x7f0e0067;
  public static final int icon_del=0x7f0e0068;
  public static final int icon_file=0x7f0e0069;
  public static final int icon_loaction=0x7f0e006a;
  public static final int icon_logo_round=0x7f0e006b;
  public static final int icon_photo=0x7f0e006c;
  public static final int icon_voice=0x7f0e006d;
  public static final int icon_xts=0x7f0e006e;
  public static final int indicator_point_nomal=0x7f0e006f;
  public static final int logo=0x7f0e0070;
  public static final int logo_border=0x7f0e0071;
  public static final int logo_m=0x7f0e0072;
  public static final int logo_whitebg=0x7f0e0073;
  /**
   * The four patrol_ entries sit at 0x0074 through 0x0077.
   */
  public static final int patrol_back=0x7f0e0074;
  public static final int patrol_drop_down=0x7f0e0075;
  public static final int patrol_heading=0x7f0e0076;
  public static final int patrol_next_arrow=0x7f0e0077;
  /**
   * The qmui_ group closes the table, and 0x007a is the highest index, so the class holds 123 IDs
   * from 0x0000 through 0x007a.
   */
  public static final int qmui_icon_notify_done=0x7f0e0078;
  public static final int qmui_icon_notify_error=0x7f0e0079;
  public static final int qmui_icon_notify_info=0x7f0e007a;
}
