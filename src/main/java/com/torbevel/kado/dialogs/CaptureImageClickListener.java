package com.torbevel.kado.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torbevel.kado.R;
import com.torbevel.kado.base.Utils;

import java.io.File;
import java.util.Calendar;

/**
 * Starts the camera so it writes the photo to a file named from the current time.
 */
final class CaptureImageClickListener implements View.OnClickListener {
		
		final DialogFichaRegalo dialog;
		
		CaptureImageClickListener(DialogFichaRegalo dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View view) {
			// A name is required before a photo can be taken.
			if (dialog.nameInput.getText().toString().equals("")) {
				Utils.showMessage(dialog.context, R.string.titleWarning, R.string.selectNameFirstMessage);
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The timestamp string is the photo file name. The dialog records it before the
			// capture so it can find the result later.
			// Colons and spaces become dashes and underscores, which every storage accepts in a name.
			String photo = Calendar.getInstance().getTime().toGMTString().replace(':', '-').replace(' ', '_'); 
			DialogFichaRegalo.saveSelectedImage(dialog, photo);
			
			File photoFile = Utils.getPhotoFile(photo);
			// Without a picture folder the camera has nowhere to write.
			if (photoFile == null) {
				Utils.showMessage(dialog.context, R.string.titleError, R.string.errorImageSaveMessage);
				return;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			// Request code 100 identifies this capture in the activity result.
			dialog.startActivityForResult(intent, 100);
		}
	}
