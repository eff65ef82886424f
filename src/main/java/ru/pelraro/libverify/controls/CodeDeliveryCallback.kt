/*
 * Callback interface that hands a session id and its VerifyRouteState to the implementer.
 */
package ru.pelraro.libverify.controls

import app.verify.VerifyRouteState

interface CodeDeliveryCallback {
    fun onCodeDeliveryInfo(sessionId: String, codeDeliveryInfo: VerifyRouteState)
}
