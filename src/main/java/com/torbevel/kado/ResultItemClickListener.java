package com.torbevel.kado;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevel.kado.base.GiftData;

/**
 * A tap on a result opens a dialog showing the gift's name and price, with web search, accept and
 * info actions.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final BuscaRegalosActivity activity;

    ResultItemClickListener(BuscaRegalosActivity activity) {
        this.activity = activity;
    }

    // Función principal que se encarga de mostrar el dialogo de posibilidades
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        GiftListAdapter adapter = (GiftListAdapter) parent.getAdapter();

        // Creamos el propio dialogo
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the layout's root layout parameters are ignored; AlertDialog sizes
        // the view itself.
        View dialogView = layoutInflater.inflate(R.layout.opciones, null);

        TextView nameView = (TextView) dialogView.findViewById(R.id.tituloItem);
        nameView.setText(((GiftData) adapter.getItem(position)).getName());

        TextView textView = (TextView) dialogView.findViewById(R.id.precioItem);
        // When the price is null the price view keeps its layout default text.
        if (((GiftData) adapter.getItem(position)).getPrice() != null) {
            textView.setText(((GiftData) adapter.getItem(position)).getPrice());
        }

        // The web search uses the name as it was put into the dialog.
        final String search = nameView.getText().toString();

        // Insertamos el valor del contenido del dialogo en el builder
        builder.setView(dialogView);

        // Añadimos las acciones a realizar
        builder.setPositiveButton(R.string.Buscar_Internet, new SearchWebDialogListener(this, search))
                .setNegativeButton(R.string.accept, new CancelItemDialogListener(this));

        // The dialog is created before the info listener is attached, so the listener can dismiss
        // this dialog.
        final AlertDialog dialog = builder.create();

        // Accion a realizar si se hace click en el icono de informacion
        ImageView imageButton = (ImageView) dialogView.findViewById(R.id.imageButtonInfo);
        imageButton.setOnClickListener(new ShowDetailsClickListener(this, position, dialog));

        // Finalmente mostramos el dialogo
        dialog.show();
    }
}
