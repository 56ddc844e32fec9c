/*
 * Deletes one image's Imagen row and, only when a row was removed, its file, then posts
 * HideImageViewTask so the thumbnail disappears on the UI thread.
 */
package com.torbevel.kado.dialogs;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

final class DeleteImageTask implements Runnable {
		
		final Uri uri;
		final int imageId;
		private final ImageHolder holder;
		final DeleteImageClickListener deleteListener;
		
		DeleteImageTask(DeleteImageClickListener deleteListener, ImageHolder holder) {
			this.deleteListener = deleteListener;
			this.holder = holder;
			// The URI and id are copied from the holder when the delete is confirmed, so later
			// changes to the holder do not change what is deleted.
			uri = holder.uri;
			imageId = holder.imageId;
		}

		@Override
		public final void run() {
			SQLiteDatabase database = deleteListener.previewListener.dialog.app.getInternalDatabase();
			
			try {
    			database.beginTransaction();
    			int borradas = database.delete("Imagen", "_id=?",
    					new String[] {String.valueOf(imageId)});
    			if (borradas > 0) {
    				File file = new File(uri.getPath());
    				file.delete();
    			}
    			// Marking the transaction successful is what keeps the delete; without it
    			// endTransaction rolls it back.
    			database.setTransactionSuccessful();
    			deleteListener.previewListener.dialog.runOnUiThread(new HideImageViewTask(this, holder));
			} finally {
    			database.endTransaction();
    		}
		}

	}
