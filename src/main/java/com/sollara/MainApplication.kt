/*
 * Sets up the process-wide React Native host and readies native library loading at app start. The
 * host gives developer support only to debug builds and takes its new-architecture and Hermes
 * switches from build config.
 */
package com.sollara

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.sollara.bridges.AboutLibrariesPackage

class MainApplication : Application(), ReactApplication {
  /** The packages whose native modules JS can call; AboutLibrariesPackage brings `AboutLibraries`. */
  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), AboutLibrariesPackage())

        override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

        override val isNewArchEnabled: Boolean = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED
        override val isHermesEnabled: Boolean = BuildConfig.IS_HERMES_ENABLED
      }

  override fun onCreate() {
    super.onCreate()
    // SoLoader must be initialised before React loads any native library; the false is its
    // native-exopackage flag.
    SoLoader.init(this, false)
  }
}
