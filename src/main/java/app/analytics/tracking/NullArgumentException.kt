/*
 * Unchecked exception that carries only a message and no other state.
 */
package app.analytics.tracking

class NullArgumentException(message: String) : RuntimeException(message)
