/*
 * Handles the delete button of the image preview by starting DeleteImageTask on a new thread, so
 * the database delete and file removal run off the UI thread.
 */
package com.torbevel.kado.dialogs;

import android.content.DialogInterface;

final class DeleteImageClickListener implements DialogInterface.OnClickListener {
	
	private final ImageHolder image;
	final ImagePreviewClickListener previewListener;
	
	DeleteImageClickListener(ImagePreviewClickListener previewListener, ImageHolder image) {
		this.previewListener = previewListener;
		this.image = image;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Thread(new DeleteImageTask(this, image)).start();
	}
}
