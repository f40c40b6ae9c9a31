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

/**
 * Browses an SMB share in a ListView: lists entry names, opens a directory when its row is tapped,
 * and opens a file according to its MIME type.
 */
public final class SmbBrowser
  implements android.widget.AdapterView.OnItemClickListener
{

    /**
     * Kept parallel to files: row i of the list shows the name of files[i], so both must be
     * replaced together.
     */
    ArrayList<String> fileNames;
    SmbFile files[];
    String username;
    String password;
    /**
     * Set by ShareLoadTask when connecting.
     */
    NtlmPasswordAuthentication auth;
    SmbFile currentDir;
    String server;
    Activity activity;
    ListView listView;
    TextView pathView;

    /**
     * s is the user name, s1 the password and s2 the server. Nothing connects until connect is
     * called.
     */
    public SmbBrowser(Activity activity1, ListView listView1, String s, String s1, String s2, TextView textview)
    {
        activity = activity1;
        listView = listView1;
        username = s;
        password = s1;
        server = s2;
        pathView = textview;
    }

    public final String getServer()
    {
        return server;
    }

    public final void connect(String s)
    {
        (new ShareLoadTask(this, s)).execute(new Void[0]);
    }

    public final String getCurrentPath()
    {
        return pathView.getText().toString();
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        try
        {
            if(files[i].isDirectory())
            {
                // From here on i is reused as the loop index, so files[i] must not be read again
                // in this branch.
                pathView.setText(files[i].getPath());
                fileNames = new ArrayList<String>();
                SmbFile asmbfile[] = files[i].listFiles();
                int j = asmbfile.length;
                i = 0;
                while(i < j) 
                {
                    SmbFile smbfile = asmbfile[i];
                    fileNames.add(smbfile.getName());
                    i++;
                }
                listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, fileNames));
                // files is swapped only after the adapter is built from the same array, which
                // keeps row positions matching entries.
                files = asmbfile;
                listView.setOnItemClickListener(this);
                return;
            }
            if(files[i].isFile())
            {
                String s = files[i].getPath();
                // getFileExtensionFromUrl works on URL text, so spaces are escaped first.
                String s1 = MimeTypeMap.getFileExtensionFromUrl(s.replaceAll(" ", "%20"));
                s1 = s1 == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(s1);
                Log.e("content type", "" + s1);
                // Matches types such as "image/jpeg". Other files get the viewer intent or the
                // streamer.
                if(s1 != null && s1.contains("image"))
                {
                    Dialog dialog = new Dialog(activity);
                    ImageView imageview = new ImageView(activity);
                    // If opening the URL throws, the app icon stays as the picture.
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
                    Config.registerSmbURLHandler();
                    try
                    {
                        URL url = new URL(s);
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
                if(s1 != null && s1.contains("application"))
                {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(s), s1);
                        // Keeps the viewer out of the back stack once the user leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        activity.startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace(); 
                        // Also covers a device with no viewer for this type.
                        Toast.makeText(activity, "No Activity found to handle this", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    // Anything else is handed to the streaming player
                    com.test.smbstreamer.MainActivity browse = new com.test.smbstreamer.MainActivity();
                    // This branch also gets null when no type could be found, so s1 may be null
                    // here.
                    browse.setup(activity, "", username, password, s, s1);
                    browse.launch();
                }
            }
        }
        catch(SmbException smbexception)
        {
            smbexception.printStackTrace();
            // An SmbException from isDirectory, isFile or listFiles ends here and is shown as a
            // long toast.
            activity.runOnUiThread(new BrowseFailureToast(this, smbexception));
        }
    }
}
