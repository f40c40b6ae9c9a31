/*
 * Turns the image loader's progress reports into a 0–100 percentage on one row's progress bar,
 * which PublishedImageCallback resets, shows and hides around the load.
 */
package com.braronix.medialauncher.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class PublishedImageProgressListener
    implements ImageLoadingProgressListener
{

    final PublishedListAdapter owner;
    private final PublishedViewHolder holder;

    PublishedImageProgressListener(PublishedListAdapter publishedlistadapter, PublishedViewHolder publishedviewholder)
    {
        super();
        owner = publishedlistadapter;
        holder = publishedviewholder;
    }

    public final void onProgressUpdate(String s, View view, int i, int j)
    {
        // Float math keeps the fraction before rounding, e.g. 512 of 2048 bytes gives 25.
        holder.progress.setProgress(Math.round(100F * i / j));
    }
}
