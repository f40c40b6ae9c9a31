/*
 * Holds the title and icon views of one app grid cell, so a recycled cell is rebound without
 * looking its views up again.
 */
package com.braronix.medialauncher.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder
{

    ImageView icon;
    final AppListAdapter adapter;
    TextView title;

    AppViewHolder(AppListAdapter applistadapter)
    {
        super();
        adapter = applistadapter;
    }
}
