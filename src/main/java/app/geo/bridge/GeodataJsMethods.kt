/*
 * Supplies a new JsMethod named RenteLixGetGeodata on each call.
 */
package app.geo.bridge

import com.vk.superapp.base.js.bridge.JsMethod

object GeodataJsMethods {
    fun createJsMethod(): JsMethod = JsMethod("RenteLixGetGeodata")
}
