/*
 * Declares a callback type whose invoke takes one argument and returns R.
 */
package app.callback4

interface Function1<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
