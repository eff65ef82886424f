package app.rentelix

import com.vk.superapp.base.js.bridge.JsMethod

/**
 * The bridge methods whose replies the app sends, by the name the page calls them with (the
 * "RenteLix" prefix and the event name, as in JsApiMethodType).
 */
object RenteLixMethods {
    val becameInteractive = JsMethod("RenteLixBecameInteractive")
    val callApiMethod = JsMethod("RenteLixCallAPIMethod")
    val close = JsMethod("RenteLixClose")
    val getClientVersion = JsMethod("RenteLixGetClientVersion")
    val getConfig = JsMethod("RenteLixGetConfig")
    val getLaunchParams = JsMethod("RenteLixGetLaunchParams")
    val init = JsMethod("RenteLixInit")
    val sendCustomEvent = JsMethod("RenteLixSendCustomEvent")
    val setViewSettings = JsMethod("RenteLixSetViewSettings")
    val storageGet = JsMethod("RenteLixStorageGet")
    val storageSet = JsMethod("RenteLixStorageSet")
    val updateConfig = JsMethod("RenteLixUpdateConfig")
}
