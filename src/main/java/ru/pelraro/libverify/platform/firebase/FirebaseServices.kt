/*
 * Holds process-wide shared service objects in one singleton: do-nothing defaults for logging,
 * intents and analytics, late-set slots for the active logger, analytics sink and intent handler,
 * and clients built on first use. The lateinit slots throw if read before they are assigned, so
 * setup code must fill them before anything reads them.
 */
package ru.pelraro.libverify.platform.firebase

import android.content.Context
import attestation.AttestationClientImpl
import client.CoreClient
import kotlin.Lazy
import app.services.AnalyticsSink
import app.services.AttestationClient
import app.services.IntentHandler
import app.services.Logger2
import token.TokenStore
import transport.TransportClient

object FirebaseServices {

    @JvmField
    val lazyLogger: Lazy<Logger2> = lazy {
        NoOpLogger()
    }

    lateinit var logger: Logger2

    // Intent handler that ignores every intent
    @JvmField
    val noOpIntentHandler: IntentHandler = IntentHandler { _, _ -> }

    @JvmField
    val noOpHandler: AnalyticsSink = object : AnalyticsSink {
        override fun init(context: Context) { }
        override fun logEvent(context: Context, event: String?, data: Map<String, String>) { }
    }

    /**
     * Like logger, this and intentHandler have no default and must be assigned before first read.
     */
    lateinit var messageHandler: AnalyticsSink
    lateinit var intentHandler: IntentHandler

    @JvmField
    val tokenStore = TokenStore()

    @JvmField
    val coreClient: Lazy<CoreClient> = lazy {
        CoreClient(FirebaseCoreService.logger())
    }
    @JvmField
    val transportClient: Lazy<TransportClient> = lazy {
        TransportClient()
    }
    @JvmField
    val serviceClient: Lazy<AttestationClient> = lazy {
        AttestationClientImpl()
    }
}
