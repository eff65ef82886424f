/*
 * Turns a JavaScript RenteLixGetGeodata call into GetGeodata parameters for requestGeodata, which
 * implementers supply.
 */
package app.geo.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.n_2
import com.vk.superapp.location.js.bridge.api.events.GetGeodata

interface GeodataApi {
    fun requestGeodata(parametersResult: n_2<GetGeodata.Parameters>)

    @JavascriptInterface
    fun RenteLixGetGeodata(data: String) {
        try {
            requestGeodata(n_2.c.b(GetGeodata.Parameters.a.a(data), data))
        } catch (e: Exception) {
            requestGeodata(n_2.c.a(e, data))
        }
    }
}
