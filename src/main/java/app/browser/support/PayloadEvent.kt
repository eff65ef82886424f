/*
 * Carries a JSON payload in a JsApiMethodEntry built with 0L, "" and null.
 */
package app.browser.support

import org.json.JSONObject

class PayloadEvent(val payload: JSONObject) : JsApiMethodEntry(0L, "", null)
