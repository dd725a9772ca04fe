// Stands in for the support library's class g (shortened name), a DialogFragment.
package android.support.v4.app;

public class g extends DialogFragment {
}
