/*
 * A Robolectric test in which an activity hosts a PluginLifecycle plug-in. HostActivity builds an
 * ExamplePlugin in onCreate, sets the plug-in's view as its content and forwards every later
 * lifecycle callback and configuration change to it. The test declares that the activity handles
 * rotation itself, then drives it through create, start, resume, a landscape change, pause, stop
 * and destroy. It checks that the view is shown, that the same plug-in survives the rotation, and
 * that the plug-in recorded exactly that sequence of callbacks.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lt.plugin.PluginLifecycle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Example of the host's part: an activity shows a plug-in's view and hands on its lifecycle to it.
 * Run it alone with {@code mvn -B test -Dtest=PluginHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    /** A minimal plug-in with a plain view of its own; it prints each callback as it gets it. */
    static class ExamplePlugin implements PluginLifecycle {
        /**
         * Each forwarded callback is recorded in arrival order. The test compares the whole list,
         * so an extra, missing or repeated callback fails it. The plug-in is built inside
         * onCreate, so it gets no creation callback and the list begins with onStart.
         */
        final List<String> calls = new ArrayList<>();
        private final TextView view;

        ExamplePlugin(Context context) {
            view = new TextView(context);
            view.setText("Example plug-in");
        }

        private void got(String call) {
            System.out.println(call);
            calls.add(call);
        }

        @Override public void onStart() { got("onStart"); }
        @Override public void onResume() { got("onResume"); }
        @Override public void onPause() { got("onPause"); }
        @Override public void onStop() { got("onStop"); }
        @Override public void onDestroy() { got("onDestroy"); }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Any orientation other than landscape, including an undefined one, is recorded as
            // portrait.
            boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            got("onConfigurationChanged (" + (landscape ? "landscape" : "portrait") + ")");
        }

        @Override public View getView() { return view; }
    }

    /** The host: creates the plug-in, shows its view and hands on each callback. */
    public static class HostActivity extends Activity {
        /**
         * This is set in onCreate, which runs before every other callback forwarded here.
         */
        ExamplePlugin plugin;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            plugin = new ExamplePlugin(this);
            setContentView(plugin.getView());
        }

        /**
         * The upward callbacks call super first and the downward ones call super last. This way
         * the plug-in starts and resumes after the activity does, and it pauses, stops and is
         * destroyed while the activity still has not.
         */
        @Override protected void onStart() { super.onStart(); plugin.onStart(); }
        @Override protected void onResume() { super.onResume(); plugin.onResume(); }
        @Override protected void onPause() { plugin.onPause(); super.onPause(); }
        @Override protected void onStop() { plugin.onStop(); super.onStop(); }
        @Override protected void onDestroy() { plugin.onDestroy(); super.onDestroy(); }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            plugin.onConfigurationChanged(newConfig);
        }
    }

    @Test
    public void hostShowsThePluginAndHandsOnItsLifecycle() {
        // As the host's manifest entry would: the activity handles a rotation itself.
        ActivityInfo info = new ActivityInfo();
        info.name = HostActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Without these flags, Robolectric's configurationChange would recreate the activity with
        // a new plug-in. The assertSame below would then fail, and the old plug-in would record
        // pause, stop and destroy instead of onConfigurationChanged.
        info.configChanges = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE;
        // The activity info is registered with the shadow package manager so that Robolectric
        // finds these configChanges when it decides how to apply the change.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);

        ActivityController<HostActivity> controller =
                Robolectric.buildActivity(HostActivity.class).create().start().resume();
        HostActivity activity = controller.get();
        ExamplePlugin plugin = activity.plugin;
        // The content frame holds what setContentView added, so its first child must be the
        // plug-in's own view object.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(plugin.getView(), content.getChildAt(0));

        // The current configuration is copied so that orientation is the only field that differs.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same plug-in object on the controller's activity shows that the activity was kept,
        // not recreated.
        assertSame(plugin, controller.get().plugin);
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("onStart", "onResume", "onConfigurationChanged (landscape)",
                "onPause", "onStop", "onDestroy"), plugin.calls);
    }
}
