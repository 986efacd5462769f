/*
 * Holds the single raw-resource ID, with its own type byte and entry index 0.
 */
package com.jp.mt;

public final class R$raw {
  public static final int beep=0x7f0f0000;
}
