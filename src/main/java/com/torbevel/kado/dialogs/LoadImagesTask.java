/*
 * Background job that reads every Imagen row of the dialog's gift, builds a thumbnail for each
 * file in the app's private files directory, and posts an AddImageViewTask per image to attach it
 * on the UI thread.
 */
package com.torbevel.kado.dialogs;

import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;

import com.torbevel.kado.base.Utils;

import java.io.File;

final class LoadImagesTask implements Runnable {
		
		final DialogFichaRegalo dialog;

		LoadImagesTask(DialogFichaRegalo dialog) {
			this.dialog = dialog;
		}
		
		public final void run() {
			try {
				Cursor imagenes = dialog.db.rawQuery("select fichero, _id from Imagen where regalo=" + dialog.idRegalo, null);
		        if (imagenes.moveToFirst()) {
		        	Uri uri = null;
		        	int imageId = -1;
		            do {
		            	// The fichero column holds only a file name, resolved against
		            	// getFilesDir().
		            	uri = Uri.fromFile(new File(dialog.getFilesDir(), imagenes.getString(0)));
		            	imageId = imagenes.getInt(1);
		            	ImageView image = DialogFichaRegalo.createThumbnail(dialog, uri);
		            	
		            	dialog.runOnUiThread(new AddImageViewTask(this, image, uri, imageId));
					} while (imagenes.moveToNext());
		        }
		        imagenes.close();
			} catch (Exception e) {
				Utils.showAlert(dialog, "Error", e.getMessage());
			}
		}
	}
