// Stands in for the support library's DocumentFile: a document (file or folder).
package android.support.v4.provider;

public abstract class DocumentFile {

    /** Its display name. */
    public abstract String getName();

    /** Deletes it; true on success. */
    public abstract boolean delete();

    /** True while it exists. */
    public abstract boolean exists();

    /** Its children. */
    public abstract DocumentFile[] listFiles();
}
