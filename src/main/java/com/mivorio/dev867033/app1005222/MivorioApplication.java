package com.mivorio.dev867033.app1005222;

import android.app.Application;

import adnetwork.AdNetwork;

/**
 * The application: keeps the running instance for code that has no context of its own, and starts
 * the ad service.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdNetwork.initialize(this);
    }
}
