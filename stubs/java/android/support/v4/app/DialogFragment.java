// Stands in for the support library's DialogFragment: its Host is a platform DialogFragment.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    public Dialog onCreateDialog(Bundle savedInstanceState) { return h.dialog(savedInstanceState); }

    public void show(FragmentManager manager, String tag) { h.show(manager.m, tag); }

    public Dialog getDialog() { return h.getDialog(); }

    public void dismiss() { h.dismiss(); }
}
