/*
 * Shows a short fixed toast when ShareLoadTask cannot build an SMB URL from the address; the task
 * posts it to the UI thread.
 */
package com.braronix.medialauncher;

import android.widget.Toast;

final class UrlFailureToast
    implements Runnable
{

    final ShareLoadTask task;

    UrlFailureToast(ShareLoadTask shareloadtask)
    {
        super();
        task = shareloadtask;
    }

    public final void run()
    {
        Toast.makeText(task.browser.activity, "UrlException", Toast.LENGTH_SHORT).show();
    }
}
