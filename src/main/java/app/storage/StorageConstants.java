/*
 * Holds a single shared default version value, boxed as a Long.
 */
package app.storage;

public final class StorageConstants {
    public static final Long DEFAULT_VERSION = 6L;
}
