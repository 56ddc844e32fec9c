/*
 * Opens ListaDeRegalosActivity for the dialog's list, passing its id and name as the LISTA_ID and
 * LISTA_NOMBRE extras.
 */
package com.torbevel.kado.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbevel.kado.ListaDeRegalosActivity;

final class OpenListClickListener implements View.OnClickListener {
		
		final DialogFichaRegalo dialog;
		
		OpenListClickListener(DialogFichaRegalo dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View view) {
			Intent intent = new Intent(dialog, ListaDeRegalosActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("LISTA_ID", dialog.idList);
			bundle.putString("LISTA_NOMBRE", dialog.listName);
			intent.putExtras(bundle);
			// If a list activity is already in the task, CLEAR_TOP returns to it and finishes the
			// activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			dialog.startActivity(intent);
		}
	}
