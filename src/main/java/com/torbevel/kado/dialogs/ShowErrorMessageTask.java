/*
 * Shows SaveImageTask's exception message on the UI thread in an alert titled with the error
 * string; an exception while showing it is swallowed.
 */
package com.torbevel.kado.dialogs;

import com.torbevel.kado.R;
import com.torbevel.kado.base.Utils;

final class ShowErrorMessageTask implements Runnable {
			
			final SaveImageTask saveTask;
			private final String message;
			
			ShowErrorMessageTask(SaveImageTask saveTask, String message) {
				this.saveTask = saveTask;
				this.message = message;
			}
			
			public final void run() {
				try {
					Utils.showAlert(saveTask.dialog, saveTask.dialog.getString(R.string.titleError), message);
				} catch (Exception e) {
					// Se ignora el error.
				}
			}
		}
