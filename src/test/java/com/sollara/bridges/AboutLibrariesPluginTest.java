/*
 * Drives the licence-screen native module along the path JS reaches it. setUp finds
 * AboutLibrariesPackage among the packages MainApplication's host registers and takes the first
 * module it creates from a fresh context. Each test calls openLicenses with a promise that records
 * resolved values and fails the test on reject. With a current activity, the call must start
 * LibsActivity, whose list is loaded, bound and checked against the app's library resources;
 * without one, it must only resolve.
 */
package com.sollara.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.mikepenz.aboutlibraries.R;
import com.mikepenz.aboutlibraries.ui.LibsActivity;
import com.sollara.MainActivity;
import com.sollara.MainApplication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** `NativeModules.AboutLibraries.openLicenses()`, on the module that MainApplication registers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AboutLibrariesPluginTest {
  private MainApplication app;
  private ReactApplicationContext reactContext;
  private AboutLibrariesPlugin module;
  /**
   * Resolve appends args[0], so the list shows how often and with what the module resolved.
   */
  private final List<Object> resolved = new ArrayList<>();
  private final PromiseImpl promise =
      new PromiseImpl(args -> resolved.add(args[0]), args -> fail("rejected: " + args[0]));

  @Before
  public void setUp() {
    SoLoader.setInTestMode();
    app = (MainApplication) RuntimeEnvironment.getApplication();
    reactContext = new ReactApplicationContext(app);
    // If no package is an AboutLibrariesPackage, module stays null and each test fails at its
    // first call.
    for (ReactPackage reactPackage : app.getReactNativeHost().getReactInstanceManager().getPackages()) {
      if (reactPackage instanceof AboutLibrariesPackage) {
        module = (AboutLibrariesPlugin) reactPackage.createNativeModules(reactContext).get(0);
      }
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void opensTheLicenceScreenListingTheAppsLibraries() throws InterruptedException {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Makes the activity current on the context; the other test leaves this out to check that
    // nothing starts.
    reactContext.onHostResume(activity);

    module.openLicenses(promise);

    assertEquals(List.of(""), resolved);
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(LibsActivity.class.getName(), started.getComponent().getClassName());
    LibsActivity libs = Robolectric.buildActivity(LibsActivity.class, started).setup().get();
    RecyclerView list = libs.findViewById(R.id.cardListView);
    // Polls at most 100 times, 50 ms apart, idling the main looper so the loaded results reach the
    // adapter.
    for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
      Thread.sleep(50); // the libraries load in an AsyncTask
      shadowOf(Looper.getMainLooper()).idle();
    }

    Map<String, RecyclerView.ViewHolder> itemByName = new HashMap<>();
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Rows are created and bound by hand, so every item gets a view even off screen; a repeated
      // name keeps only the last row.
      RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
      adapter.bindViewHolder(holder, i);
      itemByName.put(text(holder.itemView, R.id.libraryName), holder);
    }
    // One row is expected per generated string resource with that prefix, counted by reflection
    // over R.string.
    assertEquals(countStringsStartingWith("define_plu_"), adapter.getItemCount());
    assertLicenceOf("com_facebook_react__react_android", "mit", itemByName);
    assertLicenceOf("androidx_appcompat__appcompat", "Apache_2_0", itemByName);
    assertLicenceOf("com_squareup_okhttp3__okhttp", "Apache_2_0", itemByName);
  }

  /** The library is listed by its name, and its licence opens the licence's text. */
  private void assertLicenceOf(String library, String licence, Map<String, RecyclerView.ViewHolder> itemByName) {
    // Finds the row through its name resource and clicks its licence label; the resulting dialog's
    // message must contain the licence's website string.
    itemByName.get(string("library_" + library + "_libraryName")).itemView
        .findViewById(R.id.libraryLicense).performClick();
    String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    assertTrue(shown, shown.contains(string("license_" + licence + "_licenseWebsite")));
  }

  @Test
  public void resolvesWithoutOpeningAnythingWhenNoActivityIsCurrent() {
    module.openLicenses(promise);

    // The promise still resolves once, and no activity is started.
    assertEquals(List.of(""), resolved);
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private String string(String name) {
    return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
  }

  private static long countStringsStartingWith(String prefix) {
    return Arrays.stream(com.sollara.R.string.class.getFields())
        .filter(f -> f.getName().startsWith(prefix)).count();
  }
}
