/*
 * Provides int IDs for the app's animation resources, for Android APIs that take an anim resource
 * ID. Each value shares the upper half 0x7f01, and the values rise in the same order as the names
 * sort.
 */
package com.selvivan;

public final class R$anim {
  /**
   * Java copies each compile-time constant into the classes that read it, so a changed value
   * reaches only code rebuilt against it; logged as a decimal, 0x7f01000c reads 2130771980.
   */
  public static final int activity_slide_in_bottom=0x7f01000c;
  
  public static final int anim_acount_loading_rotate=0x7f01000d;
  
  public static final int anim_alpha_in=0x7f01000e;
  
  public static final int anim_order_tab_hide=0x7f01000f;
  
  public static final int anim_rotate_arrow_down=0x7f010010;
  
  public static final int anim_rotate_arrow_up=0x7f010011;
  
  public static final int anim_shake=0x7f010012;
  
  public static final int anim_shake_interpolator=0x7f010013;
  
  public static final int anim_textview_bottom_in=0x7f010014;
  
  public static final int anim_textview_bottom_out=0x7f010015;
  
  public static final int anim_textview_left_in=0x7f010016;
  
  public static final int anim_textview_left_out=0x7f010017;
  
  public static final int anim_textview_right_in=0x7f010018;
  
  public static final int anim_textview_right_out=0x7f010019;
  
  public static final int anim_textview_top_in=0x7f01001a;
  
  public static final int anim_textview_top_out=0x7f01001b;
  
  public static final int anim_trasaction_filter_show=0x7f01001c;
  
  public static final int bluetooth_key_scale=0x7f01001d;
  
  /**
   * The jump from 0x7f01001d to 0x7f010037 means these IDs cannot be indexed by offset from a
   * base.
   */
  public static final int from_bottom_in=0x7f010037;
  
  public static final int from_bottom_out=0x7f010038;
  
  public static final int popwindow_anim_in=0x7f01004c;
  
  public static final int popwindow_anim_out=0x7f01004d;
  
  public static final int popwindow_bg_alpha_in=0x7f01004e;
  
  public static final int popwindow_bg_alpha_out=0x7f01004f;
}
