/*
 * Pages through the photos in MainActivity.photoItems, one ImageView per page. instantiateItem
 * decodes the file at the item's path, scales it to the display's height and width, adds the view
 * to the pager and returns that view as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it.
 */
package com.braronix.medialauncher;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braronix.medialauncher.helper.BitmapScaler;

final class ImagePagerAdapter extends PagerAdapter {

	final ImageActivity activity;

	ImagePagerAdapter(ImageActivity imageactivity) {
		super();
		activity = imageactivity;
	}

	@Override
	public final int getCount() {
		// Read live on each call, so photoItems must be non-null whenever the pager asks.
		return MainActivity.photoItems.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int position) {
		ImageView imageview = new ImageView(activity);

		try {

			// A decode or scale failure is printed and the page is still added, showing no image.
			imageview.setImageBitmap(BitmapScaler.scaleBitmap(BitmapFactory.decodeFile(MainActivity.photoItems.get(position).getPath()),
					activity.getResources().getDisplayMetrics().heightPixels, activity.getResources()
							.getDisplayMetrics().widthPixels));
		} catch (Exception e) {
			e.printStackTrace();

		}
		viewgroup.addView(imageview);

		return imageview;

	}

	// removes the page view from the pager
	@Override
	public final void destroyItem(ViewGroup viewgroup, int position, Object obj) {
		viewgroup.removeView((View) obj);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
