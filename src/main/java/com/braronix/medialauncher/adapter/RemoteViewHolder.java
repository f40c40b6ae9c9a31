/*
 * Holds the views of one remote image cell. The load callback and progress listener made for each
 * bind keep it, to update the icon and progress bar.
 */
package com.braronix.medialauncher.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class RemoteViewHolder
{

    ImageView icon;
    final RemoteImageAdapter adapter;
    ProgressBar progress;
    TextView title;

    RemoteViewHolder(RemoteImageAdapter remoteimageadapter)
    {
        super();
        adapter = remoteimageadapter;
    }
}
