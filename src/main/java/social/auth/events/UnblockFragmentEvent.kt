/*
 * Defines parameterless unblock fragment events, each prefixed with
 * social_auth_sdk_unblock_fragment_, so fragment_created becomes
 * social_auth_sdk_unblock_fragment_fragment_created.
 */
package social.auth.events

sealed class UnblockFragmentEvent(
    name: String,
    params: Map<String, String>? = null,
) : SdkEvent(
    name = name,
    prefix = "social_auth_sdk_unblock_fragment",
    parameters = params,
) {
    data object OpenVkChangePassword : UnblockFragmentEvent(
        name = "open_vk_change_password",
    )

    data object FragmentCreated : UnblockFragmentEvent(
        name = "fragment_created",
    )

    /**
     * Its event name is failuri_is_null, as spelled here.
     */
    data object FailUrlIsNull : UnblockFragmentEvent(
        name = "failuri_is_null",
    )

    data object WebViewCreatingError : UnblockFragmentEvent(
        name = "webview_init_failed",
    )
}
