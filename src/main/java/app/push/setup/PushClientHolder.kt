/*
 * Pairs the Application with a RuStorePushClient so the two are passed around together.
 */
package app.push.setup

import android.app.Application
import app.rustore.RuStorePushClient

internal class PushClientHolder(
    val application: Application,
    val ruStorePushClient: RuStorePushClient,
)
