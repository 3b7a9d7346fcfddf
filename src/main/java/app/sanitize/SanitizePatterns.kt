/*
 * Regex matching any single backslash, forward slash, percent sign or double quote.
 */
package app.sanitize

val pattern: Regex = Regex("[\\\\/%\"]")
