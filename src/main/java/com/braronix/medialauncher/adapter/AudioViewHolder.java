package com.braronix.medialauncher.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one audio row, kept in the row's tag for reuse.
 */
final class AudioViewHolder
{

    ImageView icon;
    final AudioListAdapter adapter;
    TextView duration;
    /**
     * The row this holder's view shows now; a recycled view gets a new one.
     */
    int position;
    TextView title;

    AudioViewHolder(AudioListAdapter audiolistadapter)
    {
        super();
        adapter = audiolistadapter;
    }
}
