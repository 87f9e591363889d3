/*
 * Sets up Firebase Remote Config once per process when the application starts, with developer mode
 * off, and keeps it and a completion flag in static fields that other code can read.
 */
package com.camera.phototranslator.cameratranslator;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class MyApplication extends Application {

    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Starts false and is not changed anywhere in this class.
     */
    public static boolean fireBaseComplete = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
    }
}
