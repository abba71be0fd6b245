/*
 * Shared asset names and the external-storage paths under an iwall folder, where TracerApplication
 * copies those assets on start-up.
 */
package com.solvero.tracer.common;

import android.os.Environment;

public class Constant {
    public static final String PKM_SY = "iwall.sy.pkm";
    public static final String HEADER = "#1||";
    public static final String TRACER_JSON = "tracer.json";
    public static final String API_BASE_URL = "http://www.baidu.com";
    public static final String PACKAGE_URL_SCHEME = "package:";

    /**
     * Evaluated once when the class loads, so the storage root stays fixed for the life of the
     * process.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().toString();
    public static final String PATH_PKM_SY = PATH + "/iwall/" + PKM_SY;
    public static final String PATH_TRACER_JSON = PATH + "/iwall/" + TRACER_JSON;
}
