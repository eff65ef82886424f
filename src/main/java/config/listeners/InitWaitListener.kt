/*
 * Reports an init wait timing out or finishing in time, with its duration.
 */
package config.listeners

import ru.pelraro.omicron.DataId as e_2

interface InitWaitListener {
    fun onWaitForInitTimeout(dataId: e_2)
    fun onWaitForInitOnTime(dataId: e_2, waitTimeInMs: Long)
}
