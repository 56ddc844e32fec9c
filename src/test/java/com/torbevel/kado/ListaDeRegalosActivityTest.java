/*
 * Tests the screen that shows the gifts of one list, started with the list id and name as the
 * extras listIntent builds. Rows are inserted straight into the internal database through the
 * helpers of ListasDeRegalosActivityTest before the activity is built, and each test waits on
 * Ui.await because the adapter fills in the background. The tests cover the featured-row
 * background, opening the gift form for a new or an existing gift, deleting a gift with its image
 * file and row, and the home action.
 */
package com.torbevel.kado;

import static com.torbevel.kado.ListasDeRegalosActivityTest.addGift;
import static com.torbevel.kado.ListasDeRegalosActivityTest.internal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.torbevel.kado.dialogs.DialogFichaRegalo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public final class ListaDeRegalosActivityTest {

	/**
	 * Carries the two extras the list screen reads; the tests pass list id 1, the first Lista row
	 * they insert.
	 */
	static Intent listIntent(final int list, final String name) {
		return new Intent().putExtra("LISTA_ID", list).putExtra("LISTA_NOMBRE", name);
	}

	@Test
	public void showsTheGiftsAndOpensTheGiftForm() throws Exception {
		internal().execSQL("insert into Lista (nombre) values ('Navidad')");
		addGift(1, "Bufanda", "");
		// Inserted by hand so destacado is 1, a column addGift cannot set.
		internal().execSQL("insert into Regalo (lista, nombre, destacado) values (1, 'Reloj', 1)");
		final ListaDeRegalosActivity activity = Robolectric.buildActivity(ListaDeRegalosActivity.class, listIntent(1, "Navidad")).setup().get();
		Ui.await(() -> activity.adapter.getCount() == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lista_ad_container).getVisibility());

		// Position 0 is the plain gift and 1 the featured one: the plain row keeps a colour
		// background, the featured row the selected-item drawable.
		final View plain = activity.adapter.getView(0, null, null);
		final View featured = activity.adapter.getView(1, null, null);
		assertTrue(plain.getBackground() instanceof ColorDrawable);
		assertEquals(R.drawable.item_selected_background, shadowOf(featured.getBackground()).getCreatedFromResId());

		assertTrue(Ui.select(activity, R.menu.lista_de_regalos, R.id.menu_add_gift));
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(DialogFichaRegalo.class.getName(), form.getComponent().getClassName());
		// Adding a gift passes -1 as ID_REGALO; the default of 0 here makes a missing extra fail
		// the check.
		assertEquals(-1, form.getIntExtra("ID_REGALO", 0));

		((ListView) activity.findViewById(R.id.gifts_list)).performItemClick(null, 1, 1);
		form = shadowOf(activity).getNextStartedActivity();
		// Tapping position 1 opens the form on Reloj, the second gift inserted, whose id is 2,
		// together with its list id.
		assertEquals(2, form.getIntExtra("ID_REGALO", 0));
		assertEquals(1, form.getIntExtra("LISTA_ID", 0));
	}

	@Test
	public void longPressDeletesTheGiftAndItsImages() throws Exception {
		internal().execSQL("insert into Lista (nombre) values ('Navidad')");
		final long gift = addGift(1, "Bufanda", "");
		addGift(1, "Libro", "");
		// The image row names file foto, which is then created in the app's files directory so the
		// test can see the delete remove it.
		internal().execSQL("insert into Imagen (regalo, fichero) values (?, 'foto')", new Object[] { gift });
		final ListaDeRegalosActivity activity = Robolectric.buildActivity(ListaDeRegalosActivity.class, listIntent(1, "Navidad")).setup().get();
		final File photo = new File(activity.getFilesDir(), "foto");
		new FileOutputStream(photo).close();
		Ui.await(() -> activity.adapter.getCount() == 2);

		final View row = activity.adapter.getView(0, null, null);
		((ListView) activity.findViewById(R.id.gifts_list)).getOnItemLongClickListener().onItemLongClick(null, row, 0, 0);
		activity.actionModeCallback.onActionItemClicked(activity.actionMode,
				Ui.inflate(activity, R.menu.gift_actions).findItem(R.id.action_delete_gift));
		// Deletion runs in the background; once the list drops to one row the file and every
		// Imagen row must be gone.
		Ui.await(() -> activity.adapter.getCount() == 1);
		assertFalse(photo.exists());
		assertFalse(internal().rawQuery("select * from Imagen", null).moveToFirst());
	}

	@Test
	public void homeReturnsToMyLists() {
		final ListaDeRegalosActivity activity = Robolectric.buildActivity(ListaDeRegalosActivity.class, listIntent(1, "Navidad")).setup().get();
		assertTrue(Ui.home(activity));
		assertEquals(ListasDeRegalosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
