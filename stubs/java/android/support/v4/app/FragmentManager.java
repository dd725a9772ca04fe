// Stands in for the support library's FragmentManager: wraps the platform android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager m;

    FragmentManager(android.app.FragmentManager m) {
        this.m = m;
    }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(m.beginTransaction()); }
}
