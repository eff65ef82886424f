// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The service that receives RuStore pushes. No push server reaches it here, so its callbacks are called by nothing but
// the system binding it. The names are those the app's code overrides: s() messages deleted, t() errors, u() a
// message, v() a new token.
package ru.rustore.sdk.pushclient.messaging.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException

abstract class RuStoreMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun s() {}

    open fun t(errors: List<RuStorePushClientException>) {}

    open fun u(message: GG.b_2) {}

    open fun v(token: String) {}
}
