/*
 * Keeps floating-window holders in a map by tag; getWindow looks up a null tag under "default".
 */
package floatwindow

/**
 * FloatWindowHolder关联缓存类
 */
object FloatWindowRegistry {

    val windows = mutableMapOf<String, FloatWindowHolder>()

    fun getWindow(tag: String?): FloatWindowHolder? {
        return windows[tag.tagOrDefault()]
    }

    fun String?.tagOrDefault(): String {
        return this ?: "default"
    }

}
