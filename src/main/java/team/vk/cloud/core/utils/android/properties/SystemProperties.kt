/*
 * Reads Android system properties by reflection on android.os.SystemProperties. The class and its
 * get(String) method are looked up once, when the object is first used.
 */
package team.vk.cloud.core.utils.android.properties

object SystemProperties {

    private val pair = try {
        val propertiesClass = Class.forName("android.os.SystemProperties")
        val getPropertyMethod = propertiesClass.getMethod("get", String::class.java)

        propertiesClass to getPropertyMethod
    } catch (e: Throwable) {
        // If the lookup fails, both stay null and get returns null instead of throwing.
        null to null
    }

    private val propertiesClass = pair.first
    private val getPropertyMethod = pair.second

    fun get(key: String): String? {
        val property = getPropertyMethod?.invoke(propertiesClass, key)

        return when (property) {
            is String -> property
            else -> null
        }
    }
}
