package com.torbevel.kado;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a browser search for the gift name.
 */
final class SearchWebDialogListener implements DialogInterface.OnClickListener {
    final ResultItemClickListener owner;
    private final String query;

    SearchWebDialogListener(ResultItemClickListener owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Lanzamos una búsqueda en google con el nombre del regalo

        // Transformamos al term un espacio por el carácter +
        String term = Uri.encode(query, " ");
        // Other characters such as & or # are encoded first, so they stay part of the term.
        // For example "red scarf" becomes "red+scarf".
        term = term.replace(" ", "+");
        // Y lo realizamos con el querystring
        Uri uri = Uri.parse("https://www.google.es/search?q=" + term);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // TODO Comprobar que hay uno disponible
        owner.activity.startActivity(intent);
    }
}
