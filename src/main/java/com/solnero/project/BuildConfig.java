package com.solnero.project;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.solnero.project";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 320003;
    public static final String VERSION_NAME = "1.0.4";

}
