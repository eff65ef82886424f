/*
 * Sends scope requests to one of two ScopesController instances that are created on first use. The
 * app controller is built from the app's config when no group id is given. The group controller is
 * built from a group fetched through the groups API. Both are cached in this holder and reused. So
 * the app controller keeps the app from its first call, while the group controller gets its config
 * refreshed from each fetched group.
 */
package com.vk.superapp.browser.internal.ui.scopes

import config.AppConfigItem
import config.GroupConfigItem
import android.annotation.SuppressLint
import android.content.Context
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.ui.router.RouterCallback

class ScopesHolder(val context: Context) {

    private var appController: ScopesController? = null
    private var groupController: ScopesController? = null

    fun requestScopes(
            scopesList: List<String>,
            groupId: Long?,
            app: WebApiApplication,
            callback: RouterCallback
    ) {
        // A null groupId takes the app path; any non-null id goes through the group fetch.
        if (groupId == null) {
            if (appController == null) {
                appController = ScopesController(context, app, AppConfigItem(app.info))
            }
            appController?.requestScopes(context, scopesList, callback)
        } else {
            loadGroupScopes(scopesList, app, groupId, callback)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadGroupScopes(
            scopesList: List<String>,
            app: WebApiApplication,
            groupId: Long,
            callback: RouterCallback
    ) {
        // If fetching the group fails, no controller is touched and the error goes straight to
        // callback.onError.
        SuperAppBridge.api().getGroupsApi().getGroup(groupId)
                .subscribe({ group: WebGroup ->
                    if (groupController == null) {
                        // The first fetch builds the controller. Later fetches cast its configItem
                        // to GroupConfigItem and update it in place, which works because this
                        // controller is only ever built with a GroupConfigItem.
                        groupController = ScopesController(context, app, GroupConfigItem(group.info))
                    } else {
                        (groupController?.configItem as GroupConfigItem).update(group.info)
                    }
                    groupController?.requestScopes(context, scopesList, callback)
                }, {
                    callback.onError(it)
                })
    }
}
