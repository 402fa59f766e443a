package com.meldevan.apsa.soleil;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
