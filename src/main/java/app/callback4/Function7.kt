/*
 * Declares a type with seven parameter types and result R, extending Function<R>.
 */
package app.callback4

interface Function7<P1, P2, P3, P4, P5, P6, P7, R> : Function<R>
