// Stands in for the support library's Fragment: a plain object whose platform host (Host, an
// android.app.DialogFragment that shows no dialog for plain fragments) lives in the activity and
// forwards its callbacks here.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    final Host h = new Host();

    public Fragment() {
        h.f = this;
    }

    /**
     * These callbacks are empty and do not check for a super call, unlike the support library's
     * Fragment, which throws SuperNotCalledException when an override skips super.
     */
    public void onAttach(Context context) {}
    public void onCreate(Bundle savedInstanceState) {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) {}
    public void onActivityCreated(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroyView() {}
    public void onDestroy() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {}
    public boolean onContextItemSelected(MenuItem item) { return false; }

    public final FragmentActivity getActivity() { return (FragmentActivity) h.getActivity(); }
    public Context getContext() { return h.getContext(); }
    public View getView() { return h.getView(); }
    public final Resources getResources() { return h.getResources(); }
    public final String getString(int resId) { return h.getString(resId); }
    public void startActivity(Intent intent) { h.startActivity(intent); }
    public void startActivityForResult(Intent intent, int requestCode) { h.startActivityForResult(intent, requestCode); }
    public void registerForContextMenu(View view) { h.registerForContextMenu(view); }
    /**
     * Each call makes a new wrapper, so two calls give different objects, while the support
     * library returns the same child manager every time.
     */
    public final FragmentManager getChildFragmentManager() { return new FragmentManager(h.getChildFragmentManager()); }

    public final Fragment getParentFragment() {
        android.app.Fragment p = h.getParentFragment();
        return p instanceof Host ? ((Host) p).f : null;
    }

    /** The platform fragment that the activity's fragment manager holds. */
    public static final class Host extends android.app.DialogFragment {
        Fragment f;

        @Override public void onAttach(Context c) { super.onAttach(c); f.onAttach(c); }
        @Override public void onCreate(Bundle b) {
            super.onCreate(b);
            if (!(f instanceof DialogFragment)) setShowsDialog(false);
            f.onCreate(b);
        }
        @Override public android.app.Dialog onCreateDialog(Bundle b) { return ((DialogFragment) f).onCreateDialog(b); }
        android.app.Dialog dialog(Bundle b) { return super.onCreateDialog(b); }
        @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return f.onCreateView(i, c, b); }
        @Override public void onViewCreated(View v, Bundle b) { super.onViewCreated(v, b); f.onViewCreated(v, b); }
        @Override public void onActivityCreated(Bundle b) { super.onActivityCreated(b); f.onActivityCreated(b); }
        @Override public void onStart() { super.onStart(); f.onStart(); }
        @Override public void onResume() { super.onResume(); f.onResume(); }
        @Override public void onPause() { super.onPause(); f.onPause(); }
        @Override public void onStop() { super.onStop(); f.onStop(); }
        @Override public void onDestroyView() { super.onDestroyView(); f.onDestroyView(); }
        @Override public void onDestroy() { super.onDestroy(); f.onDestroy(); }
        @Override public void onActivityResult(int r, int c, Intent d) { f.onActivityResult(r, c, d); }
        @Override public void onConfigurationChanged(Configuration c) { super.onConfigurationChanged(c); f.onConfigurationChanged(c); }
        @Override public void onCreateContextMenu(ContextMenu m, View v, ContextMenu.ContextMenuInfo i) { f.onCreateContextMenu(m, v, i); }
        @Override public boolean onContextItemSelected(MenuItem i) { return f.onContextItemSelected(i); }
    }
}
