/*
 * Holds the int resource id of the app_name string, laid out like a generated Android R class.
 */
package lc.com.wup;

public final class R$string {
  public static final int app_name = 0x7f100030;

  /**
   * A private constructor keeps this constants holder from being instantiated.
   */
  private R$string() {}
}
