package social.auth.events

sealed class SdkEvent(
    name: String,
    prefix: String = "social_auth_sdk",
    val parameters: Map<String, String>? = null,
) {
    companion object {
        // A non-empty prefix is joined to the event name with a single underscore.
        fun normalizePrefix(prefix: String) =
            if (prefix.isEmpty()) prefix
            else if (prefix.endsWith("_")) prefix
            else "${prefix}_"
    }

    /**
     * Example: prefix "social_auth_sdk" and name "init_error" give "social_auth_sdk_init_error";
     * an empty prefix leaves the name unchanged.
     */
    val fullName = normalizePrefix(prefix) + name
}
