// Stands in for the support library's class a (shortened name): runtime permissions of an activity.
package android.support.v4.app;

import android.app.Activity;
import android.content.pm.PackageManager;

public class a {

    public static boolean a(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
