/*
 * Adapts ImageItem entries to grid cells showing a name and a picture read from a file path.
 * getView reuses cells through RemoteViewHolder and asks the loader held in MainActivity to
 * display the file. It passes a RemoteImageLoadCallback and a RemoteImageProgressListener bound to
 * the holder. Those show and update the progress bar and place a scaled bitmap in the icon.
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
import com.braronix.medialauncher.helper.ImageItem;

import java.util.ArrayList;

public final class RemoteImageAdapter extends ArrayAdapter
{

    Activity activity;
    ArrayList<ImageItem> items;

    public RemoteImageAdapter(Activity activity1, ArrayList<ImageItem> arraylist)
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
        RemoteViewHolder holder;
        if(view == null)
        {
            view = activity.getLayoutInflater().inflate(R.layout.griditem, viewgroup, false);
            holder = new RemoteViewHolder(this);
            holder.title = (TextView)view.findViewById(R.id.textView1);
            holder.icon = (ImageView)view.findViewById(R.id.imageView1);
            holder.progress = (ProgressBar)view.findViewById(R.id.progress);
            view.setTag(holder);
        } else
        {
            holder = (RemoteViewHolder)view.getTag();
        }
        holder.title.setText(items.get(i).getName());
        String s = "file:///" + items.get(i).getPath();
        // New listeners are made for each bind, each tied to this cell's holder.
        RemoteImageLoadCallback remoteimageloadcallback = new RemoteImageLoadCallback(this, holder);
        RemoteImageProgressListener remoteimageprogresslistener = new RemoteImageProgressListener(this, holder);
        MainActivity.imageLoader.displayImage(s, holder.icon, MainActivity.imageOptions, remoteimageloadcallback, remoteimageprogresslistener);
        return view;
    }
}
