/*
 * Vertical menu of section buttons for MainActivity. populate builds one button per text, matching
 * the text case-insensitively to a fixed id and top icon, and registers this layout as each
 * button's focus and click listener. Focusing or clicking a button records its id and asks the
 * activity to show the matching section, so moving d-pad focus alone switches sections. populate
 * must run before any button event, since it sets the activity those handlers call.
 */
package com.braronix.medialauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

public class LeftListLayout extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener {

	/**
	 * Null until populate runs; both handlers call it.
	 */
	MainActivity activity;
	Animation focusInAnimation;
	Animation focusOutAnimation;

	/**
	 * Starts as home before any button is focused or clicked, and is overwritten on every focus
	 * gain and click, even for an id with no section.
	 */
	int selectedButtonId = R.id.id_button_home;

	public LeftListLayout(Context context) {
		super(context);
	}

	public LeftListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LeftListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final int getSelectedButtonId() {return selectedButtonId;}

	/**
	 * Each call appends a new set of buttons; it never removes the existing children.
	 */
	public final void populate(MainActivity mainActivity, String[] buttonTexts)
	{
		activity = mainActivity;
		LayoutParams params;
		Button button;
		focusInAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
		focusOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_out);

		setOrientation(LinearLayout.VERTICAL);


		for(int i=0; i<buttonTexts.length; i++)
		{
			button = new Button(mainActivity);
			button.setText(buttonTexts[i]);
		
			// Matching ignores case, so "Videos" and "videos" both map here; a text with no match
			// leaves the button with no id and no icon, and neither handler's switch has a case
			// for it.
			if( buttonTexts[i].equalsIgnoreCase("home")){ 
				button.setId(R.id.id_button_home);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("Videos")){ 
				button.setId(R.id.id_button_videos);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.videos, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("music")){ 
				button.setId(R.id.id_button_music);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.music, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("photos")){ 
				button.setId(R.id.id_button_photos);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.photos, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("apps")){ 
				button.setId(R.id.id_button_apps);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.apps, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("browse")){ 
				button.setId(R.id.id_button_browse);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.browse, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("news")){ 
				button.setId(R.id.id_button_news);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.news, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("network")){ 
				button.setId(R.id.id_button_network);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network, 0, 0);
			}
			else if(buttonTexts[i].equalsIgnoreCase("Lumen Videos")){
				// Reuses the videos icon but with its own id, which selects section 6.
				button.setId(R.id.id_button_smart10videos);
				button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.videos, 0, 0);
			}

			button.setBackgroundResource(R.drawable.button_background);

			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not scaled by display density.
			params.setMargins(5, 5, 5, 5);
			params.gravity = Gravity.END;

			// getDimension has already turned the size into pixels.
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size));
			button.setLayoutParams(params);

			button.setOnFocusChangeListener(this);
			button.setOnClickListener(this);

			addView(button);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Checks the view's own focus state rather than hasFocus; a focus gain restarts the
		// zoom-in animation and shows the section.
		if(v.isFocused()) {
			v.clearAnimation();
			v.startAnimation(focusInAnimation);
			selectedButtonId = v.getId();
			// Section numbers do not follow button order: network is 5, Lumen Videos 6, browse
			// 7, news 8. Keep this mapping identical to the one in onClick.
			switch (selectedButtonId) {
			case R.id.id_button_home: {
				activity.showSection(0);
				break;
			}
			case R.id.id_button_videos: {
				activity.showSection(1);
				break;
			}
			case R.id.id_button_music: {
				activity.showSection(2);
				break;
			}
			case R.id.id_button_photos: {
				activity.showSection(3);
				break;
			}
			case R.id.id_button_apps: {
				activity.showSection(4);
				break;
			}
			case R.id.id_button_browse: {
				activity.showSection(7);
				break;
			}
			case R.id.id_button_news: {
				activity.showSection(8);
				break;
			}
			case R.id.id_button_network: {
				activity.showSection(5);
				break;
			}
			case R.id.id_button_smart10videos:
				activity.showSection(6);
				break;
			}
		}
		// Losing focus only stops the animation; selectedButtonId and the shown section stay as
		// they were.
		if(! v.isFocused()) {
			v.clearAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks use the same id-to-section mapping as onFocusChange, so clicking an already
		// focused button shows its section again.
		selectedButtonId = v.getId();
		switch (selectedButtonId) {
		case R.id.id_button_home: {
			activity.showSection(0);
			break;
		}
		case R.id.id_button_videos: {
			activity.showSection(1);
			break;
		}
		case R.id.id_button_music: {
			activity.showSection(2);
			break;
		}
		case R.id.id_button_photos: {
			activity.showSection(3);
			break;
		}
		case R.id.id_button_apps: {
			activity.showSection(4);
			break;
		}
		case R.id.id_button_browse: {
			activity.showSection(7);
			break;
		}
		case R.id.id_button_news: {
			activity.showSection(8);
			break;
		}
		case R.id.id_button_network: {
			activity.showSection(5);
			break;
		}
		case R.id.id_button_smart10videos:
			activity.showSection(6);
			break;
		}
	}
}
