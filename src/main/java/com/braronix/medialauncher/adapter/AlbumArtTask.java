package com.braronix.medialauncher.adapter;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.braronix.medialauncher.R;
import com.braronix.medialauncher.helper.BitmapScaler;

/**
 * Loads the album art for one row off the UI thread. The result is kept in the bitmap field,
 * because loadBitmap returns null.
 */
final class AlbumArtTask extends AsyncTask
{

    Bitmap bitmap;
    final AudioListAdapter owner;
    private final int position;
    private final AudioViewHolder holder;

    AlbumArtTask(AudioListAdapter audiolistadapter, int i, AudioViewHolder audioviewholder)
    {
        super();
        bitmap = null;
        owner = audiolistadapter;
        position = i;
        holder = audioviewholder;
    }

    /**
     * On a cache hit the stored bitmap is reused. Otherwise art is read from MediaStore, a null
     * result or an album without art falls back to the default thumbnail, and the image is scaled
     * to 200x250.
     */
    private Bitmap loadBitmap()
    {
        if(owner.cache.get(owner.audios.get(position).getPath()) != null)
        {
            bitmap = owner.cache.get(owner.audios.get(position).getPath());
            Log.e("Cache", "Cached the image" + owner.audios.get(position).getPath());
        } else
        {
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), owner.audios.get(position).getAlbumId());
            try
            {
                bitmap = MediaStore.Images.Media.getBitmap(owner.activity.getContentResolver(), uri);
                if(bitmap == null)
                    bitmap = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.thumbnaildefault);
                bitmap = BitmapScaler.scale(bitmap, 200, 250);
            }
            catch(Exception exception)
            {
                // The media store throws when the album has no art: the default thumbnail is used.
                bitmap = BitmapScaler.scale(BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.thumbnaildefault), 200, 250);
            }
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return loadBitmap();
    }

    protected final void onPostExecute(Object obj)
    {
        // Runs on the UI thread. A null bitmap leaves the icon unchanged, and so does a task whose
        // row view has since been given to another row.
        if(bitmap != null && holder.position == position)
            owner.cache.cacheAndShow(bitmap, owner.audios.get(position).getPath(), holder.icon, owner.activity);
    }
}
