package deviceid

import android.app.Application
import android.content.Context
import java.util.UUID

/** A source of device ids started with the application; the companion hands out the app's device id. */
interface DeviceIdProvider {

    fun start(application: Application)

    companion object {
        private var storage: DeviceIdStorage? = null
        private var onChanged: () -> Unit = {}
        private var deviceId: String? = null

        /** The saved id, or a new random one saved to the storage (listener told) when none is saved. */
        @Synchronized
        fun getDeviceId(context: Context): String {
            deviceId?.takeIf { it.isNotEmpty() }?.let { return it }
            val saved = storage?.getDeviceId().orEmpty()
            if (saved.isNotEmpty()) {
                deviceId = saved
                return saved
            }
            val created = UUID.randomUUID().toString()
            deviceId = created
            storage?.let {
                it.saveDeviceId(created)
                onChanged()
            }
            return created
        }

        @Synchronized
        fun setDeviceIdStorage(deviceIdStorage: DeviceIdStorage, deviceIdChangedListener: () -> Unit) {
            storage = deviceIdStorage
            onChanged = deviceIdChangedListener
            deviceId = null
        }
    }
}
