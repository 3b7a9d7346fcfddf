package safearea

import com.swmansion.rnscreens.safearea.a_2

/**
 * Groups an a_2 with its edges. Equality compares both fields.
 */
data class SafeAreaViewLocalData(
    val insets: a_2,
    val edges: SafeAreaViewEdges
)
