/*
 * Declares a callback type whose invoke takes no arguments and returns R.
 */
package app.callback4

interface Function0<R> : Function<R> {
    operator fun invoke(): R
}
