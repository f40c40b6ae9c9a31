/*
 * Shows a long toast with the message of an SMB error raised while opening an entry. SmbBrowser
 * posts it through runOnUiThread.
 */
package com.braronix.medialauncher;

import android.widget.Toast;

import jcifs.smb.SmbException;

final class BrowseFailureToast
    implements Runnable
{

    final SmbBrowser browser;
    private final SmbException error;

    BrowseFailureToast(SmbBrowser smbbrowser, SmbException smbexception)
    {
        super();
        browser = smbbrowser;
        error = smbexception;
    }

    public final void run()
    {
        // The activity is reached through the browser that raised the error.
        Toast.makeText(browser.activity, "SMBException " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
