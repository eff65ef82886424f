/*
 * Concrete GeodataBridge on top of ReportableStubDelegate: it returns its h_2 from Y1 and
 * "location" from Z1, and passes each parsed geodata request to b2 together with a new
 * RenteLixGetGeodata JsMethod.
 */
package app.geo.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.ReportableStubDelegate
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.base.js.bridge.n_2
import com.vk.superapp.location.js.bridge.api.events.GetGeodata

class GeodataBridgeStub(
    private val bridge: h_2,
) : ReportableStubDelegate(),
    GeodataBridge {
    /**
     * WebView exposes only methods annotated on the object's own class, so the annotation is
     * repeated here.
     */
    @JavascriptInterface
    override fun RenteLixGetGeodata(data: String) {
        super.RenteLixGetGeodata(data)
    }

    override fun Y1(): h_2 = bridge

    override fun Z1(): String = "location"

    override fun requestGeodata(parametersResult: n_2<GetGeodata.Parameters>) {
        b2(GeodataJsMethods.createJsMethod(), parametersResult)
    }

    override fun release() {
        super<GeodataBridge>.release()
    }
}
