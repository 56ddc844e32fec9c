/*
 * Finishes SaveImageTask on the UI thread: records the gift id on the dialog, stores it in the
 * queLeRegaloPrefs preferences, and adds a thumbnail for the copied file in the private files
 * directory, tied to its new Imagen row id.
 */
package com.torbevel.kado.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.torbevel.kado.base.Utils;

import java.io.File;

final class ShowSavedImageTask implements Runnable {
			
			final SaveImageTask saveTask;
			private final int giftId;
			private final String fileName;
			private final int imageId;
			
			ShowSavedImageTask(SaveImageTask saveTask, int giftId, String fileName, int imageId) {
				this.saveTask = saveTask;
				this.giftId = giftId;
				this.fileName = fileName;
				this.imageId = imageId;
			}
			
			public final void run() {
				try {
					// A newly inserted gift gets its id here, so a later SaveGiftClickListener
					// save updates it instead of inserting it again.
					if (giftId != -1) {
						saveTask.dialog.idRegalo = giftId;
					}
					
					SharedPreferences preferences = saveTask.dialog.context.getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE);
			        SharedPreferences.Editor editor = preferences.edit();
			        // commit writes the preferences synchronously, so the id is stored before the
			        // thumbnail is added.
			        editor.putInt("pref_dialog_ficha_regalo_id_regalo", giftId);
			        
			        // Commit the edits!
			        editor.commit();

			        Log.i("QueLeRegalo", "idRegalo= " + saveTask.dialog.idRegalo + " (Asigno idRegalo con el id obtenido al guardar la imagen)");
					Uri uri = Uri.fromFile(new File(saveTask.dialog.getFilesDir(), fileName));
					ImageView image = DialogFichaRegalo.createThumbnail(saveTask.dialog, uri);
					DialogFichaRegalo.addThumbnail(saveTask.dialog, image, uri, imageId);

				} catch (Exception e) {
					Utils.showAlert(saveTask.dialog, "Error", e.getMessage());
				}
			}
		}
