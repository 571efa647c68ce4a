/*
 * Declares the lifecycle, configuration-change and view-access callbacks every implementing class
 * must provide.
 */
package com.lt.plugin;

import android.content.res.Configuration;
import android.view.View;

public interface PluginLifecycle {

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    View getView();
}
