package com.milarel.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
