/*
 * Read back from a thumbnail's tag; holds the image file URI, its Imagen row id and its view.
 */
package com.torbevel.kado.dialogs;

import android.net.Uri;
import android.widget.ImageView;

final class ImageHolder {
		Uri uri;
		int imageId;
		ImageView imageView;
		
		final DialogFichaRegalo dialog;
		
		ImageHolder(DialogFichaRegalo dialog) {
			this.dialog = dialog;
		}
	}
