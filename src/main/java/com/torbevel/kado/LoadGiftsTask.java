package com.torbevel.kado;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbevel.kado.base.GiftData;

import java.util.ArrayList;

/**
 * Runs the search query off the UI thread, shows a progress dialog while it runs, and fills the
 * list with the results.
 */
final class LoadGiftsTask extends AsyncTask {
    final BuscaRegalosActivity activity;
    ProgressDialog progressDialog;
    Context context;
    String query;
    private ListView listView;

    public LoadGiftsTask(BuscaRegalosActivity activity, Context context, ListView listView, String query) {
        super();
        this.activity = activity;
        this.context = context;
        this.query = query;
        this.listView = listView;
    }

    // Método que construye el adapter con la base de datos
    private ArrayAdapter loadAdapter() {
        RegaloApplication app = (RegaloApplication) activity.getApplicationContext();
        SQLiteDatabase db = app.getDatabase();
        ArrayList<GiftData> items = new ArrayList<>();
        try {
            // Any error in the query is caught and printed, so it shows as "no results" and not as
            // a crash.
            Cursor c = db.rawQuery(query, null);
            // Nos movemos al primer registro, para progresar hasta el último
            if (c.moveToFirst()) {
                do {
                    // Insertamos todos los valores obtenidos en una estructura de tipo GiftData
                    items.add(new GiftData(c.getString(1), (c.getString(2).equals("") ? activity.getString(
                            R.string.no_price) : c.getString(2))));
                } while (c.moveToNext()); // Nos movemos al siguiente
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Construimos el adapter que mostrará la ListView
        return new GiftListAdapter(activity, (Activity) context, items);
    }

    // Al ejecutar el "execute" se ejecuta esta función
    @Override
    protected final Object doInBackground(Object... params) {
        // Devuelve el adapter con los resultados
        return loadAdapter();
    }

    // Cuando la tarea ha terminado...
    @Override
    protected final void onPostExecute(Object result) {
        ArrayAdapter adapter = (ArrayAdapter) result;
        super.onPostExecute(adapter);
        // Metemos en el List View el adapter con el resultado obtenido de la base de datos
        listView.setAdapter(adapter);
        // Y cerramos el cuadro con el mensaje
        progressDialog.dismiss();

        // The message is chosen from the adapter count, so a failed query shows the no-results
        // text.
        if (adapter.getCount() == 0) {
            // Modificamos el texto del TextView para ahora indicar que no se encontraron resultados
            activity.messageView.setText(R.string.no_results);
        } else {
            // Indicamos que se encontraron resultados
            activity.messageView.setText(R.string.results);
        }
    }

    // Antes de ejecutar mostramos un cuadro de carga
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        // Mensaje de carga
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        // Configurado para poder cancelar el proceso
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Y mostramos el cuadro de carga
        progressDialog.show();
    }

}
