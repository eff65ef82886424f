/*
 * Carries an app's permission list in a JsApiMethodEntry with empty string.
 */
package app.browser.support

import com.vk.superapp.base.js.bridge.data.RenteLixPermission

class PermissionsEvent(
    appId: Long,
    val permissionList: List<RenteLixPermission>
) : JsApiMethodEntry(appId, "", null)
