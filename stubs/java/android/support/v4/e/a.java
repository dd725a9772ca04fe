// Stands in for the support library's class a (shortened name): a document (file or folder).
package android.support.v4.e;

public abstract class a {

    /** Its display name. */
    public abstract String a();

    /** Deletes it; true on success. */
    public abstract boolean b();

    /** True while it exists. */
    public abstract boolean c();

    /** Its children. */
    public abstract a[] d();
}
