/*
 * A horizontal widget with a label and an icon that stands for a multi-select list of database
 * rows. Rows fill three parallel structures by index: items holds the display names, ids holds the
 * row ids and checked holds each row's state, while checkedCount counts the selected rows. A click
 * opens a dialog built from the current items and checked arrays, and its listener writes toggles
 * back into them. loadSelection rebuilds everything from a new cursor and a csv of chosen ids, and
 * getSelectedIds turns the selection back into csv.
 */
package com.torbevel.kado.base;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevel.kado.R;
import com.torbevel.kado.RegaloApplication;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiChoiceView extends LinearLayout {
	
	Context context;
	private TextView label;
	private ImageButton icon;
	/**
	 * Same length and order as items and ids, so index i always means the same cursor row.
	 */
	boolean[] checked;
	CharSequence[] items;
	private ArrayList ids;
	int checkedCount = 0;
	private RegaloApplication app;

	public MultiChoiceView(Context context, Cursor cursor) {
		super(context);
		this.context = context;
		this.app = (RegaloApplication)context.getApplicationContext();
		
		this.setOrientation(HORIZONTAL);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View inflatedLayout = inflater.inflate(R.layout.multi_choice_view, this);
		
		this.icon = (ImageButton) inflatedLayout.findViewById(R.id.multiChoiceIcon);
		
		this.label = (TextView) this.findViewById(R.id.multiChoiceLabel);
		
		this.checked = new boolean[cursor.getCount()];
		this.items = new CharSequence[cursor.getCount()];
		this.ids = new ArrayList();
		
		int i = 0;
		String columnaNombre = "nombre";
		// When the language is "en_en", names come from column nombre_en; any other language uses
		// nombre.
		if (this.app.getLanguage().equals("en_en")) {
			columnaNombre += "_en";
		}
		// moveToNext starts from the cursor's current position. The cursor must sit before its
		// first row for every row to be read into arrays sized by getCount.
		while (cursor.moveToNext()) {
			this.checked[i] = false;
			this.items[i] = cursor.getString(cursor.getColumnIndex(columnaNombre));
			this.ids.add(cursor.getInt(cursor.getColumnIndex("_id")));
			i++;
		}
		
		MultiChoiceListener multiChoiceListener = new MultiChoiceListener(this);
		// The click listener reads items and checked from this view at each click, so arrays later
		// replaced by loadSelection are the ones shown.
		this.setOnClickListener(new ShowChoicesClickListener(this, multiChoiceListener));
	}

	/**
	 * Shows the "none" drawable only when the count is zero, and the "some" drawable for any other
	 * count.
	 */
	final void updateIcon() {
		if (this.checkedCount == 0) {
			this.icon.setImageResource(R.drawable.icon_none_selected);
		} else {
			this.icon.setImageResource(R.drawable.icon_some_selected);
		}
	}

	public final CharSequence getText() {
		return label.getText();
	}

	public final void setText(final String nuevoTexto) {
		this.label.setText(nuevoTexto);
	}

	/**
	 * Marks each row whose _id appears in csv. For example, csv "2,5" over rows with ids 1, 2 and
	 * 3 gives checked false, true, false and a checkedCount of 1. Ids in csv with no matching row
	 * are ignored, and tokens that are not integers are skipped.
	 */
	public final void loadSelection(final String csv, final Cursor cursor) {
		String[] arrIds = csv.split(",");
		
		ArrayList selectedIds = new ArrayList();
		
		for (int i = 0; i < arrIds.length; i++) {
			try {
				selectedIds.add(Integer.valueOf(arrIds[i]));
			} catch (Exception ex) { }
		}
		
		this.checked = new boolean[cursor.getCount()];
		this.items = new CharSequence[cursor.getCount()];
		this.ids = new ArrayList();
		this.checkedCount = 0;
		
		int i = 0;
		String columnaNombre = "nombre";
		if (this.app.getLanguage().equals("en_en")) {
			columnaNombre += "_en";
		}
		while (cursor.moveToNext()) {
			this.checked[i] = selectedIds.contains(cursor.getInt(cursor.getColumnIndex("_id")));
			if (this.checked[i]) {
				this.checkedCount++;
			}
			this.items[i] = cursor.getString(cursor.getColumnIndex(columnaNombre));
			this.ids.add(cursor.getInt(cursor.getColumnIndex("_id")));
			i++;
		}
		
		// The count was rebuilt from zero, so the icon is refreshed to match the new selection.
		this.updateIcon();
	}

	/**
	 * Joins the ids of checked rows with commas, in cursor order. Ids 3, 7 and 9 checked false,
	 * true, true give "7,9", and no selection gives "".
	 */
	public final String getSelectedIds() {
		String resultado = "";
		
		int i = 0;
		Iterator iterator = this.ids.iterator();
		while (iterator.hasNext()) {
			Integer id = (Integer)iterator.next();
			// An empty result means no id has been written yet, so the first checked id goes in
			// without a leading comma.
			if (resultado.equals("")) {
				if (checked[i]) {
					resultado = String.valueOf(id);
				}
			} else {
				if (checked[i]) {
					resultado += "," + String.valueOf(id);
				}
			}
			
			i++;
		}
		
		return resultado;
	}

	/**
	 * Assumes the view's id is 10000 plus an index, so id 10003 gives 3.
	 */
	public final int getIndex() {
		return this.getId() - 10000;
	}

	/**
	 * Resets checked, checkedCount and the icon.
	 */
	public final void clearSelection() {
		for (int i = 0; i < this.checked.length; i++) {
	        this.checked[i] = false;
		}
		this.checkedCount = 0;
		this.updateIcon();
	}

}
