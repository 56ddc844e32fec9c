/*
 * Lets the user enter or edit one gift: its name, price, location, description, featured flag and
 * a strip of photo thumbnails. The gift id and list id come from the intent extras, and onCreate
 * loads an existing gift from the Regalo table. Form values live in the "queLeRegaloPrefs" shared
 * preferences: onPause writes every field and both ids there, and onResume reads them back. This
 * lets them survive the activity being paused or recreated while another activity is in front. A
 * result for request code 100 hands the stored image path and form values to a SaveImageTask on a
 * new thread. A LoadImagesTask fills the thumbnails once per instance.
 */
package com.torbevel.kado.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torbevel.kado.R;
import com.torbevel.kado.RegaloApplication;
import com.torbevel.kado.base.Utils;

public class DialogFichaRegalo extends Activity {
	
	EditText nameInput;
	EditText descriptionInput;
	EditText priceInput;
	EditText locationInput;
	private ImageView photoButton;
	private ImageView featuredButton;
	private Button saveButton;
	private Button cancelButton;
	LinearLayout photoLayout;
	SQLiteDatabase db;
	RegaloApplication app;
	/**
	 * Mirrors the drawable on featuredButton; change it only through setFeatured so the two stay
	 * in step.
	 */
	boolean featured = false;
	
	/**
	 * Holds -1 until set from the intent extras or from restored preferences. When onCreate's
	 * query by this id matches no row, the form stays empty.
	 */
	int idRegalo = -1;
	int idList = -1;
	String listName = "";
	
	Context context;
	
	/**
	 * Set in onCreate and cleared by the first onResume, so LoadImagesTask starts once per
	 * activity instance and never on later resumes.
	 */
	private boolean firstResume = false;
	
	// Crear la miniatura de una imagen
	static ImageView createThumbnail(final DialogFichaRegalo regalo, final Uri imageUri) {
		// Builds an ImageView showing the image scaled to fit 72 by 72 dp, with a 4 dp right
		// margin and 8 px of right and bottom padding. If decoding fails, loadScaledBitmap returns
		// null and the view shows no image.
		ImageView imageView = new ImageView(regalo);
		imageView.setImageBitmap(Utils.loadScaledBitmap(imageUri, Utils.dpToPx(regalo, 72), Utils.dpToPx(regalo, 72), true));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, Utils.dpToPx(regalo.context, 4), 0);
		imageView.setLayoutParams(params);
		imageView.setPadding(0, 0, 8, 8);
		imageView.setBackgroundResource(R.drawable.thumbnail_background);
		
		return imageView;
	}
	
	/**
	 * Removes the stored form values and both ids, so the next restoreState finds no keys and
	 * keeps what onCreate loaded. The selected image path key is not removed here.
	 */
	public final static void clearPreferences(final Context context) {
		
		// Limpiar las preferencias
		SharedPreferences pref = context.getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove("pref_dialog_ficha_regalo_nombre");
		editor.remove("pref_dialog_ficha_regalo_precio");
		editor.remove("pref_dialog_ficha_regalo_ubicacion");
		editor.remove("pref_dialog_ficha_regalo_descripcion");
		editor.remove("pref_dialog_ficha_regalo_destacado");
		editor.remove("pref_dialog_ficha_regalo_id_lista");
		editor.remove("pref_dialog_ficha_regalo_id_regalo");
		editor.commit();
	}
	
	// Añadir la miniatura a la lista de imágenes
	static void addThumbnail(final DialogFichaRegalo regalo, final ImageView imageView, final Uri imageUri, final int imageId) {
		// The ImageHolder tag ties the view to its uri and image id. Each thumbnail gets its own
		// ImagePreviewClickListener and is appended after those already in photoLayout. addView
		// changes the view tree, so callers must be on the UI thread.
		ImageHolder tag = new ImageHolder(regalo);
		tag.imageView = imageView;
		tag.uri = imageUri;
		tag.imageId = imageId;
		imageView.setTag(tag);
		imageView.setOnClickListener(new ImagePreviewClickListener(regalo));
		regalo.photoLayout.addView(imageView);
	}
	
	/**
	 * Static route to the private setFeatured for other classes in the package.
	 */
	static void updateFeatured(final DialogFichaRegalo regalo, final boolean nuevoValor) {
		regalo.setFeatured(nuevoValor);
	}
	
	/**
	 * The featured state is shown on the featuredButton view.
	 */
	private final void setFeatured(final boolean nuevoValor) {
    	Resources res = getResources();
    	Drawable img = res.getDrawable(nuevoValor ? R.drawable.featured_on : R.drawable.featured_off);
    	featuredButton.setImageDrawable(img);
        
        this.featured = nuevoValor;
    }
	
	/**
	 * Stores the image path under its own key and returns commit's result, which is true when the
	 * write succeeded. onActivityResult reads it back through getSelectedImage.
	 */
	static boolean saveSelectedImage(final DialogFichaRegalo regalo, final String imgPath) {
		SharedPreferences.Editor editor = regalo.getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).edit();
		editor.putString("pref_dialog_ficha_regalo_img_selected", imgPath);
		return editor.commit();
	}
	
	/**
	 * Copies each stored value into its view or field only when its key exists, so absent keys
	 * leave the values from onCreate in place. Stored ids overwrite those taken from the intent.
	 * Returns false if any read threw, with the fields before it already applied.
	 */
	private final boolean restoreState() {
		boolean resultado = false;
		
		SharedPreferences pref = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE);
		
		try {
			
			Log.i("QueLeRegalo", "idLista= " + idList + " idRegalo= " + idRegalo + " (readInstanceState)");
			
			if (pref.contains("pref_dialog_ficha_regalo_nombre")) {
				nameInput.setText(pref.getString("pref_dialog_ficha_regalo_nombre", ""));
			}
			if (pref.contains("pref_dialog_ficha_regalo_precio")) {
				priceInput.setText(pref.getString("pref_dialog_ficha_regalo_precio", ""));
			}
			if (pref.contains("pref_dialog_ficha_regalo_ubicacion")) {
				locationInput.setText(pref.getString("pref_dialog_ficha_regalo_ubicacion", ""));
			}
			if (pref.contains("pref_dialog_ficha_regalo_descripcion")) {
				descriptionInput.setText(pref.getString("pref_dialog_ficha_regalo_descripcion", ""));
			}
			if (pref.contains("pref_dialog_ficha_regalo_destacado")) {
				this.setFeatured(pref.getBoolean("pref_dialog_ficha_regalo_destacado", false));
				
			}
			
			if (pref.contains("pref_dialog_ficha_regalo_id_lista")) {
				this.idList = pref.getInt("pref_dialog_ficha_regalo_id_lista", -1);
			}
			
			Log.i("QueLeRegalo", "idRegalo= " + idRegalo + " (readInstanceState)");
			
			if (pref.contains("pref_dialog_ficha_regalo_id_regalo")) {
				this.idRegalo = pref.getInt("pref_dialog_ficha_regalo_id_regalo", -1);
			}
			
			Log.i("QueLeRegalo", "idRegalo= " + idRegalo + " (after readInstanceState)");
			
			resultado = true;
		} catch (Exception ex) {
			
		}
		
		return resultado;
	}
	
	/**
	 * Returns "" when no path has been stored.
	 */
	public final String getSelectedImage() {
		SharedPreferences pref = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE);
		String imgPath = pref.getString("pref_dialog_ficha_regalo_img_selected", "");
		
		return imgPath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    
		// Acts only on a successful result for request code 100 and ignores every other result.
		if (resultCode == RESULT_OK) {
	       	if(requestCode == 100){
	            // The save runs on a separate thread, so this catch covers only reading the values
	            // and starting that thread, not errors inside SaveImageTask.
	            try {
	            	String imgPath = getSelectedImage();
	            	// Each value comes from preferences first, falling back to the current view or
	            	// field only when its key is absent. onPause filled these keys when the other
	            	// activity came to the front. onActivityResult runs before onResume, so the
	            	// views are not yet restored and may still hold what onCreate loaded.
	            	String name = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).getString("pref_dialog_ficha_regalo_nombre", nameInput.getText().toString());
	            	String price = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).getString("pref_dialog_ficha_regalo_precio",  priceInput.getText().toString());
	            	String location = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).getString("pref_dialog_ficha_regalo_ubicacion", locationInput.getText().toString());
	            	String description = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).getString("pref_dialog_ficha_regalo_descripcion", descriptionInput.getText().toString());
	            	boolean featured = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).getBoolean("pref_dialog_ficha_regalo_destacado", this.featured);
	            	int idRegalo = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).getInt("pref_dialog_ficha_regalo_id_regalo", this.idRegalo);
	            	int idList = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE).getInt("pref_dialog_ficha_regalo_id_lista", this.idList);
	            	
	            	(new Thread(new SaveImageTask(this, imgPath, idRegalo, name, price, location, description, featured, idList))).start();
	            	
	            }
	            catch (Exception ex) {
	            	Toast.makeText(this,"Ocurrió un error tomando la imagen", Toast.LENGTH_LONG).show();
	            }
	        }
	    } 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_ficha_regalo);
		
		firstResume = true;
		
		this.app = (RegaloApplication) this.getApplicationContext();
		db = this.app.getInternalDatabase();
		context = this;
		
		// The extras are used without a null check, so the activity must be started with an intent
		// that carries them.
		Bundle b = getIntent().getExtras();
		
		Log.i("QueLeRegalo", "idRegalo= " + this.idRegalo + " (Se crea activity)");
		Log.i("QueLeRegalo", "idLista= " + this.idList + " (Se crea activity)");
		
		// A missing key defaults to -1, and a missing list name becomes "".
		this.idRegalo = b.getInt("ID_REGALO", -1);
		this.idList = b.getInt("LISTA_ID", -1);
		this.listName = b.getString("LISTA_NOMBRE");
		if (this.listName == null) { this.listName = ""; }
		
		Log.i("QueLeRegalo", "idRegalo= " + this.idRegalo + " (Se crea activity. Acabo de leer bundle)");
		Log.i("QueLeRegalo", "idLista= " + this.idList + " (Se crea activity. Acabo de leer bundle)");
		
		nameInput = (EditText)findViewById(R.id.giftName);
		descriptionInput = (EditText)findViewById(R.id.giftDescription);
		priceInput = (EditText)findViewById(R.id.giftPrice);
		locationInput = (EditText)findViewById(R.id.giftLocation);
		photoButton = (ImageView)findViewById(R.id.giftPhoto);
		featuredButton = (ImageView)findViewById(R.id.giftFeatured);
		saveButton = (Button)findViewById(R.id.giftSave);
		cancelButton = (Button)findViewById(R.id.giftCancel);
		photoLayout = (LinearLayout)findViewById(R.id.giftPhotos);
		
		photoButton.setOnClickListener(new CaptureImageClickListener(this));
		
		featuredButton.setOnClickListener(new ToggleEditClickListener(this));
		
		// Cargar el regalo si es edición
		Cursor cursor = db.rawQuery("select nombre, descripcion, ubicacion, precio, destacado from Regalo where _id=" + this.idRegalo, null);
		// Only the first matching row is read. Columns are taken by their position in the select
		// list, so index 4 is destacado, and only the value 1 counts as featured.
		if (cursor.moveToFirst()) {
			nameInput.setText(cursor.getString(0));
			descriptionInput.setText(cursor.getString(1));
			locationInput.setText(cursor.getString(2));
			priceInput.setText(cursor.getString(3));
			
			this.setFeatured((cursor.getInt(4) == 1));
			
		}
		cursor.close();
			
		saveButton.setOnClickListener(new SaveGiftClickListener(this));
		
		cancelButton.setOnClickListener(new OpenListClickListener(this));
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Saves every form field and both ids with a synchronous commit, so restoreState and
		// onActivityResult see the latest values.
		SharedPreferences pref = getSharedPreferences("queLeRegaloPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("pref_dialog_ficha_regalo_nombre", nameInput.getText().toString());
		editor.putString("pref_dialog_ficha_regalo_precio", priceInput.getText().toString());
		editor.putString("pref_dialog_ficha_regalo_ubicacion", locationInput.getText().toString());
		editor.putString("pref_dialog_ficha_regalo_descripcion", descriptionInput.getText().toString());
		editor.putBoolean("pref_dialog_ficha_regalo_destacado", this.featured);
		editor.putInt("pref_dialog_ficha_regalo_id_lista", this.idList);
		editor.putInt("pref_dialog_ficha_regalo_id_regalo", this.idRegalo);
		editor.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first. Values an earlier visit left in preferences
		// therefore replace what onCreate loaded unless clearPreferences removed them beforehand.
		this.restoreState();
		
		if (firstResume) {
			(new Thread(new LoadImagesTask(this))).start();
			firstResume = false;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
