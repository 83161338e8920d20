// Stand-in for the Toasty library (not served by the registry): plain Toasts, no styling.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Ignores withIcon and gives plain toasts, where Toasty's typed toasts are colored and can show an
 * icon.
 */
public class Toasty {

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message == null ? "" : message, duration);
    }
}
