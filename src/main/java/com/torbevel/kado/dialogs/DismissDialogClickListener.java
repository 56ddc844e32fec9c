/*
 * Close button of the image preview; it only cancels the preview dialog, and previewListener is
 * not read here.
 */
package com.torbevel.kado.dialogs;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
		
		final ImagePreviewClickListener previewListener;
		
		DismissDialogClickListener(ImagePreviewClickListener previewListener) {
			this.previewListener = previewListener;
		}

		public final void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}

	}
