/*
 * Checks the main menu screen: each of its two entries is a view group whose first child shows its
 * title, and clicking one starts the search form, the other the saved lists screen.
 */
package com.torbevel.kado;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class MenuPrincipalActivityTest {

	@Test
	public void showsBothEntriesAndEachStartsItsScreen() {
		final MenuPrincipalActivity activity = Robolectric.setupActivity(MenuPrincipalActivity.class);
		final ViewGroup search = (ViewGroup) activity.findViewById(R.id.primaryImageView);
		final ViewGroup lists = (ViewGroup) activity.findViewById(R.id.secondaryImageView);
		assertEquals(activity.getString(R.string.search_gift), ((TextView) search.getChildAt(0)).getText().toString());
		assertEquals(activity.getString(R.string.listas_title), ((TextView) lists.getChildAt(0)).getText().toString());

		// Each click queues one started intent, so the two reads take them in click order.
		search.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		lists.performClick();
		assertEquals(ListasDeRegalosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
