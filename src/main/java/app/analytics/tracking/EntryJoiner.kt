/*
 * Combines collection contents: joinEntries hashes a map's entries, in iteration order, into one
 * encoded digest, and joinToString uses the receiver as the separator.
 */
package app.analytics.tracking

import encoding.TextEncoding
import hashing.Digester

// Feeds every entry's bytes into one digest and returns the encoded result.
@JvmOverloads
fun <K, V> Map<K, V>.joinEntries(
    transform: (Map.Entry<K, V>) -> ByteArray = { (key, value) -> "$key$value".toByteArray() }
): String {
    val buffer = Digester()
    entries.forEach { entry ->
        val entryBytes = transform(entry)
        buffer.update(entryBytes, 0, entryBytes.size)
    }
    // The array is sized from the digest so finish can write the whole result starting at offset
    // 0.
    val bytes = ByteArray(buffer.outputLength())
    buffer.finish(bytes, 0)
    return TextEncoding.encode(bytes)
}

@JvmOverloads
fun <T> CharSequence.joinToString(iterable: Iterable<T>, transform: (T) -> String = { it.toString() }) : String {
    return iterable.joinToString(this, transform = transform)
}
