/*
 * Adapts a list of drawable resource ids to image views, each showing its resource decoded and
 * scaled to 150x150. getItem returns the id, and getItemId returns the position.
 */
package com.braronix.medialauncher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braronix.medialauncher.helper.BitmapScaler;

import java.util.ArrayList;

public final class ResourceImageAdapter extends BaseAdapter
{

    Context context;
    ArrayList<Integer> resourceIds;

    public ResourceImageAdapter(Context context1, ArrayList<Integer> arraylist)
    {
        context = context1;
        resourceIds = arraylist;
    }

    public final int getCount()
    {
        return resourceIds.size();
    }

    public final Object getItem(int i)
    {
        return resourceIds.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new ImageView is made on every call and the recycled view is not used, so each bind
        // decodes its resource again.
        ImageView imageview = new ImageView(context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceIds.get(i).intValue());
        imageview.setImageBitmap(BitmapScaler.scale(bitmap, 150, 150));
        return imageview;
    }
}
