package tab.icon

/**
 * Where a tab icon comes from: an app resource id or a URI string.
 */
sealed class ImageSource {
    data class ResId(val id: Int) : ImageSource()

    data class UriSource(val uri: String) : ImageSource()
}
