package com.torbevel.kado.dialogs;

import com.torbevel.kado.R;
import com.torbevel.kado.base.Utils;

/**
 * Shown on the UI thread when the photo cannot be scaled or the Imagen row insert returns -1.
 * Errors are swallowed.
 */
final class ShowImageSaveFailedTask implements Runnable {
			
			final SaveImageTask saveTask;
			
			ShowImageSaveFailedTask(SaveImageTask saveTask) {
				this.saveTask = saveTask;
			}
			
			public final void run() {
				try {
					Utils.showMessage(saveTask.dialog, R.string.titleError, R.string.errorImageSaveMessage);
				} catch (Exception e) {
					// Se ignora el error.
				}
			}

		}
