package com.peltero.dfs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
