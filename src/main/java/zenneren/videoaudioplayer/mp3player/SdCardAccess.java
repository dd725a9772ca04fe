/*
 * Deletes files on secondary storage volumes through the Storage Access Framework, using a
 * document-tree URI the user granted. saveSdCardUri stores that URI in private preferences, and
 * hasPermission checks that one is stored. deleteFile maps a filesystem path to a volume root,
 * walks the granted tree one name at a time to the matching DocumentFile, deletes it, then checks
 * that the real file is gone. The URI must be saved before deleteFile can locate anything.
 */
package zenneren.videoaudioplayer.mp3player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.support.v4.provider.TreeDocumentFile;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SdCardAccess {

    private Context context;

    /**
     * Set by each deleteFile call to the document it found, replacing the previous one.
     */
    private DocumentFile targetDocument;

    private SharedPreferences preferences;


    public SdCardAccess(Context context) {
        this.context = context;
        // The context must be an Activity or the cast fails. The preferences file and the key
        // inside it are both named "permission".
        preferences = ((Activity)context).getSharedPreferences("permission", Context.MODE_PRIVATE);
    }
 
    /**
     * Stores the intent's data URI, the tree chosen in the document-tree picker, as a string;
     * commit writes synchronously, so later reads see it.
     */
    public final void saveSdCardUri(Intent intent) {
        if (preferences == null) {
            Log.e("fpu", "preference not initialised");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("permission", intent.getData().toString());
            editor.commit();
        }
    }

    /**
     * Returns 1 when the file is deleted and gone from disk, 2 when the file or its document is
     * missing, and 3 when delete fails or the file still exists afterward. Returns 4 when no
     * document in the tree matches, for example for a file on the primary volume, whose root is
     * never listed.
     */
    public final int deleteFile(String pathToDelete) {
        if (pathToDelete.startsWith("file://"))
            pathToDelete = pathToDelete.substring(5);
        Log.e("fpu", "file to delete: " + pathToDelete);

        int outcome;

        File fileToDelete = new File(Uri.decode(pathToDelete));
        if (fileToDelete.exists()) {
            targetDocument = findDocumentFile(fileToDelete);
            if (targetDocument != null) {
                Log.e("fpu", "targetDocument not null objrct0");
                if (targetDocument.exists()) {
                    Log.e("fpu", "targetDocument exists1");
                    if (!targetDocument.delete()) {
                        outcome = 3;
                        Log.e("fpu", "targetDocument failed to delete4");
                    } else {
                        if (fileToDelete.exists()) {
                            outcome = 3;
                            Log.e("fpu", "targetDocument no permisson3");
                        } else {
                            Log.e("fpu", "targetDocument deleted2");
                            outcome = 1;
                        }
                    }
                } else {
                    outcome = 2;
                    Log.e("fpu", "targetDocument not exists5");
                }
            } else {
                outcome = 4;
                Log.e("fpu", "targetDocument object is null6");
            }
        } else {
            outcome = 2;
            Log.e("fpu", "targetDocument object is null7");
        }
        return outcome;
    }


    /**
     * True whenever any URI string is stored; the system grant itself is not queried.
     */
    public final boolean hasPermission() {
        boolean result;

        if(preferences.getString("permission", null) != null) {
            result = true;
            Log.e("fpu", "permission available");
        } else {
            result = false;
            Log.e("fpu", "permission not available");
        }
        return result;
    }


    /**
     * Returns null when the preferences are missing, the file lies under no listed root, the
     * canonical path cannot be read, or any path segment has no child of that name.
     */
    private DocumentFile findDocumentFile(File origFile) {
        DocumentFile targetDocument = null;

        if (preferences == null) {
            Log.e("fpu", "preference not initialised");
        } else {
         
            final String baseFolder = findBaseFolder(origFile);

            if (baseFolder != null) {
                 String relativeFilePath;
                try {
                    // Example: /storage/ABCD-1234/Music/a.mp3 under root /storage/ABCD-1234 gives
                    // Music/a.mp3; the + 1 skips the separator.
                    relativeFilePath = origFile.getCanonicalPath().substring(baseFolder.length() + 1);
                    Log.e("baseFolder", baseFolder);
                    Log.e("relativePath", relativeFilePath);

                    DocumentFile document = null;
                    Uri treeUri = Uri.parse(preferences.getString("permission", null));
                    if (treeUri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            document = new TreeDocumentFile(null, context,
                                    DocumentsContract.buildDocumentUriUsingTree(treeUri,
                                            DocumentsContract.getTreeDocumentId(treeUri)));
                        }
                        String[] parts = relativeFilePath.split("\\/");
                        for (int i = 0; i < parts.length; i++)
                            Log.e("parts", parts[i]);

                        // Walk down the tree, one path segment at a time
                        for (int i = 0; i < parts.length; i++) {
                            DocumentFile nextDocument = null;
                            // Names must match exactly, case included, and the first child with
                            // that name wins.
                            for (DocumentFile child : document.listFiles()) {
                                if (parts[i].equals(child.getName())) {
                                    nextDocument = child;
                                    break;
                                }
                            }
                            document = nextDocument;
                            if (document == null)
                                return targetDocument;
                        }

                        targetDocument = document;
                    }
                } catch (IOException e) {
	   
                }
            }
        }
        return targetDocument;
    }

	
    /**
     * Returns the first root that prefixes the file's canonical path, or null if none does; a root
     * whose check throws IOException is skipped.
     */
    private String findBaseFolder(File file) {
       String externalRoot = null;
        String[] roots = getExternalStorageRoots();
        for (int i = 0; i < roots.length; i++) {
            try {
                if (file.getCanonicalPath().startsWith(roots[i])) {
                    externalRoot = roots[i];
                    break;
                }
            } catch (IOException e) {
            }
        }
        return externalRoot;
    }
	
 
    /**
     * Lists the app's files directory on each volume, skips the primary one, and cuts each path
     * before /Android/data, so /storage/ABCD-1234/Android/data/pkg/files/external gives
     * /storage/ABCD-1234. Paths are canonicalized so they compare with the canonical paths in
     * findBaseFolder; if that fails, the cut path is kept.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String[] getExternalStorageRoots() {
        List<String> roots =  new ArrayList<String>();

        File[] files = context.getExternalFilesDirs("external");
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index >= 0) {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                    }
                    roots.add(path);
                }
            }
        }

        return roots.toArray(new String[]{});
    }



}
