/*
 * Holds two flags, enabled and selected, both false by default.
 */
package app.invoice2

class InvoiceOptions(val enabled: Boolean = false, val selected: Boolean = false)
