/*
 * Defines super app kit events, each prefixed with social_auth_sdk_super_app_kit_, so init_success
 * becomes social_auth_sdk_super_app_kit_init_success.
 */
package social.auth.events

sealed class SuperAppKitEvent(
    name: String,
    params: Map<String, String>? = null,
) : SdkEvent(
    name = name,
    prefix = "social_auth_sdk_super_app_kit",
    parameters = params,
) {
    data object SuperAppKitInitSuccess : SuperAppKitEvent(
        name = "init_success"
    )

    /**
     * A null message leaves the map empty, and EventSender.send then dispatches null parameters.
     */
    class InitErrorEvent(msg: String?) : SuperAppKitEvent(
        name = "init_error",
        params = LinkedHashMap<String, String>().apply {
            if (msg != null) {
                put("Message", msg)
            }
        },
    )
}
