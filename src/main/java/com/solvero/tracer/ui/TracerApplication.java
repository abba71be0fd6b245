/*
 * At process start, copies two bundled assets to external storage when they are missing, then
 * initialises OkHttpFinal with a default configuration. Files that already exist are never
 * overwritten, so copies changed on the device survive restarts. A failed copy only prints its
 * stack trace, and start-up carries on.
 */
package com.solvero.tracer.ui;

import android.app.Application;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.finalteam.toolsfinal.io.FileUtils;

import com.solvero.tracer.common.Constant;

import java.io.File;
import java.io.IOException;

public class TracerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Both copies run on the main thread and finish before the HTTP client is set up.
        checkPKM();
        checkJSON();

        OkHttpFinalConfiguration.Builder okHttpFinalConfigurationBuilder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(okHttpFinalConfigurationBuilder.build());
    }

    private void checkPKM() {
        try {
            File file = new File(Constant.PATH_PKM_SY);
            if (!file.exists()) {
                FileUtils.copyInputStreamToFile(getAssets().open(Constant.PKM_SY), file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void checkJSON() {
        try {
            File file = new File(Constant.PATH_TRACER_JSON);
            if (!file.exists()) {
                FileUtils.copyInputStreamToFile(getAssets().open(Constant.TRACER_JSON), file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
