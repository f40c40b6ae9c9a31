/*
 * Adapts AudioItem entries to grid cells showing title, duration and album art. getView binds the
 * text at once and starts an AlbumArtTask on each bind, on the shared thread pool. The task fills
 * the icon later through the BitmapCache, which this adapter owns and keys by file path. The
 * holder's position field records which row a recycled cell now shows, so a task for an older row
 * leaves the icon alone.
 */
package com.braronix.medialauncher.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronix.medialauncher.R;
import com.braronix.medialauncher.helper.AudioItem;
import com.braronix.medialauncher.helper.BitmapCache;

import java.util.ArrayList;

public final class AudioListAdapter extends ArrayAdapter
{

    Activity activity;
    ArrayList<AudioItem> audios;
    /**
     * Created and initialised in the constructor, so the art tasks can read and fill it from the
     * first bind.
     */
    BitmapCache cache;

    public AudioListAdapter(Activity activity1, ArrayList<AudioItem> arraylist)
    {
        super(activity1, 0, arraylist);
        activity = activity1;
        audios = arraylist;
        cache = new BitmapCache();
        cache.init();
    }

    public final Object getItem(int i)
    {
        return audios.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        AudioViewHolder holder;
        if(view == null)
        {
            view = activity.getLayoutInflater().inflate(R.layout.griditem, viewgroup, false);
            holder = new AudioViewHolder(this);
            holder.title = (TextView)view.findViewById(R.id.textView1);
            holder.icon = (ImageView)view.findViewById(R.id.imageView1);
            holder.duration = (TextView)view.findViewById(R.id.textView2);
            // The same layout is used with this field hidden elsewhere.
            holder.duration.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else
        {
            holder = (AudioViewHolder)view.getTag();
        }
        // Stays empty if the duration cannot be parsed.
        String durationText = "";
        try
        {
            // Duration is stored in milliseconds; format it as [hh:][mm:]ss
            long totalSeconds = Long.parseLong(audios.get(i).getDuration()) / 1000L;
            long hours = totalSeconds / 3600L;
            long secondsAfterHours = totalSeconds - 3600L * hours;
            long minutes = secondsAfterHours / 60L;
            // Example: 4000000 ms is 4000 s, which is 1 hour with 400 s after it. That gives 6
            // minutes and 4000 - (360 + 3600) = 40 seconds, shown as 01:06:40.
            long seconds = totalSeconds - (minutes * 60L + hours * 3600L);
            // A zero hour is left out, so 65000 ms shows as "01:05", and so are zero minutes
            // under an hour; seconds are always shown. Values under 10 get a leading zero.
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
            if(seconds < 10L)
            {
                durationText += "0" + seconds;
            } else
            {
                durationText += seconds;
            }
        }
        catch(Exception exception)
        {
            // A null or non-numeric duration ends up here, and the row shows an empty duration
            // instead of failing.
            exception.printStackTrace();
        }
        // Set before the task starts, so the task's onPostExecute can tell whether this cell still
        // shows row i.
        holder.position = i;
        holder.title.setText(audios.get(i).getTitle());
        Log.d("Name", "" + audios.get(i).getTitle());
        (new AlbumArtTask(this, i, holder)).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        holder.duration.setText(durationText);
        return view;
    }
}
