package com.ixdaza.subscribe;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Keeps the process-wide instance so code without an Activity can reach an application Context.
 */
public class PhoneApplication extends Application {
    private static PhoneApplication instance;

    /**
     * Throws NullPointerException if called before onCreate has run.
     */
    public static Context getAppContext()
    {
       return instance.getApplicationContext();
    }

   

    @Override
    public void onCreate() {
            super.onCreate();
            instance = this;
            // JPush is set up once per process here, with debug logging off.
            JPushInterface.setDebugMode(false);     
            JPushInterface.init(this);
    }

   

    @Override
    public void onTerminate() {
            // "This method is for use in emulated process environments. It will never be called on a production Android device,
            // where processes are removed by simply killing them; no user code (including this callback) is executed when doing so."
    }

}
