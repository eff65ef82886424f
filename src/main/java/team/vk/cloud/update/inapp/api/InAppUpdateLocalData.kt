/*
 * Stores an update version and a last check time through paired getters and setters.
 */
package team.vk.cloud.update.inapp.api

interface InAppUpdateLocalData {

    fun getUpdateVersion(): Int

    fun setUpdateVersion(version: Int)

    fun getLastCheckTime(): Long

    fun setLastCheckTime(time: Long)
}
