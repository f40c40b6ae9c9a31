package com.braronix.medialauncher.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one feed row, kept in the row's tag for reuse.
 */
final class PublishedViewHolder
{

    ImageView icon;
    final PublishedListAdapter adapter;
    ProgressBar progress;
    TextView subtitle;
    TextView title;

    PublishedViewHolder(PublishedListAdapter publishedlistadapter)
    {
        super();
        adapter = publishedlistadapter;
    }
}
