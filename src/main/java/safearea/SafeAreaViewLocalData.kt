package safearea

import com.swmansion.rnscreens.safearea.EdgeInsets

/**
 * Groups an EdgeInsets with its edges. Equality compares both fields.
 */
data class SafeAreaViewLocalData(
    val insets: EdgeInsets,
    val edges: SafeAreaViewEdges
)
