/*
 * Builds fixed paths under the app's external files directory when the class is first loaded.
 */
package com.alterel.config;

import com.alterel.app.BaseApplication;

import java.io.File;

/**
 * 文件路径：均在应用的外部文件目录下
 */
public class FilePaths {

    /**
     * Resolved once at class load, so BaseApplication.onCreate must already have stored the
     * context.
     */
    public static final String BASE_PATH = BaseApplication.getAppContext().getExternalFilesDir(null).getAbsolutePath();

    public static final String AVATAR_FILE_PATH = BASE_PATH + File.separator + "avatar.jpg";

    public static final String CACHE_PATH = BASE_PATH + File.separator + "cache";
}
