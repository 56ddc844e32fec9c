package com.torbevel.kado;

import android.widget.TextView;

// Estructura de datos que contiene las 2 etiquetas de cada fila
final class ViewHolder {
    TextView nameView;
    TextView descriptionView;
}
