package app.invoice.fill

/**
 * Posted when an invoice was requested from a trade's apply list; the trade's orders are then loaded again
 * when it asks for a refresh.
 */
class InvoiceApplyEvent(private val refresh: Boolean) {
    fun shouldRefresh(): Boolean = refresh
}
