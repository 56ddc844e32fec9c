/*
 * Shows every saved gift list and acts on them. onCreate takes the shared database from the
 * application, attaches the adapter and listeners, sets up ads, and calls queryLists, which runs
 * ListasDeRegalosQueryTask on a new thread. loadLists converts rows of _id and nombre into
 * ListItem objects. openList looks up a list's name and starts ListaDeRegalosActivity with the
 * LISTA_ID and LISTA_NOMBRE extras that activity reads. shareList builds a numbered text of a
 * list's gifts and sends it through a chooser. When ads are enabled, adding a list is refused once
 * three already exist.
 */
package com.torbevel.kado;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torbevel.kado.base.ListItem;
import com.torbevel.kado.base.Utils;
import com.torbevel.kado.dialogs.ListNameDialog;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class ListasDeRegalosActivity extends SherlockActivity implements ActionMode.Callback {

    SQLiteDatabase database = null;

    ListasDeRegalosAdapter adapter;

    ActionMode actionMode = null;

    private ListView listView;

    ArrayList items = new ArrayList();

    com.actionbarsherlock.view.ActionMode.Callback actionModeCallback = new ListasDeRegalosActionCallback(this);

    private RegaloApplication app;

    /**
     * Returns one ListItem per cursor row, or an empty list when there are no rows. It returns
     * null if any read throws, discarding the rows read so far. The cursor is not closed here.
     */
    public static ArrayList loadLists(final Cursor cursor) {
        ArrayList returnValue = new ArrayList();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ListItem data = new ListItem(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor
                            .getColumnIndex("nombre")));
                    returnValue.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            returnValue = null;
        }

        return returnValue;
    }

    /**
     * Query para obtener todas las listas guardadas.
     */
    final void queryLists() {
        // Has no filter, so every stored list is loaded.
        String query = "select _id, nombre from Lista";
        Thread t = new Thread(new ListasDeRegalosQueryTask(this, query));
        t.start();
    }

    /**
     * Muestra el dialogo de insercion/edicion de listas
     */
    void showListDialog(int listId) {

        // Receives -1 from the add menu item. The refresh listener gets this activity so the
        // screen can react after the dialog.
        ListNameDialog listNameDialog = new ListNameDialog(this, listId, new ListasRefreshListener(this));
        listNameDialog.show();

    }

    /**
     * Abre la lista con sus regalos.
     */
    void openList(int listId) {
        // The id is passed as a bound argument, so list 7 is looked up as the string "7".
        Cursor c = database.rawQuery("select nombre from Lista where _id=?", new String[] { String.valueOf(listId) });
        // If no list has this id, nothing is started, but the cursor is still closed below.
        if (c.moveToFirst()) {
            Intent intent = new Intent(this, ListaDeRegalosActivity.class);
            intent.putExtra("LISTA_ID", listId);
            intent.putExtra("LISTA_NOMBRE", c.getString(0));
            startActivity(intent);
        }
        c.close();
    }

    /**
     * Comparte como texto los regalos de una lista.
     */
    void shareList(int listId) {
        // Numbering is 1-based and counts each gift row in cursor order.
        int position = 1;
        // The query starts from Regalo, so it returns rows only when the list has gifts. Every row
        // repeats the list name in column 1, next to the gift name (0) and price (2).
        Cursor c = database.rawQuery("select r.nombre, l.nombre, r.precio from Regalo r left outer join Lista l on l._id=r.lista where r.lista="
                + listId, null);
        String text = "";
        if (c.moveToFirst()) {
            // The header uses the list name taken from the first row only.
            text = getString(R.string.share_list_label) + ": " + c.getString(1);
            do {
                // Each gift adds a new indented line, so the second gift named Book adds "\n
                // 2.-Book".
                text = text + "\n  " + position + ".-" + c.getString(0);
                // The price is appended in parentheses only when it is not an empty string; for
                // example, Book with price 15 becomes "2.-Book (15)".
                if (!c.getString(2).equals("")) {
                    text = text + " (" + c.getString(2) + ")";
                }
                position++;
            } while (c.moveToNext());
        }
        c.close();
        // text stays empty only when the query returned no rows, because any row adds the header
        // first.
        if (text.equals("")) {
            // Lista sin regalos: no hay nada que compartir.
            Utils.showMessage(this, R.string.empty_list_title, R.string.empty_list_message);
        } else {
            // A blank line separates the gift lines from the footer text.
            String shareText = text + "\n\n" + getString(R.string.share_footer) + "\nhttp://shortlink.example/app";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");
            // Wrapping the intent in a chooser lets the user pick the target app each time instead
            // of using a saved default.
            startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_chooser_title)));
        }
    }

    @Override
    public boolean onActionItemClicked(com.actionbarsherlock.view.ActionMode mode,
            com.actionbarsherlock.view.MenuItem item) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listas_de_regalos);

        com.actionbarsherlock.app.ActionBar actionBar = getSherlock().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.listas_title));
        Drawable d = getResources().getDrawable(R.drawable.action_bar_background);
        actionBar.setBackgroundDrawable(d);

        app = (RegaloApplication) getApplicationContext();
        this.database = app.getInternalDatabase();

        listView = (ListView) findViewById(R.id.lists_list);
        listView.setOnItemLongClickListener(new ListasDeRegalosLongClickListener(this));
        listView.setOnItemClickListener(new ListasDeRegalosItemClickListener(this));
        adapter = new ListasDeRegalosAdapter(this, this, R.layout.list_list_item, R.id.list_item_name);
        listView.setAdapter(adapter);

        AdView adView = (AdView) findViewById(R.id.listas_ad_view);
        LinearLayout adBack = (LinearLayout) findViewById(R.id.listas_ad_container);
        if (!app.isAdsDisabled()) {
            // Look up the AdView as a resource and load a request.
            AdRequest adRequest = new AdRequest();
            adRequest.setGender(app.getGender());
            if (app.getAge() > 0) {
                Calendar cal = Calendar.getInstance();
                cal.set(cal.get(Calendar.YEAR) - app.getAge(), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                adRequest.setBirthday(cal.getTime());
            }
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.INVISIBLE);
            adBack.setVisibility(View.GONE);
        }
        queryLists();
    }

    @Override
    public boolean onCreateActionMode(com.actionbarsherlock.view.ActionMode mode, com.actionbarsherlock.view.Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSherlock().getMenuInflater();
        inflater.inflate(R.menu.listas_de_regalos, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(com.actionbarsherlock.view.ActionMode mode) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean returnValue = false;
        if (itemId == R.id.menu_add_list) {
            // The count check runs only when ads are enabled. Otherwise the dialog opens with no
            // limit.
            if (!app.isAdsDisabled()) {
                // La version gratuita admite un maximo de tres listas.
                Cursor c = database.rawQuery("select count(*) from Lista", null);
                // With three lists already saved the count is 3, so a fourth is refused. The early
                // return skips showListDialog.
                if (c.moveToFirst() && c.getInt(0) >= 3) {
                    AlertDialog alertDialog = Utils.createConfirmDialog(this, R.string.list_limit_reached);
                    alertDialog.show();
                    return true;
                }
            }
            showListDialog(-1);
            returnValue = true;
        } else if (itemId == android.R.id.home) {
            // Up goes to MenuPrincipalActivity; CLEAR_TOP finishes any activities above an
            // existing instance of it.
            Intent intent = new Intent(this, MenuPrincipalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    public boolean onPrepareActionMode(com.actionbarsherlock.view.ActionMode mode, com.actionbarsherlock.view.Menu menu) {
        return false;
    }

}
