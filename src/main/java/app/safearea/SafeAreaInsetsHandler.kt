package app.safearea

import com.swmansion.rnscreens.safearea.SafeAreaView
import com.swmansion.rnscreens.safearea.a_2

/**
 * Implementations supply a_2 insets and connect a SafeAreaView to them.
 */
internal interface SafeAreaInsetsHandler {
    fun getInterfaceInsets(): a_2
    fun attachSafeArea(safeAreaView: SafeAreaView)
    fun setOnInterfaceInsetsChangeListener(safeAreaView: SafeAreaView)
}
