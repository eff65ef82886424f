/*
 * Holds fast login button state as a value type with hand-written equality over all four fields.
 * The defaults give an empty uuid and name, a loading state and a single-account button.
 */
package app.auth.model

class VkFastLoginBtnData(
    val uuid: String = "",
    val name: String = "",
    val isLoading: Boolean = true,
    val isMultiAccount: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkFastLoginBtnData) return false

        if (uuid != other.uuid) return false
        if (name != other.name) return false
        if (isLoading != other.isLoading) return false
        if (isMultiAccount != other.isMultiAccount) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields in the same order as equals with the usual 31 multiplier, so instances
        // that are equal also hash equally.
        var result = uuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + isMultiAccount.hashCode()
        return result
    }

    override fun toString(): String {
        return "VkFastLoginBtnData(uuid=$uuid, name=$name, isLoading=$isLoading, isMultiAccount=$isMultiAccount)"
    }
}

typealias FastLoginButtonData = VkFastLoginBtnData
