/*
 * Lists the entries at an SMB address off the UI thread and shows their names in the browser's
 * list. onPreExecute shows a progress dialog. The background step builds credentials from the
 * browser's username and password, opens the address as an SmbFile and stores its listing in the
 * browser's files field. onPostExecute then dismisses the dialog and fills the list view from
 * those files. Failures are reported by toasts posted to the UI thread, and results pass only
 * through fields of the shared SmbBrowser.
 */
package com.braronix.medialauncher;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.net.MalformedURLException;
import java.util.ArrayList;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

final class ShareLoadTask extends AsyncTask
{

    final SmbBrowser browser;
    private final String address;
    private ProgressDialog progressDialog;

    ShareLoadTask(SmbBrowser smbbrowser, String address1)
    {
        super();
        browser = smbbrowser;
        address = address1;
    }

    private Void fetchShareFiles()
    {
        try
        {
            // The empty first argument is the domain. The credentials are kept on the browser so
            // that later file opens in SmbBrowser reuse them.
            browser.auth = new NtlmPasswordAuthentication("", browser.username, browser.password);
            browser.currentDir = new SmbFile("smb://" + address, browser.auth);
            if(browser.currentDir != null)
                try
                {
                    // If listing fails, browser.files is left as it was, and onPostExecute builds
                    // the rows from that value.
                    browser.files = browser.currentDir.listFiles();
                }
                catch(SmbException smbexception1)
                {
                    smbexception1.printStackTrace();
                    browser.activity.runOnUiThread(new ConnectFailureToast(this, smbexception1));
                }
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
            browser.activity.runOnUiThread(new UrlFailureToast(this));
        }
        // Always returns null; the listing travels through browser.files instead.
        return null;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return fetchShareFiles();
    }

    protected final void onPostExecute(Object obj)
    {
        try
        {
            // Any exception from checking or dismissing the dialog is only logged, and the list is
            // still filled.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        browser.fileNames = new ArrayList<String>();
        // When files was never set, the list is left empty.
        if(browser.files != null)
        {
            for(SmbFile smbfile : browser.files)
            {
                browser.fileNames.add(smbfile.getName());
            }
        }
        // Shows the requested address even when listing failed; getCurrentPath reads this text
        // back.
        browser.pathView.setText("smb://" + address);
        browser.listView.setAdapter(new ArrayAdapter<String>(browser.activity, android.R.layout.simple_list_item_1, browser.fileNames));
        // Taps index browser.files by row position, so fileNames must be built in the same order
        // as files.
        browser.listView.setOnItemClickListener(browser);
    }

    protected final void onPreExecute()
    {
        progressDialog = new ProgressDialog(browser.activity);
        progressDialog.setMessage("Loading");
        progressDialog.show();
    }
}
