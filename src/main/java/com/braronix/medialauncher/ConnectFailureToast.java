/*
 * Shows a long toast saying a share could not be listed, followed by the exception message.
 * ShareLoadTask posts it from its background thread through runOnUiThread, and the activity is
 * reached through the task's browser.
 */
package com.braronix.medialauncher;

import android.widget.Toast;

import jcifs.smb.SmbException;

final class ConnectFailureToast
    implements Runnable
{

    final ShareLoadTask task;
    private final SmbException error;

    ConnectFailureToast(ShareLoadTask shareloadtask, SmbException smbexception)
    {
        super();
        task = shareloadtask;
        error = smbexception;
    }

    public final void run()
    {
        // The exception message is appended directly to the fixed text.
        Toast.makeText(task.browser.activity, "Failed to connect, Please verify IP address again" + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
