/*
 * Makes the device vibrate briefly, picking the vibrator service by Android version.
 */
package baba.matka.android.Utility;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

public class VibratorUtils {

    public static void vibrate(Context context) {
        // Android 12 (API 31) and later reach the default vibrator through VibratorManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Vibrator vibrator = ((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
            // Lasts 100 ms at amplitude 1, the weakest level on the 1–255 scale; older devices
            // vibrate 500 ms instead.
            vibrator.vibrate(VibrationEffect.createOneShot(100, 1));
        } else {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500L);
        }
    }


}
