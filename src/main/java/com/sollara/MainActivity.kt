/*
 * Hosts the React Native app, naming its root component and letting the new-architecture flag
 * decide on Fabric rendering.
 */
package com.sollara

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
  /**
   * Must equal the name the JavaScript code registers with AppRegistry.
   */
  override fun getMainComponentName(): String = "Spreader"
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
