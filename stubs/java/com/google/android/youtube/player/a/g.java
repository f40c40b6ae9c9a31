// Stand-in for the YouTube player library's unchecked wrapper of a failed remote call.
package com.google.android.youtube.player.a;

public final class g extends IllegalStateException {

  public g(Throwable cause) {
    super(cause);
  }
}
