package com.hb.court;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
