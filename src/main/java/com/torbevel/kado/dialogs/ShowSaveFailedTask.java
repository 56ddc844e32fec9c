/*
 * Posted to the UI thread by SaveImageTask when inserting the new gift returns -1; shows the save
 * error message and ignores failures.
 */
package com.torbevel.kado.dialogs;

import com.torbevel.kado.R;
import com.torbevel.kado.base.Utils;

final class ShowSaveFailedTask implements Runnable {
			
			final SaveImageTask saveTask;
			
			ShowSaveFailedTask(SaveImageTask saveTask) {
				this.saveTask = saveTask;
			}

			public final void run() {
				try {
					Utils.showMessage(saveTask.dialog, R.string.titleError, R.string.errorSaveMessage);
				} catch (Exception e) {
					// Se ignora el error.
				}
			}
		}
