// Stand-in for the YouTube player library's message texts (no registry serves that library).
package com.google.android.youtube.player.a;

import android.content.Context;

public final class e {

  public final String a;

  public e(Context context) {
    a = "An error occurred while initializing the YouTube player.";
  }
}
