/*
 * Each click flips the dialog's featured flag through DialogFichaRegalo.updateFeatured.
 */
package com.torbevel.kado.dialogs;

import android.view.View;

final class ToggleEditClickListener implements View.OnClickListener {
		
		final DialogFichaRegalo dialog;
		
		ToggleEditClickListener(DialogFichaRegalo dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View view) {
			DialogFichaRegalo.updateFeatured(dialog, !dialog.featured);
		}
	}
