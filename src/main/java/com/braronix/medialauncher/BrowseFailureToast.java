package com.braronix.medialauncher;

import android.widget.Toast;

import jcifs.smb.SmbException;

/**
 * Posted to the UI thread when browsing a tapped entry throws an SmbException.
 */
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
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(browser.activity, (new StringBuilder()).append("SMBException ").append(error.getMessage()).toString(), 1).show();
    }
}
