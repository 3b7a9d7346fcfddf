/*
 * Maps the app's XML resources to int identifiers, one constant per file.
 */
package com.selvivan;

public final class R$xml {
  public static final int file_paths = 2132082688;
  
  public static final int jpush_file_paths = 2132082690;
  
  public static final int shortcuts = 2132082695;
}
