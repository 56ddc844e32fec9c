/*
 * Shows the main menu layout without a title bar and attaches StartMainClickListener and
 * OpenListsClickListener to its two tappable layouts.
 */
package com.torbevel.kado;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

public class MenuPrincipalActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.mainmenu);
		LinearLayout buscaButton = (LinearLayout) findViewById(R.id.primaryImageView);
		buscaButton.setOnClickListener(new StartMainClickListener(this));
		
		LinearLayout listaButton = (LinearLayout) findViewById(R.id.secondaryImageView);
		listaButton.setOnClickListener(new OpenListsClickListener(this));
	}	
}
