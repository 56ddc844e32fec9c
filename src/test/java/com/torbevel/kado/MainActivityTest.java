/*
 * Tests the gift-search form: the interest views built from the catalogue, the four choices picked
 * through dialogs, values kept across a destroyed activity, validation on search, reset, language
 * change, rating and home navigation. The static helpers pick and fillExample are shared with
 * BuscaRegalosActivityTest, which relies on fillExample producing a search that finds gifts. Each
 * choice is made as a user would, by tapping the visible text view and then a row of the dialog it
 * opens, with the main looper idled so dialogs and their results appear.
 */
package com.torbevel.kado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevel.kado.base.MultiChoiceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {

	/**
	 * Lists each child's text in layout order; multi-choice views are wrapped in brackets so the
	 * expected text tells them from plain checkboxes, e.g. [Cooking, [Music]].
	 */
	private static List<String> texts(final LinearLayout layout) {
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			texts.add(child instanceof MultiChoiceView ? "[" + ((MultiChoiceView) child).getText() + "]"
					: ((TextView) child).getText().toString());
		}
		return texts;
	}

	/** Picks a spinner row as a user does: a tap on its text view, then on the row in the dialog. */
	static void pick(final TextView choice, final int position) {
		// The click posts the dialog; the second idle lets the chosen row reach the form before
		// the caller reads it.
		choice.performClick();
		ShadowLooper.idleMainLooper();
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(position);
		ShadowLooper.idleMainLooper();
	}

	/** The form of the README example: male, 30, partner, moderate price and others, birthday, Cooking and Football. */
	static void fillExample(final MainActivity activity) {
		// Positions are zero-based dialog rows; the interest views are found by numeric view id,
		// and the last click picks row 1 of the multi-choice view's dialog.
		pick(activity.clearSexText, 0);
		activity.ageEditText.setText("30");
		pick(activity.clearRelationText, 1);
		pick(activity.clearPriceText, 1);
		activity.otherPricesCheckBox.setChecked(true);
		pick(activity.clearEventText, 0);
		((CheckBox) activity.findViewById(2)).performClick();
		activity.findViewById(10001).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
	}

	@Test
	public void formIsFilledFromTheCatalogueInAlphabeticalOrder() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Plain entries are checkboxes and bracketed ones multi-choice views, sorted by name
		// across both kinds.
		assertEquals("[Cooking, Fashion, [Music], Nature, Reading, [Sports], [Technology], Travel]",
				texts((LinearLayout) activity.findViewById(R.id.interesesLayout)).toString());
		final LinearLayout indifferent = (LinearLayout) activity.findViewById(R.id.interesesIndiferenteLayout);
		assertEquals(View.VISIBLE, indifferent.getVisibility());
		assertEquals("[" + activity.getString(R.string.indiferente) + "]", texts(indifferent).toString());
		// The indifferent option sits in its own visible layout and has view id 6.
		assertEquals(6, indifferent.getChildAt(0).getId());
	}

	@Test
	public void pickStoresTheCodeAndShowsTheText() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Each pick stores a code as the label and shows the row's text: sex row 1 stores M, and
		// relation row 2, price row 3 and event row 2 store the position plus one.
		pick(activity.clearSexText, 1);
		assertEquals("M", activity.sexSpinner.getLabel());
		assertEquals(activity.getString(R.string.female), activity.clearSexText.getText().toString());
		pick(activity.clearRelationText, 2);
		assertEquals("3", activity.relationSpinner.getLabel());
		assertEquals("Parent", activity.clearRelationText.getText().toString());
		pick(activity.clearPriceText, 3);
		assertEquals("4", activity.priceSpinner.getLabel());
		assertEquals(activity.getString(R.string.old), activity.clearPriceText.getText().toString());
		pick(activity.clearEventText, 2);
		assertEquals("3", activity.eventSpinner.getLabel());
		assertEquals("Wedding", activity.clearEventText.getText().toString());
	}

	@Test
	public void formSurvivesLeavingTheScreen() {
		// The controller lets the test pause, stop and destroy the form, so its values must be
		// saved on the way out; a new activity then reads them back.
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		fillExample(controller.get());
		controller.pause().stop().destroy();

		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Every value of fillExample returns: sex row 0 is H, relation and price row 1 are code 2,
		// event row 0 is code 1, and the multi-choice view reports 10 as its selected ids.
		assertEquals("H", activity.sexSpinner.getLabel());
		assertEquals("30", activity.ageEditText.getText().toString());
		assertEquals("Partner", activity.clearRelationText.getText().toString());
		assertEquals("2", activity.relationSpinner.getLabel());
		assertEquals("2", activity.priceSpinner.getLabel());
		assertTrue(activity.otherPricesCheckBox.isChecked());
		assertEquals("1", activity.eventSpinner.getLabel());
		assertTrue(((CheckBox) activity.findViewById(2)).isChecked());
		assertEquals("10", ((MultiChoiceView) activity.findViewById(10001)).getSelectedIds());
	}

	@Test
	public void searchWithMissingFieldsWarnsOnceAndListsEach() {
		// Only relation is picked and the age is cleared; one warning dialog lists the message of
		// each missing input, leaves out the occasion message, and no results screen starts.
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		pick(activity.clearRelationText, 1);
		activity.ageEditText.setText("");
		activity.findViewById(R.id.searchTextView).performClick();

		final String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		for (int missing : new int[] { R.string.select_gender, R.string.filling_name, R.string.select_age, R.string.select_interest }) {
			assertTrue(message, message.contains(activity.getString(missing)));
		}
		assertFalse(message.contains(activity.getString(R.string.select_occasion)));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * A cleared form has empty codes and texts in all four choices and the age, both kinds of
	 * interest view unchecked and no selected ids.
	 */
	private static void assertCleared(final MainActivity activity) {
		for (String label : new String[] { activity.sexSpinner.getLabel(), activity.relationSpinner.getLabel(),
				activity.priceSpinner.getLabel(), activity.eventSpinner.getLabel(), activity.ageEditText.getText().toString(),
				activity.clearSexText.getText().toString(), activity.clearRelationText.getText().toString(),
				activity.clearPriceText.getText().toString(), activity.clearEventText.getText().toString() }) {
			assertEquals("", label);
		}
		assertFalse(activity.otherPricesCheckBox.isChecked());
		assertFalse(((CheckBox) activity.findViewById(2)).isChecked());
		assertEquals("", ((MultiChoiceView) activity.findViewById(10001)).getSelectedIds());
	}

	@Test
	public void resetByHelpImageAndByMenuClearsEveryInput() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		fillExample(activity);
		// Two routes to reset, each behind a confirm dialog: the help image and the reset menu
		// item; the form is refilled between them so the second reset has something to clear.
		activity.findViewById(R.id.helpImageView).performClick();
		Ui.confirm();
		assertCleared(activity);

		fillExample(activity);
		assertTrue(Ui.select(activity, R.menu.activity_compositeview, R.id.reset));
		Ui.confirm();
		assertCleared(activity);
	}

	@Test
	public void newLanguageRebuildsTheFormWithItsNames() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Row 0 of the language dialog stores es_es and relaunches the form; the new activity is
		// built from that intent so it uses the new language.
		assertTrue(Ui.select(activity, R.menu.activity_compositeview, R.id.language));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("es_es", activity.application.getLanguage());
		final Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());

		final MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
		// Catalogue names are now in Spanish and sorted again, so Deporte moves ahead of Lectura.
		assertEquals("[Cocina, [Deporte], Lectura, Moda, [Música], Naturaleza, [Tecnología], Viajes]",
				texts((LinearLayout) rebuilt.findViewById(R.id.interesesLayout)).toString());
		pick(rebuilt.clearRelationText, 1);
		assertEquals("Pareja", rebuilt.clearRelationText.getText().toString());
	}

	@Test
	public void rateOpensTheStoreAndIsHiddenFromThenOn() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Rating opens the store page through a market URI for the app's package; the options
		// menu, inflated and prepared by hand afterwards, then hides the rate item.
		assertTrue(Ui.select(activity, R.menu.activity_compositeview, R.id.rateapp));
		final Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.torbevel.kado", store.getDataString());

		final com.actionbarsherlock.view.Menu menu = Ui.inflate(activity, R.menu.activity_compositeview);
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.rateapp).isVisible());
	}

	@Test
	public void homeReturnsToTheMainMenu() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(Ui.home(activity));
		assertEquals(MenuPrincipalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
