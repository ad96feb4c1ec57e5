package com.melbevia.melbevia;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
