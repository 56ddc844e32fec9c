package com.torbevel.kado.dialogs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.torbevel.kado.GiftDatabaseHelper;
import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.base.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Runs off the UI thread. It copies a captured photo into private storage, saves the gift first if
 * it is new, and then records the image row. All UI work is posted back with runOnUiThread.
 */
final class SaveImageTask implements Runnable {
			
			final DialogFichaRegalo dialog;
			private final String fileName;
			private final int giftId;
			private final String giftName;
			private final String giftPrice;
			private final String giftLocation;
			private final String giftDescription;
			private final boolean featured;
			private final int listId;

			SaveImageTask(DialogFichaRegalo dialog, String fileName, int giftId, String giftName, String giftPrice,
					String giftLocation, String giftDescription, boolean featured, int listId) {
				this.dialog = dialog;
				this.fileName = fileName;
				this.giftId = giftId;
				this.giftName = giftName;
				this.giftPrice = giftPrice;
				this.giftLocation = giftLocation;
				this.giftDescription = giftDescription;
				this.featured = featured;
				this.listId = listId;
			}

			public final void run() {
				SQLiteDatabase database = dialog.app.getInternalDatabase();
				dialog.app.notifyDataChanged();

				try {
					// The copy must finish before the camera file is deleted below, or the photo
					// would be lost.
					// Both streams are closed when the copy ends, also when it fails.
					try (FileInputStream inputStream = new FileInputStream(Utils.getPhotoFile(fileName));
							FileOutputStream outputStream = dialog.openFileOutput(fileName, Context.MODE_PRIVATE)) {
						byte[] buf = new byte[1024];
						int len;
						// read returns -1 at end of stream. A return of 0 would also stop this loop.
						while ((len = inputStream.read(buf)) > 0) {
						    outputStream.write(buf, 0, len);
						}
					}
					
					// Eliminamos la imagen original, ya se encuentra en copia en el directorio local:

					File file = new File(Uri.fromFile(Utils.getPhotoFile(fileName)).getPath());
					// The delete result is ignored, so a leftover camera file is not treated as an
					// error.
					file.delete();
					
					// Escalamos la imagen copiada; a photo that cannot be decoded is not saved.
					if (!Utils.saveScaledImage(dialog, fileName, 1200)) {
						dialog.runOnUiThread(new ShowImageSaveFailedTask(this));
						return;
					}

					// Si el regalo no existe en la base de datos (id == -1), lo guardamos:
					int tmp_idRegalo = -1;
					// A new gift needs a database id before an image row can refer to it. If that
					// insert fails, the method stops before any image row is written.
					if (giftId == -1) {
						GiftData gift = new GiftData();
						gift.setName(giftName);
						gift.setLocation(giftLocation);
						gift.setDescription(giftDescription);
						gift.setPrice(giftPrice);
						gift.setFeatured(featured);
						tmp_idRegalo = (int)GiftDatabaseHelper.insertGift(dialog.db, listId, gift);
						
						Log.i("QueLeRegalo", "tmp_idRegalo= " + tmp_idRegalo + " (Nuevo regalo, id obtenido)");

						if (tmp_idRegalo == -1) {
							dialog.runOnUiThread(new ShowSaveFailedTask(this));
							return;
						}
					}
					
				    int idRegalo = giftId != -1 ? giftId : tmp_idRegalo;
					// Ahora vamos a guardar el nombre de fichero y el id de regalo en la base de datos.
					ContentValues values =  new ContentValues();
					// The stored file name comes from getSelectedImage(), not from fileName.
					values.put("fichero", dialog.getSelectedImage());
					values.put("regalo", idRegalo);

					Log.i("QueLeRegalo", "idRegalo= " + idRegalo + " (Guardo imagen)");

					int result = (int)database.insert("Imagen", null, values);

					Log.i("QueLeRegalo", "idRegalo= " + idRegalo + " (Imagen guardada)");

					// On success, result is the new image row id, passed on as imageId.
					if (result != -1) {
						// La guardó bien
						dialog.runOnUiThread(new ShowSavedImageTask(this, idRegalo, fileName, result));
					} else {
						dialog.runOnUiThread(new ShowImageSaveFailedTask(this));
					}				
				} catch (Exception e) {
					// Any I/O or database exception ends here and is shown as an alert on the UI
					// thread.
					dialog.runOnUiThread(new ShowErrorMessageTask(this, e.getMessage()));

				}
			}
		}
