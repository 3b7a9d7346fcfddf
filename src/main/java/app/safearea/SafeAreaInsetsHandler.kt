package app.safearea

import com.swmansion.rnscreens.safearea.SafeAreaView
import com.swmansion.rnscreens.safearea.EdgeInsets

/**
 * Implementations supply EdgeInsets and connect a SafeAreaView to them.
 */
internal interface SafeAreaInsetsHandler {
    fun getInterfaceInsets(): EdgeInsets
    fun attachSafeArea(safeAreaView: SafeAreaView)
    fun setOnInterfaceInsetsChangeListener(safeAreaView: SafeAreaView)
}
