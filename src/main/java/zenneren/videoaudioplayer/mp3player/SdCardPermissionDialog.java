/*
 * A dialog that asks the user to pick a storage tree. Cancel just closes it, while Select starts
 * the system document-tree picker from the parent fragment with request code 818 and then closes.
 * The result therefore arrives in the parent fragment's onActivityResult, so the dialog must be
 * shown as a child fragment.
 */
package zenneren.videoaudioplayer.mp3player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videoplayer.playhdvideo3d.R;

public final class SdCardPermissionDialog extends DialogFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.dial_sdcardpermission, container, false);
        ((TextView) root.findViewById(R.id.txt_cancel)).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                dismiss();
            }

        });

        ((TextView) root.findViewById(R.id.txt_select)).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
              getParentFragment().startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 818);
                dismiss();
            }

        });

        getDialog().setTitle(R.string.hint);
        return root;
    }

}
