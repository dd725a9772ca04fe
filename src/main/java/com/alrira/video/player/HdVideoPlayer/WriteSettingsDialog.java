/*
 * Asks the user to allow this app to change system settings for brightness control. Enable opens
 * the system write-settings screen for this package, started for a result with request code 200;
 * Quit ends the whole process.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

public final class WriteSettingsDialog extends android.support.v4.app.DialogFragment {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Enable Settings for brightness control")
				.setPositiveButton("Enable", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The package: URI makes the settings screen open on this app's own entry.
						startActivityForResult(
								new Intent(
										android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
										Uri.parse("package:" + getActivity().getPackageName())),
								200);
						
					}
				})
				.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						  // System.exit ends the process at once, not just the dialog or the
						  // activity.
						  System.exit(0);
					}
				});
		// Create the AlertDialog object and return it
Dialog dialog =builder.create();
		
		
			    
		// Touches outside the dialog leave it open.
		dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}


	
}
