/*
 * Shows the licence text from an HTML string resource. When its button is tapped, it records
 * acceptance in private preferences, opens the wa activity and finishes itself, so going back does
 * not return here.
 */
package com.galtelin.android.wa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class eula extends Activity {
	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";
	private TextView notesText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   
		setContentView(R.layout.eula);
		// Declared final so the click listener below can capture it.
		final SharedPreferences preferences = getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
		notesText = (TextView) findViewById(R.id.notesText);
		String cString = eula.this.getResources().getString(R.string.eula_string);
		notesText.setText(Html.fromHtml(cString));
		Button button = (Button) findViewById(R.id.notesButton);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// commit() writes synchronously, so the accepted flag is stored before the next
				// activity starts.
				preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
				Intent backIntent = new Intent(eula.this, wa.class);
				startActivity(backIntent);
				eula.this.finish();
			}
		});
	}
}
