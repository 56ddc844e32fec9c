/*
 * Shows the results of a gift search. onCreate takes a query string from the launching intent's
 * "SQL" extra and hands it, with the results list view, to LoadGiftsTask. It then attaches click
 * and long-click listeners that receive this activity. Unless the application reports ads
 * disabled, it loads an ad with the user's gender and an approximate birthday. The up button
 * returns to MainActivity and a menu item opens the saved lists.
 */
package com.torbevel.kado;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Calendar;

/**
 * Clase que muestra los resultados de la busqueda de regalos en una activity.
 *
 */
public class BuscaRegalosActivity extends SherlockActivity{

    public static String ageExtraKey = "PARAM_EDAD";
    public static String maleGenderExtraKey = "PARAM_GEN_MALE";

    /**
     * La aplicacion.
     */
    private RegaloApplication app;

    /**
     * La consulta de busqueda de regalos.
     */
    String query = "";
    
    /* Componentes */
    ListView listView;
    TextView messageView;

    ActionMode actionMode = null;

    /**
     * Built during field initialisation, before onCreate runs, so the callback receives this
     * activity before any view has been looked up.
     */
    ActionMode.Callback actionModeCallback = new ActionModeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.busca_regalos);

        com.actionbarsherlock.app.ActionBar actionBar = getSherlock().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.busca_regalos_title));
        Drawable d = getResources().getDrawable(R.drawable.action_bar_background);
        actionBar.setBackgroundDrawable(d);

        app = (RegaloApplication) getApplicationContext();
        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras; if it has none, b is null and this line throws
        // before any view is set up.
        query = b.getString("SQL");
        listView = (ListView) findViewById(R.id.results_list);
        // Both views are looked up before the task starts, because the task receives listView and
        // the query.
        messageView = (TextView) findViewById(R.id.results_message);
        (new LoadGiftsTask(this, this, listView, query)).execute();

        listView.setOnItemClickListener(new ResultItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

        AdView adView = (AdView) findViewById(R.id.busca_ad_view);
        LinearLayout adBack = (LinearLayout) findViewById(R.id.busca_ad_container);
        // When ads are disabled nothing is requested, and the else branch hides the ad area.
        if (!app.isAdsDisabled()) {
            // Look up the AdView as a resource and load a request.
            AdRequest adRequest = new AdRequest();
            adRequest.setGender(app.getGender());
            // The birthday is sent only for a positive age, so an unknown age of 0 adds no
            // birthday to the request.
            if (app.getAge() > 0) {
                Calendar cal = Calendar.getInstance();
                // The birthday is the same month and day, age years back, keeping the current time
                // of day; with an age of 30 it is today's date thirty years ago.
                cal.set(cal.get(Calendar.YEAR) - app.getAge(), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                adRequest.setBirthday(cal.getTime());
            }
            adView.loadAd(adRequest);
        } else {
            // INVISIBLE alone would still reserve the ad's space. Setting the container to GONE
            // collapses the whole area.
            adView.setVisibility(View.INVISIBLE);
            adBack.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSherlock().getMenuInflater();
        inflater.inflate(R.menu.busca_regalos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean returnValue = false;
        if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            // If MainActivity is already in the back stack, CLEAR_TOP finishes every activity
            // above it instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            returnValue = true;
        } else if (itemId == R.id.menu_my_lists) {
            Intent intent = new Intent(this, ListasDeRegalosActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            returnValue = true;
        } else {
            // Any other item goes to the superclass, whose result is returned unchanged.
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
