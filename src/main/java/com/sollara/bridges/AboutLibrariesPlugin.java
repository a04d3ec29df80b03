/*
 * Lets JavaScript open a screen listing the app's bundled libraries and their licenses, shown over
 * the current activity.
 */
package com.sollara.bridges;

import android.app.Activity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.sollara.R;

public class AboutLibrariesPlugin extends ReactContextBaseJavaModule {
    /**
     * Name under which JavaScript finds this module through the React Native bridge.
     */
    public static final String NAME = "AboutLibraries";

    public AboutLibrariesPlugin(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void openLicenses(Promise promise) {
        Activity activity = getCurrentActivity();
        // This is null when no activity is in the foreground, and then nothing opens.
        if (activity != null) {
            new LibsBuilder()
                    .withFields(R.string.class.getFields())
                    .start(activity);
        }

        // Resolves with an empty string in both cases, so the caller cannot tell whether the
        // screen opened.
        promise.resolve("");
    }
}
