/*
 * Opens a scope request for a mini app, using a user controller when no group id is given and a
 * group controller otherwise. Each controller is created on first use and kept for later calls on
 * this launcher, so its app comes from that first call. For groups, the group is fetched first.
 * Its name then either seeds a new group type or renames the type of the kept controller. A failed
 * fetch goes straight to the callback's onError.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.annotation.SuppressLint
import android.content.Context
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.base.js.bridge.PermissionsCallback
import com.vk.superapp.bridges.SuperappBridges
import scopetypes.GroupScopeType
import scopetypes.UserScopeType

internal class ScopesLauncher(private val context: Context) {

    private var userScopesController: ScopesController? = null
    private var groupScopesController: ScopesController? = null

    fun openScopes(
        scopesList: List<String>,
        groupId: Long?,
        app: WebApiApplication,
        callback: PermissionsCallback
    ) {
        // A null group id means user scopes; any non-null id, zero included, goes through the
        // group fetch.
        if (groupId == null) {
            if (userScopesController == null) {
                userScopesController = ScopesController(
                    context = context,
                    app = app,
                    type = UserScopeType(app.title)
                )
            }
            userScopesController?.requestScopes(
                context = context,
                scopesList = scopesList,
                callback = callback
            )
        } else {
            loadGroupScopes(scopesList, app, groupId, callback)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadGroupScopes(
        scopesList: List<String>,
        app: WebApiApplication,
        groupId: Long,
        scopesCallback: PermissionsCallback
    ) {
        // The fetch is asynchronous, so requestScopes runs only in the success handler, after this
        // method has returned and the group is known.
        SuperappBridges.api().groups().getGroupById(groupId).subscribe(
            { webGroup ->
                if (groupScopesController == null) {
                    groupScopesController = ScopesController(
                        context = context,
                        app = app,
                        type = GroupScopeType(
                            webGroup.name,
                        )
                    )
                } else {
                    // The controller is reused, only the group name is refreshed.
                    (groupScopesController?.scopeType() as GroupScopeType).updateName(
                        webGroup.name
                    )
                }

                groupScopesController?.requestScopes(
                    context = context,
                    scopesList = scopesList,
                    callback = scopesCallback
                )
            },
            { scopesCallback.onError(it) }
        )
    }
}
