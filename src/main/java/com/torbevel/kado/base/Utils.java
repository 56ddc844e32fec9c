/*
 * Static helpers for the screens: dp to pixel conversion, alert and confirm dialogs, adapter
 * filling and image handling. loadScaledBitmap decodes a file in two passes. The first pass reads
 * only the image size to pick a sample size; the second decodes the reduced image and turns it
 * upright from its EXIF orientation. saveScaledImage uses this to rewrite an image in app storage
 * as a smaller JPEG.
 */
package com.torbevel.kado.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.torbevel.kado.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;

public final class Utils {
	
	public static int dpToPx(Context context, int dp) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
	    // 0.5, which gives 5 px.
	    int pixels = (int) (dp * scale + 0.5f);
	    
	    return pixels;
	}
	
	/**
	 * Back and outside touches cannot dismiss the dialog, so the user must pick yes or no; the
	 * dialog is returned unshown for the caller to show.
	 */
	public static AlertDialog createConfirmDialog(Activity activity, int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(message))
		       .setCancelable(false)
		       .setPositiveButton(activity.getString(R.string.yes), new ConfirmClickListener(activity))
		       .setNegativeButton(activity.getString(R.string.no), new DismissClickListener());
		
		AlertDialog dialog = builder.create();
		return dialog;
    }
	
	public static Bitmap loadScaledBitmap(final Uri imageUri, final int maxWidth, final int maxHeight, final boolean doRotate) {
		int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri.getPath(), options);
        
        // Calculate in-sample size
        int height = options.outHeight;
        int width = options.outWidth;

        // Only an image larger than a bound is reduced, and the factor is the smaller of the
        // rounded height and width ratios. For example, 3000 high by 4000 wide against 1200 by
        // 1200 gives round(2.5) = 3 and round(3.33) = 3, so 3.
        if (height > maxHeight || width > maxWidth) {
        	inSampleSize = Math.round((float) height / (float) maxHeight);
        	int inSampleSizeWidth = Math.round((float) width / (float) maxWidth);
        	if (inSampleSize >= inSampleSizeWidth) {
        		inSampleSize = inSampleSizeWidth;
        	}
        }
        
        options.inSampleSize = inSampleSize;
        // Switching this off makes the second decode return pixels.
        options.inJustDecodeBounds = false;
        
        Bitmap imgBitmap = BitmapFactory.decodeFile(imageUri.getPath(), options);
        // A file that cannot be decoded gives no bitmap, and so nothing to rotate.
        if (imgBitmap == null) {
        	return null;
        }
        
        // If the EXIF data cannot be read, the IOException is swallowed and the scaled bitmap is
        // returned without rotation.
        try {
        	ExifInterface exif = new ExifInterface(imageUri.getPath());
	        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

	        Matrix matrix = new Matrix();
	        // Only the three rotation tags change the matrix; normal and any other orientation
	        // value leave it as identity.
	        switch (orientation) {
	        	case ExifInterface.ORIENTATION_ROTATE_90:
	        		matrix.postRotate(90);
	        		break;
	        		
	        	case ExifInterface.ORIENTATION_ROTATE_180:
	        		matrix.postRotate(180);
	        		break;
	        		
	        	case ExifInterface.ORIENTATION_ROTATE_270:
	        		matrix.postRotate(270);
	        		break;	
	        }
	        
	        imgBitmap = Bitmap.createBitmap(imgBitmap, 0, 0, imgBitmap.getWidth(), imgBitmap.getHeight(), matrix, true);
        } catch (IOException ioex) { }
        
        return imgBitmap;
	}
	
	/**
	 * Builds the path for a JPEG named tmpFile plus ".jpg" in a folder under the public pictures
	 * directory, making the folder if needed. Returns null when the folder is missing and cannot
	 * be created. The file itself is not created here.
	 */
	public static File getPhotoFile(final String tmpFile) {
		File resultado = null;
		
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QueLeRegalo");
        // mkdirs runs only when the folder is missing; an existing folder goes straight to the
        // else branch.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()){
            Log.d("QueLeRegalo", "failed to create directory");
        } else {
        	File photoFile = new File(mediaStorageDir.getPath() + File.separator + tmpFile + ".jpg");
        	resultado = photoFile;
        }
		
		return resultado;
	}
	
	/**
	 * Resolves both string resources, then delegates to showAlert.
	 */
	public static void showMessage(final Context context, final int titleId, final int messageId) {
		Utils.showAlert(context, context.getString(titleId), context.getString(messageId));
	}
	
	public static void showAlert(final Context context, final String titulo, final String mensaje) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// An empty title leaves the dialog untitled; titulo must not be null, since equals is
		// called on it.
		if (!titulo.equals("")) {
			builder.setTitle(titulo);
		}
		builder.setMessage(mensaje);
		builder.setPositiveButton(context.getString(R.string.ok), new CancelClickListener());
		builder.create().show();
		
    }
	
	/**
	 * Adds the elements to the adapter one add call at a time, in the collection's iteration
	 * order.
	 */
	public static void addAll(final ArrayAdapter adaptador, final Collection coleccion) {
		for (Object obj: coleccion) {
			adaptador.add(obj);
		}
	}
	
	/**
	 * Rewrites the named file in the app's private storage as a JPEG at quality 90, decoded to fit
	 * 1200 by 1200, and returns whether that worked.
	 */
	public static boolean saveScaledImage(final Context context, final  String fileName, final int maxWidth) {
		boolean resultado = true;
		
		// Cargar el bitmap
		Uri pictureUri = Uri.fromFile(context.getFileStreamPath(fileName));
		// The image is decoded in full before openFileOutput opens the same file and replaces its
		// contents. Swapping these two steps would decode an emptied file.
		Bitmap bmp = Utils.loadScaledBitmap(pictureUri, 1200, 1200, true);
		
		// try-with-resources closes the stream on every path. Any exception, including a null
		// bitmap from the decode, turns the result to false.
		try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			
			// Comprimir
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (Exception ex) {
			resultado = false;
		}
		
		return resultado;
	}
	
}
