package com.lorsatro.gameacceleration;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
