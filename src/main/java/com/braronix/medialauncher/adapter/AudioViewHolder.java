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
    TextView title;

    AudioViewHolder(AudioListAdapter audiolistadapter)
    {
        super();
        adapter = audiolistadapter;
    }
}
