// Stand-in for the YouTube player library's style lookup: the platform's default style.
package com.google.android.youtube.player.a;

import android.content.Context;

public final class j {

  public static int a(Context context) {
    return 0;
  }
}
