package protection

/**
 * Protection type an activity declares in its manifest meta-data ("ru.pelraro.cloud.ptype"):
 * "none" leaves the screen unlocked, any other declared type puts it behind the lock.
 */
object ProtectionType {
    const val NONE = "none"

    fun requiresLock(type: String?): Boolean = type != null && !type.equals(NONE, ignoreCase = true)
}
