package com.google.android.youtube.player.a;

/**
 * Declares no members; h takes an instance in its constructor and keeps it.
 */
public interface c {
  
}
