package com.torbevel.kado;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;

/**
 * Inflates a menu as the action bar would, so a test can hand its items to onOptionsItemSelected
 * (ABS keeps the real options menu away from Robolectric).
 */
final class Menus {

	static MenuBuilder inflate(final SherlockActivity activity, final int menuId) {
		final MenuBuilder menu = new MenuBuilder(activity);
		activity.getSupportMenuInflater().inflate(menuId, menu);
		return menu;
	}

	static boolean select(final SherlockActivity activity, final int menuId, final int itemId) {
		return activity.onOptionsItemSelected(inflate(activity, menuId).findItem(itemId));
	}

	static boolean home(final SherlockActivity activity) {
		final MenuItem home = new MenuBuilder(activity).add(0, android.R.id.home, 0, "home");
		return activity.onOptionsItemSelected(home);
	}
}
