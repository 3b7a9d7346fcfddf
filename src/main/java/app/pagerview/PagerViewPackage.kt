/*
 * React Native package that registers no native modules and exposes the pager view through a
 * single PagerViewViewManager.
 */
package app.pagerview

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.reactnativepagerview.PagerViewViewManager

class PagerViewPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    /**
     * Each call builds a new PagerViewViewManager instead of reusing an earlier instance.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(
        PagerViewViewManager()
    )
}
