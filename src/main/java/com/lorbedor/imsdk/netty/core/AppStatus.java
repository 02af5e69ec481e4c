/*
 * Integer constants for the app's background (-1) and foreground (0) states. The source-only
 * IntDef lets lint flag other ints wherever Status annotates a value.
 */
package com.lorbedor.imsdk.netty.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * APP状态
 */
public class AppStatus {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({APP_STATUS_BACKGROUND, APP_STATUS_FOREGROUND})
    public @interface Status {
    }

    /**
     * App处于后台
     */
    public static final int APP_STATUS_BACKGROUND = -1;
    /**
     * App 处于前台
     */
    public static final int APP_STATUS_FOREGROUND = 0;



}
