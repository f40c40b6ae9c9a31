/*
 * Full-screen image pager that opens a ViewPager filled by ImagePagerAdapter at the page index
 * passed in the "pos" extra, defaulting to 0, and lets the left d-pad key step forward.
 */
package com.braronix.medialauncher;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

public class ImageActivity extends Activity {

	ViewPager pager;
	int position;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		pager = new ViewPager(this);
		setContentView(pager);
		position = getIntent().getIntExtra("pos", 0);

		pager.setAdapter(new ImagePagerAdapter(this));
		pager.setCurrentItem(position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rv = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Goes to the page after the current one; ViewPager clamps an index past the last page
			// to the last page.
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		} else
			rv = super.onKeyDown(keyCode, event);
		return rv;
	}

}
