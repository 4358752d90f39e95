package cn.quavarex;

import android.app.Application;

import app.core.CrashHandler;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        CrashHandler crashHandler = new CrashHandler();
        crashHandler.context = this;
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

    }
}
