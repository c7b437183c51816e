package com.zenbeno.app;

/** The build's constants (the Android build generates this class). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
