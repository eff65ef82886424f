/*
 * Holds the configuration string, user details, URL and editor Mode as immutable values. equals,
 * hashCode and toString are written by hand over all five fields.
 */
package team.vk.cloud.r7office.domain.model

class EditorConfigModel(
    val r7Config: String,
    val userEmail: String,
    val userType: String,
    val url: String,
    val mode: Mode
) {

    enum class Mode {
        EDIT,
        VIEW
    }

    /**
     * Two configs are equal only when all five fields match. hashCode combines the same five
     * fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorConfigModel) return false

        if (r7Config != other.r7Config) return false
        if (userEmail != other.userEmail) return false
        if (userType != other.userType) return false
        if (url != other.url) return false

        return mode == other.mode
    }

    override fun hashCode(): Int {
        var result = r7Config.hashCode()
        result = 31 * result + userEmail.hashCode()
        result = 31 * result + userType.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    /**
     * Prints every field in full, including userEmail and r7Config.
     */
    override fun toString(): String {
        return "EditorConfigModel(" +
                "r7Config=$r7Config, " +
                "userEmail=$userEmail, " +
                "userType=$userType, " +
                "url=$url, " +
                "mode=$mode" +
                ")"
    }
}
