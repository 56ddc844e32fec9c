package com.torbevel.kado;

import android.content.DialogInterface;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * What the tests do as a user would: menu items through onOptionsItemSelected, from a menu inflated
 * as the action bar would (ABS keeps the real options menu away from Robolectric), dialog buttons,
 * and waiting for the app's background threads.
 */
public final class Ui {

	public static MenuBuilder inflate(final SherlockActivity activity, final int menuId) {
		final MenuBuilder menu = new MenuBuilder(activity);
		activity.getSupportMenuInflater().inflate(menuId, menu);
		return menu;
	}

	public static boolean select(final SherlockActivity activity, final int menuId, final int itemId) {
		return activity.onOptionsItemSelected(inflate(activity, menuId).findItem(itemId));
	}

	public static boolean home(final SherlockActivity activity) {
		final MenuItem home = new MenuBuilder(activity).add(0, android.R.id.home, 0, "home");
		return activity.onOptionsItemSelected(home);
	}

	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds, while the app's background threads work. */
	public static void await(final Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		if (!condition.call()) {
			throw new AssertionError("timed out");
		}
	}
}
