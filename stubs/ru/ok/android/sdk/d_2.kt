// Stand-in for the OK (Odnoklassniki) Android SDK's authorization listener (ru.ok.android.sdk, an outside SDK no
// registry serves; minified d_2 as its callers name it): a = success (the token JSON), b = cancel, onError = error.
package ru.ok.android.sdk

import org.json.JSONObject

interface d_2 {
    fun a(json: JSONObject)
    fun onError(error: String?)
    fun b(error: String?)
}
