// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves. It holds
// only the members this app calls: each returns a plain Toast that shows the message, without
// Toasty's coloured background or icon.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
