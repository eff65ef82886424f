/*
 * Maps each clear space analytics event to the string sent for it, read through getStr.
 */
package ru.pelraro.cloud.ui.settings.views.clearspace

enum class ClearSpaceAnalyticsEvent(internal val str: String)  {
    Open("open"),
    CleanUp("clean_up"),
    Done("done"),
    AutoUploadStart("autoupload_start"),
    PermissionShow("permission_show"),
    PermissionAllow("permission_allow"),
    PermissionClose("permission_close"),
    /**
     * These cancel entries send strings that start with cancel_ and leave out the permission or
     * clean_up wording in their names.
     */
    CancelCleanUp("cancel_click"),
    PermissionCancelShow("cancel_show"),
    PermissionCancelAllow("cancel_allow"),
    PermissionCancelClose("cancel_close")
    ;

    fun getStr() = str
}
