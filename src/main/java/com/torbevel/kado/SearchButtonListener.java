/*
 * Checks the search form when its button is pressed: each of the four spinners must have a label
 * and the text field must not be empty. Each missing item adds a line to one message, which is
 * shown in a warning dialog with a single accept button. When nothing is missing, the query built
 * by the main activity goes to BuscaRegalosActivity in a bundle under the key "SQL".
 */
package com.torbevel.kado;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    final MainActivity activity;

    SearchButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Validamos que toda la información necesaria esté disponible
        String errorMessage = "";
        // Each check appends its own line, so all gaps are listed at once; for example, two empty
        // spinners give two lines, each starting with a newline and a dash.
        if (activity.sexSpinner.getLabel().equals("")) {
            errorMessage = errorMessage + "\n - " + activity.getString(R.string.select_gender);
        }
        // The raw text is compared with the empty string, so a field holding only spaces counts as
        // filled.
        if (activity.ageEditText.getText().toString().equals("")) {
            errorMessage = errorMessage + "\n - " + activity.getString(R.string.filling_name);
        }
        if (activity.relationSpinner.getLabel().equals("")) {
            errorMessage = errorMessage + "\n - " + activity.getString(R.string.select_occasion);
        }
        if (activity.priceSpinner.getLabel().equals("")) {
            errorMessage = errorMessage + "\n - " + activity.getString(R.string.select_age);
        }
        if (activity.eventSpinner.getLabel().equals("")) {
            errorMessage = errorMessage + "\n - " + activity.getString(R.string.select_interest);
        }

        if (!errorMessage.equals("")) {
            // Si falta información mostramos un mensaje informando al usuario
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.warning);
            builder.setMessage(activity.getString(R.string.search_data) + "\n" + errorMessage);

            DialogInterface.OnClickListener dialogClickListener =
                    new DismissDialogListener(this);

            builder.setPositiveButton(R.string.accept, dialogClickListener);
            builder.create().show();
        } else {
            // Si ya se ha introducido toda la información, lanzamos la secuencia de búsqueda
            Intent intent = new Intent(activity, BuscaRegalosActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SQL", activity.buildSearchQuery());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
