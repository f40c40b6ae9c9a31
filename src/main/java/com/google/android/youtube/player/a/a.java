package com.google.android.youtube.player.a;

import android.util.Log;

public abstract class a implements com.google.android.youtube.player.d {

  private boolean b;
  private com.google.android.youtube.player.e a;

  /** Checks whether this loader is active, i.e. it has not yet been released. */
  private boolean b() {
    return !b;
  }

  /**
   * Warns that release() was not called and, if the loader is still active, releases it.
   */
  public final void a() {
    // Once the flag is set, later calls neither warn nor release again.
    if (b()) {
      Log.w("YouTubeAndroidPlayerAPI", "The finalize() method for a YouTubeThumbnailLoader has " +
          "work to do. You should have called release().");
      
      if (b()) {
        // Setting the flag makes b() false, so this block runs at most once.
        b = true;
        a = null;
      }
      
    }
  }
  
}
