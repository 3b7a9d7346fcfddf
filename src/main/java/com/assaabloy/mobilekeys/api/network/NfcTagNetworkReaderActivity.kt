/*
 * Handles an NFC NDEF launch. Either onCreate overload gets the network reader controller from the
 * MobileKeysApi singleton. It then runs the intent through a chain of guards: the companion flag,
 * device NFC support, a present intent, the NDEF action, the URI scheme and the port. Only if all
 * pass does it hand the tag URI to openNetworkReader. The activity finishes after every attempt,
 * so it never stays on screen.
 */
package com.assaabloy.mobilekeys.api.network

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.PersistableBundle
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.R
import mobilekeysinternal.NfcNavigator
import mobilekeysinternal.NfcSupport
import mobilekeysinternal.ReaderConnectionControllerImpl
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Opens the network reader for an NFC NDEF intent whose URI uses the
 * scheme from R.string.networkreaderscheme, then finishes right away.
 */
class NfcTagNetworkReaderActivity : Activity() {
    /**
     * Logger for this activity, one per instance.
     */
    private val LOGGER: Logger = LoggerFactory.getLogger(
        NfcTagNetworkReaderActivity::class.java
    )!!


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        openReader()
    }

    public override fun onCreate(
        savedInstanceState: Bundle?, persistentState: PersistableBundle?
    ) {
        super.onCreate(savedInstanceState, persistentState)

        openReader()
    }


    /**
     * The finally block calls finish() in every case: after a successful open, after any guard
     * returns early, and after an IllegalStateException from the API lookup.
     */
    internal fun openReader() {
        try {
            val mobileKeysApi = MobileKeysApi.getInstance()
            val readerConnectionController = mobileKeysApi.readerConnectionController
            openReader(
                (readerConnectionController as ReaderConnectionControllerImpl)
                    .networkReaderController
            )
        } catch (e: IllegalStateException) {
            // Ignored; the activity finishes below.
        } finally {
            finish()
        }
    }

    internal fun openReader(networkReaderController: NetworkReaderController) {
        // enabled defaults to false, so every intent is dropped and the activity just finishes
        // until other code sets the flag.
        if (!enabled) {
            return
        }

        val context: Context = this
        if (!NfcSupport.isSupported(context)) {
            return
        }

        // A missing intent is passed to NfcNavigator.handleMissingIntent rather than being dropped
        // silently.
        if (this.intent == null) {
            NfcNavigator.handleMissingIntent(context)
            return
        }

        val intent = this.intent
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            // Only a URI with the network reader scheme is handled, and only when it carries a port.
            if (intent.data?.scheme == getString(R.string.networkreaderscheme)) {
                if (!(intent.data != null && intent.data!!.port == -1)) {
                    networkReaderController.openNetworkReader(intent.data)
                }
            }
        }
    }

    companion object {
        /**
         * The flag lives in the companion object, so it is shared by every instance and checked
         * first by openReader.
         */
        var enabled: Boolean = false
    }
}
