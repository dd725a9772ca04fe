// Stands in for the support library's AppCompatActivity: a FragmentActivity whose action bar is the
// platform one, set from a Toolbar; the up arrow reaches onSupportNavigateUp().
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) { setActionBar(toolbar); }

    /**
     * Returns the platform ActionBar, while the support library returns its own
     * android.support.v7.app.ActionBar.
     */
    public ActionBar getSupportActionBar() { return getActionBar(); }

    @Override
    public boolean onNavigateUp() { return onSupportNavigateUp(); }

    public boolean onSupportNavigateUp() { return super.onNavigateUp(); }
}
