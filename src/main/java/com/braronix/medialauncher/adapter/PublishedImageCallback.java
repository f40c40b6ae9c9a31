package com.braronix.medialauncher.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.braronix.medialauncher.helper.BitmapScaler;
import com.media.image.loading.listener.SimpleImageListener;

/**
 * Updates the icon and progress bar of one feed row.
 */
final class PublishedImageCallback extends SimpleImageListener
{

    final PublishedListAdapter owner;
    private final PublishedViewHolder holder;

    PublishedImageCallback(PublishedListAdapter publishedlistadapter, PublishedViewHolder publishedviewholder)
    {
        super();
        owner = publishedlistadapter;
        holder = publishedviewholder;
    }

    public final void onLoadCancel()
    {
        holder.progress.setVisibility(View.GONE);
    }

    public final void onLoadComplete(Bitmap bitmap)
    {
        // Scaled to 200x200 before display, then the progress bar is hidden.
        holder.icon.setImageBitmap(BitmapScaler.scale(bitmap, 200, 200));
        holder.progress.setVisibility(View.GONE);
    }

    public final void onLoadStart()
    {
        // Reset to 0 before showing so a reused row starts from empty.
        holder.progress.setProgress(0);
        holder.progress.setVisibility(View.VISIBLE);
    }
}
