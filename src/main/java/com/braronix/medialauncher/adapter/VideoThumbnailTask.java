package com.braronix.medialauncher.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.braronix.medialauncher.R;
import com.braronix.medialauncher.helper.BitmapScaler;

/**
 * Builds the thumbnail for one video row off the UI thread and keeps it in a field for
 * onPostExecute.
 */
final class VideoThumbnailTask extends AsyncTask
{

    final VideoListAdapter owner;
    private Bitmap thumbnail;
    private final int position;
    private final VideoViewHolder holder;

    VideoThumbnailTask(VideoListAdapter videolistadapter, int i, VideoViewHolder videoviewholder)
    {
        super();
        owner = videolistadapter;
        position = i;
        holder = videoviewholder;
    }

    /**
     * On a cache hit the stored bitmap is reused. Otherwise a MINI_KIND thumbnail is made
     * from the file, a null result becomes the default image, and it is scaled to 200x250.
     */
    private Void loadThumbnail()
    {
        try
        {
            if(owner.cache.get(owner.items.get(position).getPath()) != null)
            {
                thumbnail = owner.cache.get(owner.items.get(position).getPath());
                Log.e("Cache", "Cached the image" + owner.items.get(position).getPath());
            } else
            {
                thumbnail = ThumbnailUtils.createVideoThumbnail(owner.items.get(position).getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                if(thumbnail == null)
                    thumbnail = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.thumbnaildefault);
                thumbnail = BitmapScaler.scale(thumbnail, 200, 250);
            }
        }
        catch(Exception exception)
        {
            // Any failure leaves thumbnail null, so nothing is shown.
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return loadThumbnail();
    }

    protected final void onPostExecute(Object obj)
    {
        // Runs on the UI thread. A null thumbnail leaves the icon unchanged, and so does a task
        // whose row view has since been given to another row.
        if(thumbnail != null && holder.position == position)
            owner.cache.cacheAndShow(thumbnail, owner.items.get(position).getPath(), holder.icon, owner.activity);
    }
}
