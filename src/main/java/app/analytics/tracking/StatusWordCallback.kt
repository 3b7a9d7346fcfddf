package app.analytics.tracking

import com.assaabloy.seos.access.apdu.StatusWord

/**
 * Maps status words to status messages and reports them.
 */
internal class StatusWordCallback(
    private val session: ApduProcessor,
) : (StatusWord) -> Unit? {
    override fun invoke(statusWord: StatusWord): Unit? =
        session.config.statusFor(statusWord)?.let { status ->
            session.config.statusReporter.report(status)
        }
}
