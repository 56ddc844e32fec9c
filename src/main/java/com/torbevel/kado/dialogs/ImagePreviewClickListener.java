/*
 * Opens a preview when a thumbnail is tapped: it takes the ImageHolder from the view's tag, loads
 * a scaled bitmap of that file into an inflated preview layout, and shows an AlertDialog whose
 * close button cancels it and whose delete button starts deleting that same image.
 */
package com.torbevel.kado.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torbevel.kado.R;
import com.torbevel.kado.base.Utils;

final class ImagePreviewClickListener implements ImageView.OnClickListener {
		
		final DialogFichaRegalo dialog;

		ImagePreviewClickListener(DialogFichaRegalo dialog) {
			this.dialog = dialog;
		}
		
		public final void onClick(View v) {
			// The tapped view's tag must be an ImageHolder; any other tag type throws
			// ClassCastException.
			final ImageHolder imgHolder = (ImageHolder)v.getTag();
			
			// Creamos el dialogo con imagen
    		LayoutInflater inflater = (LayoutInflater)dialog.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View previewView = inflater.inflate(R.layout.preview_layout, null);
    		
    		ImageView previewPicture = (ImageView) previewView.findViewById(R.id.previewImage);
    		
    		// The bitmap is bounded to 500 dp each way, converted to pixels for the screen
    		// density.
    		previewPicture.setImageBitmap(Utils.loadScaledBitmap(imgHolder.uri, Utils.dpToPx(dialog.context, 500),
    				Utils.dpToPx(dialog.context, 500), true));
    		
    		AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
    		builder.setView(previewView)
    			   .setPositiveButton(R.string.closeLabel, new DismissDialogClickListener(this));
    		
    		builder.setNegativeButton(R.string.deleteLabel, new DeleteImageClickListener(this, imgHolder));
    		
    		AlertDialog dlg = builder.create();
			dlg.show();
		}
	}
