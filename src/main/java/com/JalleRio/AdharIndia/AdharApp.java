/*
 * Hands PreferenceStore its context when the process starts, before any screen reads or writes a
 * setting.
 */
package com.JalleRio.AdharIndia;

import android.app.Application;

import unnamed.PreferenceStore;

/** Hands PreferenceStore the app's context. */
public class AdharApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceStore.init(this);
    }
}
