/*
 * Handles a tap on a speech-recognition candidate: closes the dialog, writes the chosen phrase
 * into the search bar, and runs MainActivity.searchButtonClick.
 */
package com.braronix.medialauncher;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	private final Dialog dialog;
	private final ArrayList results;

	SearchResultClickListener(MainActivity mainactivity, Dialog dialog1, ArrayList arraylist) {
		super();
		activity = mainactivity;
		dialog = dialog1;
		results = arraylist;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		dialog.cancel();
		((EditText) activity.findViewById(R.id.searchbar)).setText("" + results.get(position));
		// The bar must be filled first, because searchButtonClick reads its text instead of taking
		// the phrase as an argument.
		activity.searchButtonClick(view);
	}
}
