/*
 * Holds one static boolean flag, false at start and shared process-wide.
 */
package baba.matka.android.Activity;

public class PreConstants {
    public static boolean isfirstopened = false;
}
