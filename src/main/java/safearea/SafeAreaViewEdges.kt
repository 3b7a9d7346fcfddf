package safearea

import com.facebook.react.bridge.ReadableMap

/**
 * Data class that represents edges to align SafeAreaView to.
 * method fromReadableMap should be used to map ReadableMap parameter send by JS to SafeAreaViewEdges type
 */
data class SafeAreaViewEdges(
    val left: Boolean,
    val top: Boolean,
    val right: Boolean,
    val bottom: Boolean
) {
    companion object {
        /**
         * A single shared instance. It can be shared because every field is a val.
         */
        private val EMPTY = SafeAreaViewEdges(false, false, false, false)

        fun getEmpty(): SafeAreaViewEdges {
            return EMPTY
        }

        /**
         * Returns null only when edges is null. Otherwise all four keys are read as booleans.
         */
        fun fromReadableMap(edges: ReadableMap?): SafeAreaViewEdges? {
            return edges?.let {
                SafeAreaViewEdges(
                    edges.getBoolean("left"),
                    edges.getBoolean("top"),
                    edges.getBoolean("right"),
                    edges.getBoolean("bottom")
                )
            }
        }
    }
}
