/*
 * Application entry point that starts the mobile ads SDKs, keeps the application context in a
 * static field, and applies the saved night-mode choice before any activity starts. The static
 * Companion and getRepository reach the record repository through RecordDatabase using that stored
 * context, so they depend on onCreate having run first.
 */
package com.belveren.volume;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.belveren.volume.db.RecordDatabase;

import java.util.Collections;

import base.BaseApplication;
import repository.RecordRepository;
import app.store.ThemePreferences;

public final class MyApplication extends BaseApplication {

    public static final Companion Companion = new Companion();

    /**
     * Null until onCreate assigns it; getAppContext and the Companion's database lookup both read
     * it.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization runs asynchronously, and the callback only receives the status without
        // acting on it.
        MobileAds.initialize(this, status -> onInitializationComplete(status));
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("57A023D82E2A4F7F947F229C5BBC9963"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        AdSettings.addTestDevice("22ef19e2-7bfa-4565-ac36-75a24825a877");
        Context context = getApplicationContext();
        appContext = context;
        ThemePreferences themePreferences = new ThemePreferences(context);
        // Maps the stored theme value to a night mode: for example, 1 selects dark. A value
        // outside 0 to 2 matches no case, so the default mode stays untouched.
        switch (themePreferences.getTheme()) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                // Android versions before 10 (API 29) have no system-wide dark setting to follow,
                // so the battery-saver based mode is used there instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                    break;
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    break;
                }
        }
    }

    public static final Context getAppContext() {
        return appContext;
    }

    /** The repository for Kotlin callers, which read MyApplication.Companion as the nested class. */
    public static final RecordRepository getRepository() {
        return Companion.getRepository();
    }

    private static final void onInitializationComplete(InitializationStatus status) {
        // ADS SDK INITIALIZED
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Resolves the database from the static context on every call; that context is non-null
         * only after onCreate has stored it.
         */
        private final RecordDatabase getDatabase() {
            return RecordDatabase.companion.getDatabase(MyApplication.getAppContext());
        }

        public final RecordRepository getRepository() {
            return RecordRepository.Companion.getInstance(getDatabase());
        }
    }
}
