/*
 * Runs the gift search form: sex, age, relation, price, event and interest inputs are saved in the
 * queLeRegaloPrefs shared preferences and turned into one SQL query. onCreate fills the spinners
 * from string arrays and database tables. It also makes one check box per interest and one
 * MultiChoiceView per interest group, and interleaves them by name. onResume calls
 * restorePreferences and onPause calls savePreferences, so the form outlives leaving the screen;
 * restoring needs the views built in onCreate because it finds interest check boxes by id.
 * selectedInterests and interestGroups are the state that the listeners, the reset dialog and
 * buildSearchQuery all read.
 */
package com.torbevel.kado;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torbevel.kado.base.IntegerList;
import com.torbevel.kado.base.MultiChoiceView;
import com.torbevel.kado.base.MySpinner;

import java.util.ArrayList;

public class MainActivity extends SherlockActivity {
	MySpinner sexSpinner;
	EditText ageEditText;
	MySpinner relationSpinner;
	MySpinner priceSpinner;
	CheckBox otherPricesCheckBox;
	MySpinner eventSpinner;
	/**
	 * Ids of the checked single-interest boxes, kept in step by InterestCheckListener and stored
	 * as CSV under the key interes.
	 */
	IntegerList selectedInterests = new IntegerList();
	/**
	 * Raw list of MultiChoiceView objects, one per interest group in query order; every reader
	 * casts it to ArrayList<MultiChoiceView>.
	 */
	ArrayList interestGroups = new ArrayList();
	RegaloApplication application;
	TextView clearSexText;
	TextView clearRelationText;
	TextView clearPriceText;
	TextView clearEventText;

	private ImageView helpImageView;
	private SQLiteDatabase database;
	
	/**
	 * Pushes stored values back into the form. A missing spinner key reads as -1 and leaves that
	 * spinner untouched, and missing interest strings load as empty. Any exception stops the
	 * restore midway, keeps what was already applied and makes the method return false; onResume
	 * ignores that result.
	 */
	final boolean restorePreferences() {
		final SharedPreferences preferences = getSharedPreferences(
				"queLeRegaloPrefs", Context.MODE_PRIVATE);
		boolean preferences_existed = true;
		
		Cursor cursor;
		try {
			int id = preferences.getInt("sexo", -1);
			if (id != -1)
				sexSpinner.setSelection(id);

			ageEditText.setText(preferences.getString("edad", ""));

			id = preferences.getInt("relacion", -1);
			if (id != -1)
				relationSpinner.setSelection(id);

			id = preferences.getInt("precio", -1);
			if (id != -1)
				priceSpinner.setSelection(id);
			otherPricesCheckBox.setChecked(preferences.getBoolean(
					"otros_precios", false));

			id = preferences.getInt("evento", -1);
			if (id != -1)
				eventSpinner.setSelection(id);

			selectedInterests.fromCsv(preferences.getString("interes", ""));

			String language;
			if (application.getLanguage().equals("en_en"))
				language = "nombre_en";
			else
				language = "nombre";

			cursor = database
					.rawQuery(
							"select _id from interes where interesgrupo=3 order by "
									+ language, null);
			// Each group-3 row needs a check box whose view id equals its _id, as onCreate sets
			// it; if none exists, checkBox is null and the exception path returns false.
			if (cursor.moveToFirst()) {
				do {
					CheckBox checkBox = (CheckBox) findViewById(cursor
							.getInt(0));
					checkBox.setChecked(selectedInterests.contains(cursor
							.getInt(0)));
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			String languageColumn;
			if (application.getLanguage().equals("en_en"))
				languageColumn = "nombre_en";
			else
				languageColumn = "nombre";
			String[] groupArgs = new String[1];
			// Each group view gets the ids saved under interes_g plus its group index, together
			// with a fresh cursor over that group's interests.
			for (MultiChoiceView multi : (ArrayList<MultiChoiceView>) interestGroups) {
				groupArgs[0] = String.valueOf(multi.getIndex());
				Cursor cursor2 = database
						.rawQuery(
								"select _id, nombre, nombre_en from interes where interesgrupo=? order by "
										+ languageColumn, groupArgs);

				multi.loadSelection(preferences.getString("interes_g"
						+ multi.getIndex(), ""), cursor2);
				cursor2.close();

			}
			
		} catch (Exception ex) {
			preferences_existed = false;
		}

		return preferences_existed;
	}

	/**
	 * Returns false instead of throwing when no installed app handles the intent, so the caller
	 * can try a fallback.
	 */
	private boolean tryStartActivity(Intent intent) {
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}

	/**
	 * Writes every input under the keys restorePreferences reads: spinner positions taken from
	 * their adapters, the age text as typed, the price check box, the interest CSV and one
	 * interes_g entry per group. commit writes synchronously and returns whether it succeeded.
	 */
	final boolean savePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(
				"queLeRegaloPrefs", Context.MODE_PRIVATE).edit();

		int id = ((SpinnerArrayAdapter) sexSpinner.getAdapter())
				.getSelectedPosition();
		editor.putInt("sexo", id);

		editor.putString("edad", ageEditText.getText().toString());

		id = ((CursorSpinnerAdapter) relationSpinner.getAdapter())
				.getSelectedPosition();
		editor.putInt("relacion", id);

		id = ((SpinnerArrayAdapter) priceSpinner.getAdapter())
				.getSelectedPosition();
		editor.putInt("precio", id);
		// The event position is read here but put after the check box; order does not matter
		// because commit writes all entries together.
		id = ((CursorSpinnerAdapter) eventSpinner.getAdapter())
				.getSelectedPosition();
		editor.putBoolean("otros_precios", otherPricesCheckBox.isChecked());
		editor.putInt("evento", id);
		editor.putString("interes", selectedInterests.toCsv());
		
		for (MultiChoiceView multi : (ArrayList<MultiChoiceView>) interestGroups) {
			editor.putString("interes_g" + multi.getIndex(), multi.getSelectedIds());
		}

		return editor.commit();
	}

	// Builds the gift search query, scoring matches by interests, price and sex
	final String buildSearchQuery() {
		// Joins the checked single interests and each group's selected ids into one comma list;
		// e.g. interests 5 and 7 plus a group returning "12,13" give "5,7,12,13". Group strings go
		// in unchanged, so getSelectedIds must return comma-separated ids for the SQL in (...) to
		// parse.
		String interests = "";
		for (int i = 0; i < selectedInterests.size(); i++) {
			interests = interests + selectedInterests.get(i) + ",";
		}
		for (MultiChoiceView multi : (ArrayList<MultiChoiceView>) interestGroups) {
			String groupIds = multi.getSelectedIds();
			if (!groupIds.equals("")) {
				interests = interests + groupIds + ",";
			}
		}
		// Drops the trailing comma. With nothing selected the list stays empty, and the query's
		// final in () condition then matches no gift.
		if (interests.length() > 1) {
			interests = interests.substring(0, interests.length() - 1);
		}

		// Bonus for gifts whose price is close to the selected one
		String priceScore = "";
		// The bonus is added only when other prices are allowed; otherwise the query filters on
		// the exact price instead. The label is spliced into arithmetic on r.precio, so with label
		// 2 a gift priced 2 scores 3, priced 1 or 3 scores 2, priced 0 or 4 scores 1, and anything
		// farther scores 0.
		if (otherPricesCheckBox.isChecked()) {
			priceScore = "case "
					+ "when abs(r.precio-" + priceSpinner.getLabel() + ")=0 THEN 3 "
					+ "when abs(r.precio-" + priceSpinner.getLabel() + ")=1 THEN 2 "
					+ "when abs(r.precio-" + priceSpinner.getLabel() + ")=2 THEN 1 "
					+ "when abs(r.precio-" + priceSpinner.getLabel() + ")=3 THEN 0 "
					+ "else 0 "
					+ "end + ";
		}

		// es_ar and es_es read their own name and description columns; every other language reads
		// nombre_en and gets an empty string literal as the description.
		String nameColumn = application.getLanguage().equals("es_ar") ? "r.nombre_ar"
				: application.getLanguage().equals("es_es") ? "r.nombre" : "r.nombre_en";
		String descriptionColumn = application.getLanguage().equals("es_ar") ? "r.descripcion_ar"
				: application.getLanguage().equals("es_es") ? "r.descripcion" : "''";

		// parseInt throws NumberFormatException on an empty or non-numeric age, e.g. right after a
		// reset clears the field, and then no query is returned.
		int age = Integer.parseInt(ageEditText.getText().toString());

		String query = "select r._id, " + nameColumn + ", " + descriptionColumn
				+ ",  (select count(*)*1.5 from regalointeres ri "
				+ "  left outer join Interes int on int._id=ri.interes   where ri.regalo=r._id and upper(int.nombre)<>'INDIFERENTE' and ri.interes in ("
				+ interests + "))+ " + priceScore + " case   WHEN r.sexo='" + sexSpinner.getLabel()
				+ "' THEN 2   WHEN r.sexo='I' THEN 1 " + "  ELSE -5   END sumatotal "
				+ "from regalo r where " + age
				+ " between r.EDADMIN and r.EDADMAX "
				+ (!otherPricesCheckBox.isChecked() ? " and r.precio=" + priceSpinner.getLabel() : "")
				+ " and r.sexo<>'"
				+ (sexSpinner.getLabel().equals("H") ? "M" : "H")
				+ "'  /* 1=amistad, 2=pareja, 3=padre, 4=abuelo, 5=conocido, 6=te gusta, 7=hijo, 8=nieto */ "
				+ " and (select count(*) from regalorelacion rr where rr.regalo=r._id and rr.relacion="
				+ relationSpinner.getLabel() + ")>0  /* 1=cumplea\u00f1os, 2=viaje, 3=boda, 4=navidad, 5=otros */ "
				+ " and (select count(*) from regaloevento re where re.regalo=r._id and re.evento="
				+ eventSpinner.getLabel()
				+ ")>0  and (select count(*) from regalointeres ri where ri.regalo=r._id and ri.interes in ("
				+ interests + "))>0 order by 4 desc ";
		// Leaves the age and a gender value on the application for later reads through getAge and
		// getGender; label H selects MALE, any other label FEMALE.
		application.setAge(age);
		application.setGender(sexSpinner.getLabel().equals("H") ? com.google.ads.f.MALE
				: com.google.ads.f.FEMALE);
		return query;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Cursor cursor;
		
		LinearLayout interestLayout;
		setContentView(R.layout.activity_main);
		ActionBar actionBar = getSherlock().getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionitembackground));
		
		// The application opens the database lazily and shares it, so every query below runs on
		// the same connection.
		application = (RegaloApplication) getApplicationContext();
		database = application.getDatabase();

		helpImageView = (ImageView) findViewById(R.id.helpImageView);
		helpImageView.setOnClickListener(new ResetButtonListener(this));

		clearSexText = (TextView) findViewById(R.id.sexClearTextView);
		clearSexText.setOnClickListener(new FirstSpinnerClickListener(this));
		
		String[] array = getResources().getStringArray(
				R.array.idadessexo);
		SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(this, this,
				R.layout.sherlock_spinner_item, R.id.spinnerText,
				array);
		adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
				
		sexSpinner = (MySpinner) this.findViewById(R.id.edadSexo);
		
		adapter.setHighlightMode(0);
		
		sexSpinner.setAdapter(adapter);
		sexSpinner.setItemSelectedListener(new GenderSpinnerListener(this, array));

		ageEditText = (EditText) findViewById(R.id.edadSet);
		ageEditText.setText("25");		
		
		clearRelationText = (TextView) findViewById(R.id.ageClearTextView);
		clearRelationText.setOnClickListener(new SecondSpinnerClickListener(this));

		// Relation and event spinners are backed by cursors ordered by _id with the columns _id,
		// nombre and nombre_en, as CursorSpinnerAdapter receives them.
		cursor = database
				.rawQuery(
						"select rel._id, rel.nombre, rel.nombre_en from Relacion rel order by rel._id",
						null);

		CursorSpinnerAdapter cursorSpinnerAdapter = new CursorSpinnerAdapter(this,
				this, R.layout.sherlock_spinner_item, cursor);
		cursorSpinnerAdapter
				.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		
		relationSpinner = (MySpinner) findViewById(R.id.relacion);
		
		cursorSpinnerAdapter.setHighlightMode(0);
		
		relationSpinner.setAdapter(cursorSpinnerAdapter);
		relationSpinner.setItemSelectedListener(new CursorSpinnerListener(this));
		
		clearPriceText = (TextView) findViewById(R.id.relationClearTextView);
		clearPriceText.setOnClickListener(new ThirdSpinnerClickListener(this));		

		array = getResources().getStringArray(R.array.precios);
		adapter = new SpinnerArrayAdapter(this, this,
				R.layout.sherlock_spinner_item, R.id.spinnerText,
				array);
		adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		priceSpinner = (MySpinner) this.findViewById(R.id.precio);

		adapter.setHighlightMode(0);
		priceSpinner.setAdapter(adapter);
		priceSpinner.setItemSelectedListener(new AgeSpinnerListener(this, array));
		
		otherPricesCheckBox = (CheckBox) this.findViewById(R.id.checkOtrosPrecios);

		clearEventText = (TextView) findViewById(R.id.eventClearTextView);
		clearEventText.setOnClickListener(new FourthSpinnerClickListener(this));		

		cursor = database
				.rawQuery(
						"select e._id, e.nombre, e.nombre_en from Evento e order by e._id",
						null);
		CursorSpinnerAdapter eventCursorSpinnerAdapter = new CursorSpinnerAdapter(this,
				this, R.layout.sherlock_spinner_item, cursor);
		eventCursorSpinnerAdapter
				.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		eventSpinner = (MySpinner) findViewById(R.id.evento);
		eventCursorSpinnerAdapter.setHighlightMode(0);
		eventSpinner.setAdapter(eventCursorSpinnerAdapter);
		eventSpinner.setItemSelectedListener(new InterestSpinnerListener(this));

		interestLayout = (LinearLayout) this.findViewById(R.id.interesesLayout);
		
		// One listener instance serves every interest check box, including the INDIFERENTE box
		// added further down.
		InterestCheckListener listener = new InterestCheckListener(this);
		
		ArrayList interestChecks = new ArrayList();
		
		// nombre_en for en_en and nombre otherwise; the same column both labels and orders
		// interests and groups, so the merge below gets two lists sorted the same way.
		String language;
		if (application.getLanguage().equals("en_en"))
			language = "nombre_en";
		else
			language = "nombre";
		// INDIFERENTE is kept out of this list and gets its own layout after the merge.
		cursor = database
				.rawQuery(
						"select _id, nombre, nombre_en from interes where interesgrupo=3 and upper(nombre)<>'INDIFERENTE' order by "
								+ language, null);
		
		
		if (cursor.moveToFirst()) {
			do {
				CheckBox checkBox = new CheckBox(this);

				if (application.getLanguage().equals("en_en"))
					checkBox.setText(cursor.getString(2));
				else
					checkBox.setText(cursor.getString(1));
				// The view id is the interest _id, which InterestCheckListener stores and
				// restorePreferences uses to find the box again.
				checkBox.setId(cursor.getInt(0));
				checkBox.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				checkBox.setOnClickListener(listener);
				interestChecks.add(checkBox);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// Every group except General becomes a MultiChoiceView over that group's interests.
		cursor = database
				.rawQuery(
						"select _id, nombre, nombre_en from interesGrupo where nombre<>'General' order by "
								+ language, null);
		if (cursor.moveToFirst()) {
			String[] groupArgs = new String[1];
			do {
				groupArgs[0] = cursor.getString(0);
				Cursor cursor2 = database
						.rawQuery(
								"select _id, nombre, nombre_en from interes where interesgrupo=? order by "
										+ language, groupArgs);
				MultiChoiceView multi = new MultiChoiceView(this, cursor2);
				cursor2.close();
				
				// Group views get id 10000 plus the group _id, e.g. group 4 becomes 10004, which
				// keeps them apart from interest box ids as long as those stay below 10000.
				multi.setId(10000 + cursor.getInt(0));
				multi.setText(cursor.getString(cursor.getColumnIndex(language)));
				
				interestGroups.add(multi);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// Read positions in the check box and group lists; each pass adds exactly one view, so
		// after as many passes as both sizes together, every view has been placed once.
		int checkIndex = 0;
		int multiIndex = 0;

		// Merge single interests and interest groups in alphabetical order
		for (int i = 0; i < interestChecks.size() + interestGroups.size(); i++) {

			// Once one list is used up, the rest of the other is appended in order.
			if (checkIndex == interestChecks.size()) {
				interestLayout.addView((View) interestGroups.get(multiIndex));
				multiIndex++;
			}
			else if (multiIndex == interestGroups.size()) {
				interestLayout.addView((View) interestChecks.get(checkIndex));
				checkIndex++;
			} else {
				CheckBox check = (CheckBox) interestChecks.get(checkIndex);
				MultiChoiceView multi = (MultiChoiceView) interestGroups.get(multiIndex);
				// Ties go to the check box; e.g. boxes Arte and Cine with group Deporte are added
				// as Arte, Cine, Deporte.
				if (check.getText().toString().compareTo(multi.getText().toString()) <= 0) {
					interestLayout.addView(check);
					checkIndex++;
				} else {
					interestLayout.addView(multi);
					multiIndex++;
				}
			}
		}		
		
		
		
		// Only the first INDIFERENTE row is used, and its layout becomes visible only when such a
		// row exists.
		cursor = database
				.rawQuery(
						"select _id, nombre, nombre_en from interes where upper(nombre)='INDIFERENTE'",
						null);
		interestLayout = (LinearLayout) findViewById(R.id.interesesIndiferenteLayout);
		if (cursor.moveToFirst()) {
			interestLayout.setVisibility(View.VISIBLE);
			CheckBox checkBox = new CheckBox(this);
			// The label comes from a string resource, but the id is still the interest _id, so it
			// is saved and restored like the other boxes.
			checkBox.setText(R.string.indiferente);
			checkBox.setId(cursor.getInt(0));
			checkBox.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			checkBox.setOnClickListener(listener);
			interestLayout.addView(checkBox);
		}		
		cursor.close();
		
		TextView searchButton = (TextView) findViewById(R.id.searchTextView);
		searchButton.setOnClickListener(new SearchButtonListener(this));
	} 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSherlock().getMenuInflater().inflate(R.menu.activity_compositeview, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Home returns to the main menu; CLEAR_TOP reuses an existing instance of it and finishes
		// the activities above it instead of stacking a new copy.
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, MenuPrincipalActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			result = true;
		} else if (item.getItemId() == R.id.language) {

			final String[] array = getResources().getStringArray(
					R.array.locales);

			// Index of the current language in the locales array, or -1 so the dialog preselects
			// nothing; locales and languages must list entries in the same order for this index to
			// fit.
			int position = -1;
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(application.getLanguage())) {
					position = i;
					break;
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.select_language)
					.setSingleChoiceItems(R.array.languages, position,
							new LanguageChoiceListener(this, array));
			AlertDialog alert = builder.create();
			alert.show();

			result = true;

		} else if (item.getItemId() == R.id.reset) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.question_reset).setPositiveButton(
					R.string.yes, new ResetConfirmListener(new ResetButtonListener(this))).setNegativeButton(R.string.cancel,
					new CancelDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			result = true;
		} else if (item.getItemId() == R.id.rateapp) {
			// Tries the store app URI first, then the web page, and shows a toast only when
			// neither can be opened.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
			if (!tryStartActivity(intent)) {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
				if (!tryStartActivity(intent)) { 
					Toast myToast = Toast.makeText(this, getString(R.string.cannot_connect), Toast.LENGTH_LONG);
					myToast.show();
				} 
			}
			// Marked as rated even when nothing could be opened, so onPrepareOptionsMenu hides the
			// item from then on.
			application.markAsRated(true);
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saving on every pause keeps the stored form equal to the last visible state, ready for
		// the next onResume.
		savePreferences();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.rateapp);
		// Once rated, the rate item stays hidden for every later menu preparation.
		if (application.isRated())
		{
			item.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		restorePreferences();
	}


}
