package com.sollara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.sollara.bridges.AboutLibrariesPackage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The app starts as Android starts it, from the manifest. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainActivityTest {

  @Test
  public void startsReactNativeWithSpreaderAndTheAppsPackages() {
    // The host's part: SoLoader has no native library folder on the JVM.
    SoLoader.setInTestMode();
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    // Hermes is native code: React's background thread create_react_context then fails with an
    // UnsatisfiedLinkError, which is expected here and does not fail the test.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    ViewGroup content = activity.findViewById(android.R.id.content);
    ReactRootView root = (ReactRootView) content.getChildAt(0);
    assertEquals("Spreader", root.getJSModuleName());
    assertTrue(app.getReactNativeHost().getReactInstanceManager().getPackages().stream()
        .anyMatch(p -> p instanceof AboutLibrariesPackage));
  }

  @Test
  public void keepsTheRunningAppWhenTheScreenRotates() {
    SoLoader.setInTestMode();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    ReactRootView root = (ReactRootView) content.getChildAt(0);

    RuntimeEnvironment.setQualifiers("+land");
    controller.configurationChange();

    // Recreating the activity would start Spreader again from its first screen.
    assertSame(activity, controller.get());
    assertSame(root, content.getChildAt(0));
  }
}
