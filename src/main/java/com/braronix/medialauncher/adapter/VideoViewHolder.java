package com.braronix.medialauncher.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one video row, kept in the row's tag for reuse.
 */
final class VideoViewHolder
{

    ImageView icon;
    final VideoListAdapter adapter;
    TextView duration;
    /**
     * The row this holder's view shows now; a recycled view gets a new one.
     */
    int position;
    ProgressBar progress;
    TextView title;

    VideoViewHolder(VideoListAdapter videolistadapter)
    {
        super();
        adapter = videolistadapter;
    }
}
