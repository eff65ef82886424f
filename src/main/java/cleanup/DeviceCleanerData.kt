/*
 * Free and total storage in bytes, plus the files and bytes available to clean.
 */
package cleanup

data class DeviceCleanerData(
    val freeSpaceBytes: Long,
    val allSpaceBytes: Long,
    val availableFilesToCleanCount: Int,
    val availableBytesToClean: Long
)
