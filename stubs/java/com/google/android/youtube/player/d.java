// Stand-in for the YouTube player library's type of the same name (no registry serves that library).
package com.google.android.youtube.player;

public interface d {
}
