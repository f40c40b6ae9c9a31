/*
 * Adapts a list of AppItem entries to grid cells, each showing an app's name and its launcher
 * icon. getView reuses a recycled cell through the AppViewHolder stored as its tag. It then looks
 * up the icon by package name through the package manager and draws it into a 96x96 bitmap. Item
 * ids are simply positions.
 */
package com.braronix.medialauncher.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronix.medialauncher.R;
import com.braronix.medialauncher.helper.AppItem;

import java.util.ArrayList;

public final class AppListAdapter extends ArrayAdapter
{

    Activity activity;
    ArrayList<AppItem> apps;

    public AppListAdapter(Activity activity1, ArrayList<AppItem> arraylist)
    {
        super(activity1, 0, arraylist);
        activity = activity1;
        apps = arraylist;
    }

    public final Object getItem(int i)
    {
        return apps.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        System.gc();
        AppViewHolder holder;
        if(view == null)
        {
            // Inflated without attaching to the parent; the grid adds the returned view itself.
            view = activity.getLayoutInflater().inflate(R.layout.griditem, viewgroup, false);
            holder = new AppViewHolder(this);
            holder.title = (TextView)view.findViewById(R.id.textView1);
            holder.icon = (ImageView)view.findViewById(R.id.imageView1);
            view.setTag(holder);
        } else
        {
            holder = (AppViewHolder)view.getTag();
        }
        holder.title.setText(apps.get(i).getName());
        Log.e("app name", apps.get(i).getName());
        // If the package is not found, bitmap stays null and the icon is cleared, so a recycled
        // cell does not keep another app's icon.
        Bitmap bitmap = null;
        try
        {
            Drawable drawable = activity.getPackageManager().getApplicationIcon(apps.get(i).getPackageName());
            // Any kind of icon (bitmap, adaptive or vector) is drawn into a bitmap.
            bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 96, 96);
            drawable.draw(new Canvas(bitmap));
            // The bitmap is already 96x96, so this scaling leaves its size unchanged.
            bitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, true);
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        holder.icon.setImageBitmap(bitmap);
        return view;
    }
}
