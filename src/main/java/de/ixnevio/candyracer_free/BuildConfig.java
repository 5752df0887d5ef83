package de.ixnevio.candyracer_free;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
