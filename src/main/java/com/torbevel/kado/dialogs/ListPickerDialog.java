/*
 * Shows every row of the Lista table as a ListItem, plus a text field for a new list name, so a
 * list can be picked for a gift. Tapping a row goes to an ItemSelectClickListener and pressing OK
 * goes to a SaveNameClickListener. Both are given this dialog, the database helper, the gift and
 * the callback.
 */
package com.torbevel.kado.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevel.kado.GiftDatabaseHelper;
import com.torbevel.kado.R;
import com.torbevel.kado.RegaloApplication;
import com.torbevel.kado.base.Callback;
import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.base.ListItem;

public final class ListPickerDialog extends AlertDialog {
		
	private Button okButton;
	/**
	 * Package-visible, like adapter, db and activity, so other classes in this package can reach
	 * them.
	 */
	EditText nameInput;
	ListItemAdapter adapter;
	SQLiteDatabase db = null;
	Activity activity;
	private ListView listView;
	private RegaloApplication app;

	public ListPickerDialog(final Activity activity, final GiftData gift, final Callback callback) {
		super(activity);
		
		LayoutInflater oLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent; setView then places it inside the dialog's own
		// container.
		View view = oLayoutInflater.inflate(R.layout.dialog_list_picker, null);
		this.setView(view);
		
		this.activity = activity;
		
		this.app = (RegaloApplication) activity.getApplicationContext();
		db = this.app.getInternalDatabase();
		GiftDatabaseHelper gdbh = this.app.getInternalHelper();
		
		adapter = new ListItemAdapter(this, activity, R.layout.list_picker_item, R.id.listItemName);
		Cursor listCursor = db.rawQuery("select _id, nombre from Lista", null);
		// moveToFirst followed by do-while adds the first row too. With no rows, the list stays
		// empty and the existing-lists label is hidden.
		if (listCursor.moveToFirst()) {
			do {
				adapter.add(new ListItem(listCursor.getInt(0), listCursor.getString(1)));
			} while (listCursor.moveToNext());
			
		} else {
			TextView oTextView = (TextView)view.findViewById(R.id.existingListsLabel);
			oTextView.setVisibility(View.GONE);
		}
		listCursor.close();
		
		this.listView = (ListView) view.findViewById(R.id.listPickerList);
		this.listView.setAdapter(adapter);
		
		this.nameInput = (EditText)view.findViewById(R.id.listPickerName);
		this.okButton = (Button)view.findViewById(R.id.listPickerOk);
		
		// OK Button clicked
		this.okButton.setOnClickListener(new SaveNameClickListener(this, gdbh, gift, callback));
		
		// Item selected
		listView.setOnItemClickListener(new ItemSelectClickListener(this, gdbh, gift, callback));
	}
	
}
