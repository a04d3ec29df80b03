/*
 * Registers the AboutLibraries native module with React Native so JavaScript can call it; the
 * package supplies just that one module.
 */
package com.sollara.bridges;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class AboutLibrariesPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    modules.add(new AboutLibrariesPlugin(reactContext));

    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No custom views are exposed, so an empty list is returned.
    return new ArrayList<>();
  }
}
