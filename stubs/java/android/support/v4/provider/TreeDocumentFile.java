// Stands in for the support library's TreeDocumentFile: a document in a tree granted through
// the system's document picker, read and deleted through android.provider.DocumentsContract.
package android.support.v4.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.List;

public class TreeDocumentFile extends DocumentFile {

    private final Context context;
    private final Uri uri;

    /**
     * The parent argument is ignored in this stub, while the support library's TreeDocumentFile
     * keeps it as the document's parent file.
     */
    public TreeDocumentFile(DocumentFile parent, Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    private List<String> query(Uri target, String column) {
        List<String> values = new ArrayList<String>();
        try (Cursor c = context.getContentResolver().query(target, new String[]{column}, null, null)) {
            while (c != null && c.moveToNext()) values.add(c.getString(0));
        } catch (Exception e) {
        }
        return values;
    }

    @Override
    public String getName() {
        List<String> names = query(uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
        return names.isEmpty() ? null : names.get(0);
    }

    @Override
    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean exists() {
        return !query(uri, DocumentsContract.Document.COLUMN_DOCUMENT_ID).isEmpty();
    }

    @Override
    public DocumentFile[] listFiles() {
        List<String> ids = query(DocumentsContract.buildChildDocumentsUriUsingTree(uri,
                DocumentsContract.getDocumentId(uri)), DocumentsContract.Document.COLUMN_DOCUMENT_ID);
        DocumentFile[] children = new DocumentFile[ids.size()];
        for (int i = 0; i < children.length; i++)
            children[i] = new TreeDocumentFile(this, context, DocumentsContract.buildDocumentUriUsingTree(uri, ids.get(i)));
        return children;
    }
}
