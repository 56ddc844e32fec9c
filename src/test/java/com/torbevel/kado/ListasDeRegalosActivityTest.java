/*
 * Tests the screen of saved gift lists and holds the database helpers that the other list tests
 * import. Rows are written into the application's internal database with plain SQL, the activity
 * is opened and awaited until its adapter shows as many rows as the Lista table, and each action
 * is driven through the options menu or a long press that starts the action mode. The tests check
 * the name dialog's empty and duplicate cases, the three-list limit unless ads are disabled,
 * opening, renaming, sharing and deleting a list, and the home action.
 */
package com.torbevel.kado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torbevel.kado.base.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public final class ListasDeRegalosActivityTest {

	/**
	 * The same database the activities use, so rows inserted here are seen by them; Robolectric
	 * builds a fresh application for each test.
	 */
	static SQLiteDatabase internal() {
		return ((RegaloApplication) RuntimeEnvironment.getApplication()).getInternalDatabase();
	}

	/**
	 * Returns the new gift's id by reading max(_id), which is that row only while no other insert
	 * runs in between; the price is stored as the text given.
	 */
	static long addGift(final long list, final String name, final String price) {
		internal().execSQL("insert into Regalo (lista, nombre, precio) values (?, ?, ?)", new Object[] { list, name, price });
		final Cursor cursor = internal().rawQuery("select max(_id) from Regalo", null);
		cursor.moveToFirst();
		return cursor.getLong(0);
	}

	private static ListasDeRegalosActivity open() throws Exception {
		final ListasDeRegalosActivity activity = Robolectric.setupActivity(ListasDeRegalosActivity.class);
		// Equating the adapter's count with the table's row count also works for an empty table,
		// where the adapter just has to report zero.
		Ui.await(() -> activity.adapter.getCount() == count("Lista"));
		return activity;
	}

	private static int count(final String table) {
		final Cursor cursor = internal().rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	private static List<String> shown(final ListasDeRegalosActivity activity) {
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			names.add(((ListItem) activity.adapter.getItem(i)).getName());
		}
		return names;
	}

	/** Menu "add list", then the name dialog's save button. */
	private static void addList(final ListasDeRegalosActivity activity, final String name) {
		// Confirm presses the name dialog's save button and idles the looper; a refused name
		// leaves a warning dialog as the latest one.
		assertTrue(Ui.select(activity, R.menu.listas_de_regalos, R.id.menu_add_list));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.listNameInput)).setText(name);
		Ui.confirm();
	}

	/**
	 * Message of the most recent alert dialog, used to read warnings raised instead of a save.
	 */
	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void addListsUpToTheFreeLimit() throws Exception {
		final ListasDeRegalosActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listas_ad_container).getVisibility());
		// An empty name is refused and inserts nothing; the second Navidad is refused with the
		// duplicate message.
		addList(activity, "");
		assertEquals(0, count("Lista"));
		addList(activity, "Navidad");
		addList(activity, "Navidad");
		assertEquals(activity.getString(R.string.duplicateNameMessage), latestMessage());
		addList(activity, "Cumple");
		addList(activity, "Boda");
		// Three distinct lists remain, shown in the order they were added.
		Ui.await(() -> activity.adapter.getCount() == 3);
		assertEquals("[Navidad, Cumple, Boda]", shown(activity).toString());

		// With three lists the add item shows the limit message instead of the name dialog, and
		// the table stays at three.
		assertTrue(Ui.select(activity, R.menu.listas_de_regalos, R.id.menu_add_list));
		assertEquals(activity.getString(R.string.list_limit_reached), latestMessage());
		assertEquals(3, count("Lista"));
	}

	@Test
	public void paidVersionHidesTheAdAndAllowsAFourthList() throws Exception {
		((RegaloApplication) RuntimeEnvironment.getApplication()).setAdsDisabled(true);
		// Ads are switched off before the three lists exist and before the screen opens, so the ad
		// container is gone and D becomes a fourth row.
		for (String name : new String[] { "A", "B", "C" }) {
			internal().execSQL("insert into Lista (nombre) values (?)", new Object[] { name });
		}
		final ListasDeRegalosActivity activity = open();
		assertEquals(View.GONE, activity.findViewById(R.id.listas_ad_container).getVisibility());
		addList(activity, "D");
		assertEquals(4, count("Lista"));
	}

	/** Long press on the row of the list, then the action mode's item. */
	private static void listAction(final ListasDeRegalosActivity activity, final int position, final int action) {
		// A real row gives the long-click handler a view; the handler must start the action mode,
		// checked before the item is dispatched.
		final View row = activity.adapter.getView(position, null, null);
		((ListView) activity.findViewById(R.id.lists_list)).getOnItemLongClickListener().onItemLongClick(null, row, position, position);
		assertNotNull(activity.actionMode);
		activity.actionModeCallback.onActionItemClicked(activity.actionMode,
				Ui.inflate(activity, R.menu.list_actions).findItem(action));
	}

	@Test
	public void listActionsOpenRenameShareAndDelete() throws Exception {
		internal().execSQL("insert into Lista (nombre) values ('Navidad')");
		internal().execSQL("insert into Lista (nombre) values ('Vacía')");
		// Navidad gets two gifts, the first with a price and an image row, while Vacía stays empty
		// for the share warning.
		final long gift = addGift(1, "Bufanda", "20 euros");
		internal().execSQL("insert into Imagen (regalo, fichero) values (?, 'foto.jpg')", new Object[] { gift });
		addGift(1, "Libro", "");
		final ListasDeRegalosActivity activity = open();

		// Open passes the row's id and name, here 1 and Navidad, as the extras the gift screen
		// reads.
		listAction(activity, 0, R.id.action_open_list);
		final Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListaDeRegalosActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("LISTA_ID", 0));
		assertEquals("Navidad", open.getStringExtra("LISTA_NOMBRE"));

		// The rename dialog comes prefilled with the current name; after saving, the adapter
		// reloads in the background.
		listAction(activity, 0, R.id.action_edit_list);
		final EditText name = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listNameInput);
		assertEquals("Navidad", name.getText().toString());
		name.setText("Reyes");
		Ui.confirm();
		Ui.await(() -> "[Reyes, Vacía]".equals(shown(activity).toString()));

		// Sharing wraps an ACTION_SEND intent in a chooser; its text carries the list name and
		// numbered gifts, the price in brackets where set, e.g. 1.-Bufanda (20 euros) then
		// 2.-Libro.
		listAction(activity, 0, R.id.action_share_list);
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		final Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		final String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(": Reyes") && text.contains("1.-Bufanda (20 euros)") && text.contains("2.-Libro"));

		// Position 1 is Vacía, which has no gifts, so sharing shows a warning instead of a
		// chooser.
		listAction(activity, 1, R.id.action_share_list);
		assertEquals(activity.getString(R.string.empty_list_message), latestMessage());

		// Deleting asks first; after confirmation the list, both its gifts and the image row are
		// gone, leaving only Vacía.
		listAction(activity, 0, R.id.action_delete_list);
		assertEquals(activity.getString(R.string.confirm_delete_list), latestMessage());
		Ui.confirm();
		Ui.await(() -> "[Vacía]".equals(shown(activity).toString()));
		assertEquals(0, count("Regalo"));
		assertEquals(0, count("Imagen"));
	}

	@Test
	public void homeReturnsToTheMainMenu() throws Exception {
		final ListasDeRegalosActivity activity = open();
		assertTrue(Ui.home(activity));
		assertEquals(MenuPrincipalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
