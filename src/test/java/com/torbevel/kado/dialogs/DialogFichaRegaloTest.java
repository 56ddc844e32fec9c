/*
 * Tests the gift form activity that creates or edits one gift of a list. Each test starts from one
 * list, Navidad, inserted into the internal database, opens the form with a gift id, -1 for a new
 * gift, plus the list extras, and checks what lands in the Regalo and Imagen tables and in the
 * files directory. The form keeps an unsaved draft in preferences, so open clears it first. Camera
 * capture is driven by answering the form's capture intent with a written JPEG, with MediaProvider
 * registered under the media authority so the capture can start.
 */
package com.torbevel.kado.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.torbevel.kado.ListaDeRegalosActivity;
import com.torbevel.kado.R;
import com.torbevel.kado.RegaloApplication;
import com.torbevel.kado.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public final class DialogFichaRegaloTest {

	private SQLiteDatabase db;

	@Before
	public void oneList() {
		// The list inserted here gets id 1, matching the LISTA_ID extra that open passes.
		db = ((RegaloApplication) RuntimeEnvironment.getApplication()).getInternalDatabase();
		db.execSQL("insert into Lista (nombre) values ('Navidad')");
	}

	/** Opens the form as the list screen does: the draft cleared, the gift and the list in the extras. */
	private static ActivityController<DialogFichaRegalo> open(final int gift) {
		// Without clearing, a draft left by an earlier form would refill the inputs.
		DialogFichaRegalo.clearPreferences(RuntimeEnvironment.getApplication());
		final Intent intent = new Intent().putExtra("ID_REGALO", gift).putExtra("LISTA_ID", 1).putExtra("LISTA_NOMBRE", "Navidad");
		return Robolectric.buildActivity(DialogFichaRegalo.class, intent).setup();
	}

	private static void type(final DialogFichaRegalo form, final String name, final String description, final String price, final String location) {
		form.nameInput.setText(name);
		form.descriptionInput.setText(description);
		form.priceInput.setText(price);
		form.locationInput.setText(location);
	}

	/**
	 * Joins the first row's columns with bars, e.g. Bufanda|De lana|20 euros|Mercado|1; it fails
	 * if the table is empty.
	 */
	private String row(final String columns) {
		final Cursor cursor = db.rawQuery("select " + columns + " from Regalo", null);
		assertTrue(cursor.moveToFirst());
		String row = cursor.getString(0);
		for (int i = 1; i < cursor.getColumnCount(); i++) {
			row += "|" + cursor.getString(i);
		}
		return row;
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void saveKeepsEachFieldInItsOwnPlaceAndUpdates() {
		DialogFichaRegalo form = open(-1).get();
		type(form, "Bufanda", "De lana", "20 euros", "Mercado");
		// The featured toggle makes destacado 1, the last column checked below; saving returns to
		// the list screen with the list id.
		form.findViewById(R.id.giftFeatured).performClick();
		form.findViewById(R.id.giftSave).performClick();
		final Intent back = shadowOf(form).getNextStartedActivity();
		assertEquals(ListaDeRegalosActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("LISTA_ID", 0));
		assertEquals("Bufanda|De lana|20 euros|Mercado|1", row("nombre, descripcion, precio, ubicacion, destacado"));

		// Reopening gift 1 loads its fields; renaming and saving updates that row, so the name
		// changes while count(*) stays 1.
		form = open(1).get();
		assertEquals("De lana", form.descriptionInput.getText().toString());
		assertEquals("20 euros", form.priceInput.getText().toString());
		assertEquals("Mercado", form.locationInput.getText().toString());
		form.nameInput.setText("Gorro");
		form.findViewById(R.id.giftSave).performClick();
		assertEquals("Gorro|1", row("nombre, count(*)"));
	}

	@Test
	public void emptyNameDoesNothingAndADuplicateWarns() {
		// One Bufanda already exists; saving with an empty name starts nothing, while the same
		// name shows the duplicate message and inserts nothing.
		db.execSQL("insert into Regalo (lista, nombre) values (1, 'Bufanda')");
		final DialogFichaRegalo form = open(-1).get();
		form.findViewById(R.id.giftSave).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
		form.nameInput.setText("Bufanda");
		form.findViewById(R.id.giftSave).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(form.getString(R.string.duplicateGiftMessage), latestMessage());
		assertEquals("1", row("count(*)"));
	}

	@Test
	public void cancelReturnsToTheListAndADraftSurvivesLeaving() {
		// Cancel returns to the list yet keeps the typed values as the draft; the second form,
		// built without LISTA_NOMBRE and without clearing preferences, shows them all again.
		final ActivityController<DialogFichaRegalo> controller = open(-1);
		type(controller.get(), "Bufanda", "De lana", "20 euros", "Mercado");
		controller.get().findViewById(R.id.giftCancel).performClick();
		assertEquals(ListaDeRegalosActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();

		final Intent intent = new Intent().putExtra("ID_REGALO", -1).putExtra("LISTA_ID", 1);
		final DialogFichaRegalo form = Robolectric.buildActivity(DialogFichaRegalo.class, intent).setup().get();
		assertEquals("Bufanda", form.nameInput.getText().toString());
		assertEquals("De lana", form.descriptionInput.getText().toString());
		assertEquals("20 euros", form.priceInput.getText().toString());
		assertEquals("Mercado", form.locationInput.getText().toString());
	}

	/**
	 * The phone's media provider, as far as starting the camera asks it: Android has it scan a
	 * file:// output before the capture starts, and this one hands the file back as it is.
	 */
	public static final class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(final String method, final String path, final Bundle extras) {
			final Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void photoNeedsANameThenIsStoredShownReloadedAndDeleted() throws Exception {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		final DialogFichaRegalo form = open(-1).get();
		// Without a name the photo button warns and starts no capture.
		form.findViewById(R.id.giftPhoto).performClick();
		assertEquals(form.getString(R.string.selectNameFirstMessage), latestMessage());
		assertNull(shadowOf(form).getNextStartedActivityForResult());

		type(form, "Bufanda", "De lana", "20 euros", "Mercado");
		form.findViewById(R.id.giftPhoto).performClick();
		// The capture intent names an output file under the public pictures folder with no colon
		// in its name; the test writes a 40 by 30 JPEG there, as a camera would, and answers
		// RESULT_OK with no data.
		final Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		final File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(shot.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
		assertFalse(shot.getName().contains(":"));
		final FileOutputStream out = new FileOutputStream(shot);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		// Receiving the photo saves the typed gift, stores the image in the files directory under
		// the name kept in Imagen and removes the shot; the thumbnail appears once background work
		// ends.
		Ui.await(() -> form.photoLayout.getChildCount() == 1);
		assertEquals("Bufanda|De lana|20 euros|Mercado", row("nombre, descripcion, precio, ubicacion"));
		final Cursor image = db.rawQuery("select fichero from Imagen where regalo=1", null);
		assertTrue(image.moveToFirst());
		final File stored = new File(form.getFilesDir(), image.getString(0));
		assertTrue(stored.exists());
		assertFalse(shot.exists());

		// Reopening gift 1 loads the thumbnail; tapping it and pressing the negative button
		// deletes the file and its row and hides the thumbnail.
		final DialogFichaRegalo reopened = open(1).get();
		Ui.await(() -> reopened.photoLayout.getChildCount() == 1);
		final View thumbnail = reopened.photoLayout.getChildAt(0);
		thumbnail.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Ui.await(() -> thumbnail.getVisibility() == View.GONE);
		assertFalse(stored.exists());
		assertFalse(db.rawQuery("select * from Imagen", null).moveToFirst());
	}

	@Test
	public void noPictureFolderWarnsAndAnUnreadablePhotoStillShows() throws Exception {
		// The QueLeRegalo folder path is taken by a link to a missing target, and the photo button
		// then shows the save error instead of starting the camera.
		final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QueLeRegalo");
		Files.createSymbolicLink(folder.toPath(), new File(folder, "gone").toPath());
		final DialogFichaRegalo form = open(-1).get();
		form.nameInput.setText("Bufanda");
		form.findViewById(R.id.giftPhoto).performClick();
		assertEquals(form.getString(R.string.errorImageSaveMessage), latestMessage());
		assertNull(shadowOf(form).getNextStartedActivityForResult());

		// With invalid image data disallowed, decoding the text file fails, yet reopening the gift
		// must still add one child to the photo layout.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		db.execSQL("insert into Regalo (lista, nombre) values (1, 'Bufanda')");
		db.execSQL("insert into Imagen (regalo, fichero) values (1, 'rota')");
		final FileOutputStream out = form.openFileOutput("rota", 0);
		out.write("no es una imagen".getBytes());
		out.close();
		final DialogFichaRegalo reopened = open(1).get();
		Ui.await(() -> reopened.photoLayout.getChildCount() == 1);
	}
}
