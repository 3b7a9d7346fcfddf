/*
 * Declares a callback type whose invoke takes two arguments and returns R.
 */
package app.callback4

interface Function2<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
