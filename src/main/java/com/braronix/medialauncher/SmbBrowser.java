/*
 * Browses an SMB share in a ListView. connect starts a ShareLoadTask that lists an address, and
 * each tap in the list opens a folder, shows an image in a dialog, or hands the file to another
 * app or to a streaming player. The task and the click handler share the browser's fields: files
 * holds the entries on screen in the same order as the rows, auth holds the credentials built
 * during connect, and pathView holds the path last shown. connect has to run before any tap,
 * because auth and files are first set by its task.
 */
package com.braronix.medialauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import jcifs.Config;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public final class SmbBrowser
  implements AdapterView.OnItemClickListener
{

    ArrayList<String> fileNames;
    /**
     * Entries of the folder on screen, aligned index for index with the list rows. onItemClick
     * reads it by the tapped position.
     */
    SmbFile files[];
    String username;
    String password;
    /**
     * Built by ShareLoadTask from username and password, and reused below when an image file is
     * opened.
     */
    NtlmPasswordAuthentication auth;
    SmbFile currentDir;
    String server;
    Activity activity;
    ListView listView;
    /**
     * Holds the SMB path now on screen. getCurrentPath returns its text.
     */
    TextView pathView;

    /**
     * Nothing connects until connect is called.
     */
    public SmbBrowser(Activity activity1, ListView listView1, String username1, String password1, String server1, TextView textview)
    {
        activity = activity1;
        listView = listView1;
        username = username1;
        password = password1;
        server = server1;
        pathView = textview;
    }

    public final String getServer()
    {
        return server;
    }

    /**
     * Returns at once. The listing is loaded on a background thread and shown when the task
     * finishes.
     */
    public final void connect(String address)
    {
        (new ShareLoadTask(this, address)).execute(new Void[0]);
    }

    public final String getCurrentPath()
    {
        return pathView.getText().toString();
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        try
        {
            // files and the adapter rows come from the same listing, so position picks the entry
            // that was tapped.
            if(files[position].isDirectory())
            {
                pathView.setText(files[position].getPath());
                fileNames = new ArrayList<String>();
                // Here the folder is listed on the UI thread. An SmbException goes to the catch at
                // the end.
                SmbFile entries[] = files[position].listFiles();
                for(SmbFile smbfile : entries)
                {
                    fileNames.add(smbfile.getName());
                }
                listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, fileNames));
                // The new entries replace files only after their names are built, keeping rows and
                // files aligned.
                files = entries;
                listView.setOnItemClickListener(this);
                return;
            }
            if(files[position].isFile())
            {
                String path = files[position].getPath();
                String extension = MimeTypeMap.getFileExtensionFromUrl(path.replaceAll(" ", "%20"));
                String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Log.e("content type", "" + mimeType);
                // The type text picks the branch. For example, image/jpeg shows the picture in a
                // dialog, application/pdf goes to an outside viewer, and anything else goes to the
                // streamer.
                if(mimeType != null && mimeType.contains("image"))
                {
                    Dialog dialog = new Dialog(activity);
                    ImageView imageview = new ImageView(activity);
                    // The app icon stays as the picture if opening the file throws.
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
                    Config.registerSmbURLHandler();
                    try
                    {
                        URL url = new URL(path);
                        // Opened with the browser's credentials, as the listing was.
                        InputStream inputstream = new SmbFile(url, auth).getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputstream);
                        inputstream.close();
                    }
                    catch(MalformedURLException malformedurlexception)
                    {
                        malformedurlexception.printStackTrace();
                    }
                    catch(IOException ioexception)
                    {
                        ioexception.printStackTrace();
                    }
                    imageview.setImageBitmap(bitmap);
                    dialog.setContentView(imageview);
                    dialog.show();
                } else
                if(mimeType != null && mimeType.contains("application"))
                {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(path), mimeType);
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        activity.startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace(); 
                        Toast.makeText(activity, "No Activity found to handle this", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    // Anything else is handed to the streaming player
                    com.test.smbstreamer.MainActivity streamer = new com.test.smbstreamer.MainActivity();
                    // This branch also gets null when no type could be found, so mimeType may be
                    // null here.
                    streamer.setup(activity, "", username, password, path, mimeType);
                    streamer.launch();
                }
            }
        }
        catch(SmbException smbexception)
        {
            smbexception.printStackTrace();
            // onItemClick runs on the UI thread, so runOnUiThread runs the toast immediately.
            activity.runOnUiThread(new BrowseFailureToast(this, smbexception));
        }
    }
}
