/*
 * Drives the gift-search results screen end to end. Each test fills the main form through
 * MainActivityTest.fillExample, taps search, and builds BuscaRegalosActivity from the intent the
 * form started, so the results come from the real catalogue query. The tests then check the order
 * of the listed gifts, the empty-result message, the detail dialog and its web search, filing a
 * gift into a named list through the action mode and the list picker, and the home and menu
 * navigation. Results load off the main thread, so the entry point waits on Ui.await before any
 * adapter is read.
 */
package com.torbevel.kado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.dialogs.ListPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public final class BuscaRegalosActivityTest {

	/** Fills the form, taps search and opens the results screen with the intent that the form starts. */
	private static BuscaRegalosActivity search(final String age) throws Exception {
		final MainActivity form = Robolectric.setupActivity(MainActivity.class);
		MainActivityTest.fillExample(form);
		// The age is set after fillExample, so it overrides the 30 that helper types; each test
		// picks the age that decides which gifts match.
		form.ageEditText.setText(age);
		form.findViewById(R.id.searchTextView).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so it can be read only
		// once; the assertion fails early if search started some other screen.
		final Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(BuscaRegalosActivity.class.getName(), intent.getComponent().getClassName());
		final BuscaRegalosActivity results = Robolectric.buildActivity(BuscaRegalosActivity.class, intent).setup().get();
		// The adapter appears only when the background search ends; Ui.await idles the main looper
		// every 10 ms for at most 500 rounds, then fails.
		Ui.await(() -> results.listView.getAdapter() != null);
		return results;
	}

	/**
	 * Reads the names in adapter order, which is the order shown; every item must be a GiftData or
	 * the cast fails.
	 */
	private static List<String> names(final ListView listView) {
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			names.add(((GiftData) listView.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void searchListsTheMatchingGiftsBestFirst() throws Exception {
		final BuscaRegalosActivity results = search("30");
		// With age 30 and the example form four gifts match, best first; List.toString gives the
		// bracketed, comma-separated text compared here.
		assertEquals("[Football shirt, Chef's knife, Match tickets, Cooking class]", names(results.listView).toString());
		assertEquals(results.getString(R.string.results), results.messageView.getText().toString());
		assertEquals(View.VISIBLE, results.findViewById(R.id.busca_ad_container).getVisibility());
	}

	@Test
	public void searchThatMatchesNothingSaysSo() throws Exception {
		// Age 120 matches nothing, so the adapter exists but is empty and the message switches to
		// the no-results string.
		final BuscaRegalosActivity results = search("120");
		assertEquals(0, results.listView.getAdapter().getCount());
		assertEquals(results.getString(R.string.no_results), results.messageView.getText().toString());
	}

	@Test
	public void tapShowsTheGiftAndSearchesTheWebForIt() throws Exception {
		final BuscaRegalosActivity results = search("30");
		// Position 0 is the best-ranked gift, Football shirt, whose detail dialog opens.
		results.listView.performItemClick(null, 0, 0);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Football shirt", ((TextView) dialog.findViewById(R.id.tituloItem)).getText().toString());
		// The positive button starts a view intent on a web search whose query is the gift name
		// with spaces encoded as plus signs.
		Ui.confirm();
		final Intent web = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.google.es/search?q=Football+shirt", web.getDataString());
	}

	/**
	 * Reads the gifts filed under a list straight from the internal database by joining Regalo to
	 * Lista on the list id, so the check does not depend on the UI.
	 */
	private static List<String> giftsOfList(final BuscaRegalosActivity results, final String list) {
		final Cursor cursor = ((RegaloApplication) results.getApplication()).getInternalDatabase().rawQuery(
				"select r.nombre from Regalo r join Lista l on l._id=r.lista where l.nombre=?", new String[] { list });
		final List<String> gifts = new ArrayList<String>();
		while (cursor.moveToNext()) {
			gifts.add(cursor.getString(0));
		}
		return gifts;
	}

	@Test
	public void giftIsFiledIntoANewListAndIntoAnExistingOne() throws Exception {
		final BuscaRegalosActivity results = search("30");
		// A real row view is built for position 1, Chef's knife in the order above, so the
		// long-click handler has a view to act on.
		final View row = results.listView.getAdapter().getView(1, null, results.listView);
		results.listView.getOnItemLongClickListener().onItemLongClick(results.listView, row, 1, 1);
		assertNotNull(results.actionMode);
		// The callback receives the insertInList item from a freshly inflated copy of the action
		// mode menu; it opens the list picker, read next as the latest dialog.
		results.actionModeCallback.onActionItemClicked(results.actionMode,
				Ui.inflate(results, R.menu.actionmodemenu).findItem(R.id.insertInList));
		ListPickerDialog picker = (ListPickerDialog) ShadowDialog.getLatestDialog();
		((TextView) picker.findViewById(R.id.listPickerName)).setText("Cumple de Ana");
		// OK creates the list and files the gift into it; the success toast shows only after
		// queued main-thread work runs, hence the idle call.
		picker.findViewById(R.id.listPickerOk).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(results.getString(R.string.list_picker_success), ShadowToast.getTextOfLatestToast());
		assertEquals("[Chef's knife]", giftsOfList(results, "Cumple de Ana").toString());

		// Second pass: the info button of Football shirt's detail dialog opens the same picker,
		// which now lists the single existing list.
		results.listView.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageButtonInfo).performClick();
		picker = (ListPickerDialog) ShadowDialog.getLatestDialog();
		final ListView lists = (ListView) picker.findViewById(R.id.listPickerList);
		final ListAdapter adapter = lists.getAdapter();
		assertEquals(1, adapter.getCount());
		// Tapping that row files the gift into the existing list without creating another, so the
		// join returns both gifts.
		lists.performItemClick(null, 0, 0);
		assertEquals("[Chef's knife, Football shirt]", giftsOfList(results, "Cumple de Ana").toString());
	}

	@Test
	public void homeAndMyListsStartTheirScreens() throws Exception {
		final BuscaRegalosActivity results = search("30");
		// Ui.home sends android.R.id.home through onOptionsItemSelected, which must return true;
		// the started intent then names the form screen.
		assertTrue(Ui.home(results));
		assertEquals(MainActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Ui.select(results, R.menu.busca_regalos, R.id.menu_my_lists));
		assertEquals(ListasDeRegalosActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
	}
}
