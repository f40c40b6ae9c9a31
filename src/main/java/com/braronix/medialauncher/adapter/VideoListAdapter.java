/*
 * Adapts VideoItem entries to grid cells showing title, duration and a thumbnail. getView formats
 * the millisecond duration as text, records the row on the holder and starts a VideoThumbnailTask
 * on the shared thread pool. The task later shows the thumbnail through the BitmapCache that this
 * adapter creates and keys by file path. It skips cells that have moved on to another row.
 */
package com.braronix.medialauncher.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braronix.medialauncher.R;
import com.braronix.medialauncher.helper.BitmapCache;
import com.braronix.medialauncher.helper.VideoItem;

import java.util.ArrayList;

public final class VideoListAdapter extends ArrayAdapter
{

    Activity activity;
    /**
     * Made and initialised in the constructor; the thumbnail tasks read and fill it by file path.
     */
    BitmapCache cache;
    ArrayList<VideoItem> items;

    public VideoListAdapter(Activity activity1, ArrayList<VideoItem> arraylist)
    {
        super(activity1, 0, arraylist);
        activity = activity1;
        items = arraylist;
        cache = new BitmapCache();
        cache.init();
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
        VideoViewHolder holder;
        if(view == null)
        {
            view = activity.getLayoutInflater().inflate(R.layout.griditem, viewgroup, false);
            holder = new VideoViewHolder(this);
            holder.title = (TextView)view.findViewById(R.id.textView1);
            holder.duration = (TextView)view.findViewById(R.id.textView2);
            // The shared griditem layout is used with this field hidden elsewhere, so it is made
            // visible here.
            holder.duration.setVisibility(View.VISIBLE);
            holder.icon = (ImageView)view.findViewById(R.id.imageView1);
            holder.progress = (ProgressBar)view.findViewById(R.id.progress);
            view.setTag(holder);
        } else
        {
            holder = (VideoViewHolder)view.getTag();
        }
        // Duration is stored in milliseconds; format it as [hh:][mm:]ss
        long totalSeconds = Long.parseLong(items.get(i).getDuration()) / 1000L;
        long hours = totalSeconds / 3600L;
        long secondsAfterHours = totalSeconds - 3600L * hours;
        long minutes = secondsAfterHours / 60L;
        // Example: 3725 s gives 1 hour, 125 s after it, 2 minutes and 5 seconds: "01:02:05".
        long seconds = totalSeconds - (3600L * hours + 60L * minutes);
        String durationText = "";
        // A zero hour is left out, and so are zero minutes under an hour; seconds are always
        // shown. Values under 10 get a leading zero.
        if(hours != 0L)
            if(hours < 10L)
            {
                durationText += "0" + hours + ":";
            } else
            {
                durationText += hours + ":";
            }
        if(minutes != 0L || hours != 0L)
            if(minutes < 10L)
            {
                durationText += "0" + minutes + ":";
            } else
            {
                durationText += minutes + ":";
            }
        // For example, 5000 ms is 5 s and shows as 05, and 600000 ms is 10 minutes and shows as
        // 10:00.
        if(seconds < 10L)
        {
            durationText += "0" + seconds;
        } else
        {
            durationText += seconds;
        }
        // Set before the task starts; the task compares it with its own row before showing the
        // thumbnail.
        holder.position = i;
        holder.title.setText(items.get(i).getTitle());
        (new VideoThumbnailTask(this, i, holder)).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        holder.duration.setText(durationText);
        return view;
    }
}
