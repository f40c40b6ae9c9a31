/*
 * Adapts FeedItem entries to grid cells showing a title line with the published date and an image
 * loaded from the item's URL. getView reuses cells through PublishedViewHolder. It hands the image
 * to the loader held in MainActivity, with that class's shared display options. A
 * PublishedImageCallback and a PublishedImageProgressListener are made on each bind, and each one
 * gets that bind's holder.
 */
package com.braronix.medialauncher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braronix.medialauncher.MainActivity;
import com.braronix.medialauncher.R;
import com.braronix.medialauncher.helper.FeedItem;

import java.util.ArrayList;

public final class PublishedListAdapter extends ArrayAdapter
{

    Activity activity;
    ArrayList<FeedItem> items;

    public PublishedListAdapter(Activity activity1, ArrayList<FeedItem> arraylist)
    {
        super(activity1, 0, arraylist);
        activity = activity1;
        items = arraylist;
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        System.gc();
        PublishedViewHolder holder;
        if(view == null)
        {
            view = activity.getLayoutInflater().inflate(R.layout.griditem, viewgroup, false);
            holder = new PublishedViewHolder(this);
            holder.title = (TextView)view.findViewById(R.id.textView1);
            holder.subtitle = (TextView)view.findViewById(R.id.textView2);
            // Feed rows have no second text line.
            holder.subtitle.setVisibility(View.GONE);
            holder.icon = (ImageView)view.findViewById(R.id.imageView1);
            // The progress bar is kept on the holder for the listeners; getView itself never
            // changes it.
            holder.progress = (ProgressBar)view.findViewById(R.id.progress);
            view.setTag(holder);
        } else
        {
            holder = (PublishedViewHolder)view.getTag();
        }
        // A null title shows as "null". Rows read "Title Published on X".
        holder.title.setText(items.get(i).getTitle() + " Published on " + items.get(i).getPublishedDate());
        // The image URL is passed to the loader unchanged.
        String s = items.get(i).getImageUrl();
        PublishedImageCallback publishedimagecallback = new PublishedImageCallback(this, holder);
        PublishedImageProgressListener publishedimageprogresslistener = new PublishedImageProgressListener(this, holder);
        // Returns before the image arrives. The loader fills holder.icon later, and the listeners
        // made above receive its events.
        MainActivity.imageLoader.displayImage(s, holder.icon, MainActivity.imageOptions, publishedimagecallback, publishedimageprogresslistener);
        return view;
    }
}
