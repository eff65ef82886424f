/*
 * Joins GeodataApi with p_2 and repeats @JavascriptInterface on a purely delegating override;
 * create returns a GeodataBridgeStub over the given h_2.
 */
package app.geo.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.base.js.bridge.p_2

interface GeodataBridge : GeodataApi, p_2 {
    @JavascriptInterface
    override fun RenteLixGetGeodata(data: String) {
        super.RenteLixGetGeodata(data)
    }

    companion object GeodataBridgeFactory {
        fun create(bridge: h_2): GeodataBridge = GeodataBridgeStub(bridge)
    }
}
