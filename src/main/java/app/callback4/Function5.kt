/*
 * Declares a type with five parameter types and result R, extending Function<R>.
 */
package app.callback4

interface Function5<P1, P2, P3, P4, P5, R> : Function<R>
