// Stands in for the support library's class a (shortened name, here a_2): permission check of a context.
package android.support.v4.a;

import android.content.Context;
import android.os.Process;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
