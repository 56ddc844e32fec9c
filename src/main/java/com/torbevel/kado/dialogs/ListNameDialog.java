/*
 * Builds the dialog that names a gift list: it inflates a text field, prefills it with the stored
 * name of list idLista when that row exists, and wires the save button to
 * ListNameSaveClickListener and cancel to ListNameCancelClickListener. The listId kept here lets
 * the save handler tell a new list from a rename.
 */
package com.torbevel.kado.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torbevel.kado.R;
import com.torbevel.kado.RegaloApplication;
import com.torbevel.kado.base.Callback;

public final class ListNameDialog extends AlertDialog {

	RegaloApplication app;

	EditText nameInput;

	Context context;
	/**
	 * -1 marks a new list, so ListNameSaveClickListener inserts instead of updating.
	 */
	int listId = -1;
	private SQLiteDatabase database;

	public ListNameDialog(Context context, int idLista, Callback callback) {
		super(context);
		
		this.context = context;
		app = (RegaloApplication)context.getApplicationContext();
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.list_name_layout, null);
		setView(view);
		database = app.getInternalDatabase();
		
		listId = idLista;
		
		nameInput = (EditText) view.findViewById(R.id.listNameInput);
		Cursor cursor = database.rawQuery("select nombre from Lista where _id=" + idLista, null);
		if (cursor.moveToFirst()) {
			nameInput.setText(cursor.getString(0));
		}
		// The cursor is closed whether or not a row was found.
		cursor.close();

		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.saveLabel),
				new ListNameSaveClickListener(this, callback));

		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancelLabel),
				new ListNameCancelClickListener(this, callback));
	}

}
