package com.torbevel.kado;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles a choice in the language dialog, where the index id selects an entry in languageValues.
 */
final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String[] languageValues;

    LanguageChoiceListener(MainActivity activity, String[] languageValues) {
        this.activity = activity;
        this.languageValues = languageValues;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        String selectedLang = activity.application.getLanguage();

        // Sólo si se ha seleccionado otro idioma lo seleccionamos; si no, no hacemos nada
        if (!languageValues[id].equals(selectedLang)) {
            activity.application.setLanguage(languageValues[id]);

            // Relanzamos la actividad para que refresque el layout
            Intent intent = new Intent(activity, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP drops the old MainActivity from the stack, so the relaunched
            // one is built with the new language.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
