/*
 * Application subclass that adds nothing to the platform's own startup.
 */
package com.selnoria.birdssound;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
