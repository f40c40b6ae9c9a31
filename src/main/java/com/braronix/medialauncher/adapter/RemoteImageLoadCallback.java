/*
 * Reacts to the loader's events for one remote image cell. It resets and shows the cell's progress
 * bar when a load starts and hides it on cancel or completion. On completion it also scales the
 * bitmap to 200x200 before placing it in the icon.
 */
package com.braronix.medialauncher.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.braronix.medialauncher.helper.BitmapScaler;
import com.media.image.loading.listener.SimpleImageListener;

final class RemoteImageLoadCallback extends SimpleImageListener
{

    final RemoteImageAdapter owner;
    private final RemoteViewHolder holder;

    RemoteImageLoadCallback(RemoteImageAdapter remoteimageadapter, RemoteViewHolder remoteviewholder)
    {
        super();
        owner = remoteimageadapter;
        holder = remoteviewholder;
    }

    public final void onLoadCancel()
    {
        holder.progress.setVisibility(View.GONE);
    }

    public final void onLoadComplete(Bitmap bitmap)
    {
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
