/*
 * Keeps the SQLite schema for gift lists and the static row operations that the screens call.
 * Lista holds unique list names, Regalo holds gifts with one unique name per list, and Imagen
 * holds the image file names of each gift. The static methods take a database that is already
 * open, so the helper instance only has to create the tables.
 */
package com.torbevel.kado;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.torbevel.kado.base.GiftData;

import java.io.File;

public final class GiftDatabaseHelper extends SQLiteOpenHelper {
	public GiftDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
	}
	
	/**
	 * Runs when the database is first created; Lista is created before the two tables that
	 * reference it.
	 */
	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL(createListaSql);
		database.execSQL(createRegaloSql);
		database.execSQL(createImagenSql);
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
	
	/**
	 * Returns the new row id, or -1 when the insert fails, for example when the list already has a
	 * gift with this name.
	 */
	public static long insertGift(SQLiteDatabase database, long listaId, GiftData gift) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("lista", listaId);
		contentValues.put("nombre", gift.getName());
		
		// Empty text fields are left out, so the column default '' is stored instead.
		if (!gift.getDescription().equals("")) {
			contentValues.put("descripcion", gift.getDescription());
		}
		
		if (!gift.getPrice().equals("")) {
			contentValues.put("precio", gift.getPrice());
		}
		
		if (!gift.getLocation().equals("")) {
			contentValues.put("ubicacion", gift.getLocation());
		}
		
		contentValues.put("destacado", gift.isFeatured() ? 1 : 0);
		
		long id = -1;
		
		try {
			id = database.insert("Regalo", null, contentValues);
		} catch (SQLException ex) { }
		
		return id;
	}
	
	/**
	 * Only name and description are set here; every other column takes its default.
	 */
	public static long insertGiftFields(SQLiteDatabase database, long listaId, String name, String description) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("lista", listaId);
		contentValues.put("nombre", name);
		contentValues.put("descripcion", description);
		
		long id = -1;
		
		try {
			id = database.insert("Regalo", null, contentValues);
		} catch (SQLException ex) { }
		
		return id;
	}
	
	/**
	 * Returns the id of the list with this name, inserting the list first when no row matches. The
	 * name is UNIQUE, so at most one row can match, and -1 means the step failed.
	 */
	public static long findOrInsertLista(SQLiteDatabase database, String name) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("nombre", name);
		
		final String[] values = { name };
		
		long id = -1;
		
		try {
			Cursor cursor = database.rawQuery("select _id from Lista where nombre=?", values);
			
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			} else {
				id = database.insert("Lista", null, contentValues);
			}
			cursor.close();
		} catch (SQLException ex) { }
		
		return id;
	}
	
	/**
	 * Returns true only when the Regalo row was deleted. A file that cannot be deleted only shows
	 * a toast and does not stop the row deletes.
	 */
	public static boolean deleteGift(Context context, SQLiteDatabase database, long id) {
		Cursor cursor = database.rawQuery("select fichero from Imagen where regalo=" + id, null);
		
		// Remove the gift's image files from internal storage before deleting its rows
		if (cursor.moveToFirst()) {
			do {
				String fichero = cursor.getString(0);
				File file = new File(context.getFilesDir(), fichero);
				
				if (!file.delete()) {
					Toast.makeText(context, "error", Toast.LENGTH_LONG).show();
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// The Imagen rows are removed after their files, because the query above needs those rows
		// to find the file names.
		database.delete("Imagen", "regalo=" + id, null);
		return database.delete("Regalo", "_id=" + id, null) > 0;
	}
	
	/**
	 * Returns the number of rows changed, which is 0 when no gift has this id or the update
	 * throws. An empty description, price or location leaves the stored value as it was.
	 */
	public static long updateGift(SQLiteDatabase database, long id, GiftData gift) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("nombre", gift.getName());
		
		if (!gift.getDescription().equals("")) {
			contentValues.put("descripcion", gift.getDescription());
		}
		
		if (!gift.getPrice().equals("")) {
			contentValues.put("precio", gift.getPrice());
		}
		
		if (!gift.getLocation().equals("")) {
			contentValues.put("ubicacion", gift.getLocation());
		}
		
		contentValues.put("destacado", gift.isFeatured() ? 1 : 0);
		
		long rows = 0;
		
		try {
			rows = database.update("Regalo", contentValues, "_id=" + id, null);
		} catch (SQLException ex) { }
		
		return rows;
	}
	
	String createListaSql = "CREATE TABLE Lista ( _id INTEGER PRIMARY KEY,nombre TEXT UNIQUE)";
	String createRegaloSql = "CREATE TABLE Regalo ( _id INTEGER PRIMARY KEY,lista INTEGER NOT NULL,nombre TEXT DEFAULT '',descripcion TEXT DEFAULT '',precio TEXT DEFAULT '',ubicacion TEXT DEFAULT '',destacado INTEGER DEFAULT 0,UNIQUE(lista,nombre),FOREIGN KEY(lista) REFERENCES Lista(_id) ON DELETE CASCADE)";
	String createImagenSql = "CREATE TABLE Imagen ( _id INTEGER PRIMARY KEY,regalo INTEGER NOT NULL,fichero TEXT DEFAULT '',FOREIGN KEY(regalo) REFERENCES Regalo(_id) ON DELETE CASCADE)";
}
