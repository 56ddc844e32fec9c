/*
 * Shows the gifts stored in one saved list. onCreate reads the list id and name from the intent
 * extras and takes the shared internal database from the application. It attaches the adapter and
 * listeners, sets up ads, and lastly calls queryGifts, which runs ListaDeRegalosQueryTask on a new
 * thread with a query filtered by that list id. loadGifts turns cursor rows of _id, nombre and
 * destacado into GiftData objects. showGiftDialog opens DialogFichaRegalo with the gift id, list
 * id and list name, and up navigation returns to ListasDeRegalosActivity.
 */
package com.torbevel.kado;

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
import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.dialogs.DialogFichaRegalo;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class ListaDeRegalosActivity extends SherlockActivity {

    SQLiteDatabase database = null;

    ListaDeRegalosAdapter adapter;

    ActionMode actionMode = null;

    private ListView listView;

    /**
     * Stays 0 until onCreate reads LISTA_ID. queryGifts and showGiftDialog both use whatever value
     * it holds.
     */
    private int listId = 0;

    private String listName;

    ArrayList items = new ArrayList();

    com.actionbarsherlock.view.ActionMode.Callback actionModeCallback = new ListaDeRegalosActionCallback(this);
    
    RegaloApplication app;

    /**
     * Fondo de un elemento de la lista segun este seleccionado o no.
     */
    int getItemBackground(boolean selected) {
        // Returns a drawable resource id when selected and a color resource id otherwise. Callers
        // get a resource id, not a Drawable.
        return selected ? R.drawable.item_selected_background : R.color.item_background;
    }

    /**
     * Walks the cursor from its first row and returns one GiftData per row, or an empty list if
     * the cursor has no rows. If any read throws, for example because a column is missing, the
     * result is null and rows already read are discarded. The cursor is left open for the caller.
     */
    public static ArrayList loadGifts(final Cursor cursor) {
        ArrayList returnValue = new ArrayList();
        try {
            if (cursor.moveToFirst()) {
                do {
                    GiftData data = new GiftData();
                    data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    data.setName(cursor.getString(cursor.getColumnIndex("nombre")));
                    // Only a stored value of exactly 1 marks a gift as featured; 0 or any other
                    // number gives false.
                    data.setFeatured(cursor.getInt(cursor.getColumnIndex("destacado")) == 1);

                    returnValue.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            returnValue = null;
        }

        return returnValue;
    }

    /**
     * Query para obtener los regalos de la lista.
     */
    final void queryGifts() {
        // The list id is appended as a number, so list 5 gives a query ending in where lista=5.
        String query = "select _id, nombre, destacado from Regalo where lista="
                + listId;

        // The query runs on a separate thread rather than the UI thread. The task receives this
        // activity together with the SQL text.
        Thread t = new Thread(new ListaDeRegalosQueryTask(this, query));
        t.start();
    }

    void showGiftDialog(int giftId) {

        Bundle bundle = new Bundle();
        bundle.putInt("ID_REGALO", giftId);
        bundle.putInt("LISTA_ID", listId);
        bundle.putString("LISTA_NOMBRE", listName);
        // Called before the dialog activity starts, so the dialog opens after clearPreferences has
        // run for this context.
        DialogFichaRegalo.clearPreferences(this);

        Intent intent = new Intent(this, DialogFichaRegalo.class);
        intent.putExtras(bundle);

        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_de_regalos);

        // The intent must carry extras with LISTA_NOMBRE and LISTA_ID; a missing bundle makes the
        // reads below throw.
        Bundle b = getIntent().getExtras();
        com.actionbarsherlock.app.ActionBar actionBar = getSherlock().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        listName = b.getString("LISTA_NOMBRE");
        actionBar.setTitle(getString(R.string.lista_title_prefix) + " " + listName);
        Drawable d = getResources().getDrawable(R.drawable.action_bar_background);
        actionBar.setBackgroundDrawable(d);

        // Must be read before queryGifts runs at the end of onCreate; otherwise the query would
        // filter on list 0.
        listId = b.getInt("LISTA_ID");

        app = (RegaloApplication) getApplicationContext();
        this.database = app.getInternalDatabase();

        listView = (ListView) findViewById(R.id.gifts_list);
        listView.setOnItemLongClickListener(new ListaDeRegalosLongClickListener(this));
        listView.setOnItemClickListener(new ListaDeRegalosItemClickListener(this));
        adapter = new ListaDeRegalosAdapter(this, this, R.layout.gift_list_item,  R.id.gift_item_name);
        listView.setAdapter(adapter);

        AdView adView = (AdView) findViewById(R.id.lista_ad_view);
        LinearLayout adBack = (LinearLayout) findViewById(R.id.lista_ad_container);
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

        // Runs last, so listId, the database and the adapter are all set before the background
        // query starts.
        queryGifts();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSherlock().getMenuInflater();
        inflater.inflate(R.menu.lista_de_regalos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean returnValue = false;
        if (itemId == R.id.menu_add_gift) {
            // Adding from the menu passes -1 as ID_REGALO, along with the current list id and
            // name.
            showGiftDialog(-1);
            returnValue = true;
        } else if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, ListasDeRegalosActivity.class);
            // addFlags keeps any flags already on the intent; on a new intent this behaves like
            // setFlags, clearing activities above the lists screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

}
