/*
 * Provides int IDs for array resources, each with upper half 0x7f03; the step from 0x7f030001 to
 * 0x7f030003 shows the values are not a dense index.
 */
package com.selvivan;

public final class R$array {
  public static final int birthday_wheel_picker_month=0x7f030000;
  
  public static final int credit_card_month=0x7f030001;
  
  public static final int progress_buffer=0x7f030003;
  
  public static final int progress_colors_dark=0x7f030004;
  
  public static final int progress_colors_light=0x7f030005;
  
  public static final int progress_determinate=0x7f030006;
  
  public static final int title=0x7f030007;
  
  public static final int wheel_picker_account_type=0x7f030008;
  
  public static final int wheel_picker_gender=0x7f030009;
  
  public static final int wheel_picker_nominee_relation=0x7f03000a;
  
  public static final int wheel_picker_nominee_relation_child=0x7f03000b;
}
