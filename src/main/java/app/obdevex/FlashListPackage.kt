/*
 * React Native package that adds no native modules and registers FlashList's two native view
 * managers, AutoLayoutViewManager and CellContainerManager, creating new instances on each
 * createViewManagers call.
 */
package app.obdevex

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.shopify.reactnative.flash_list.AutoLayoutViewManager
import com.shopify.reactnative.flash_list.CellContainerManager

class FlashListPackage : ReactPackage {
    override fun createNativeModules(
        reactContext: ReactApplicationContext
    ): List<NativeModule> = emptyList()

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<*, *>> {
        return listOf(AutoLayoutViewManager(), CellContainerManager())
    }
}
