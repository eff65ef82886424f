/*
 * Holds one process-wide device space statistics live data, created disabled.
 */
package freespace.devicestat

import ru.pelraro.cloud.freespace.livedata.SpaceDeviceStatLiveData

internal object SpaceDeviceStatHolder {

    val liveData = SpaceDeviceStatLiveData().apply {
        setEnabled(false)
    }
}
