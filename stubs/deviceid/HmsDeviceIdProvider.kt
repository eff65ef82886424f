// Stand-in for the kit's Huawei Mobile Services device id provider: no Huawei services stand behind it, so starting it fetches nothing.
package deviceid

import android.app.Application

object HmsDeviceIdProvider : DeviceIdProvider {
    override fun start(application: Application) {}
}
