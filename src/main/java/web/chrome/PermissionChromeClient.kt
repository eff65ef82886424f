package web.chrome

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import androidx.core.content.ContextCompat
import com.vk.superapp.browser.internal.utils.BaseWebChromeClient
import com.vk.superapp.browser.internal.utils.DebugLogger
import com.vk.superapp.browser.ui.callback.PermissionRequester

/**
 * A [android.webkit.WebChromeClient] that maps video and audio capture requests
 * ([onPermissionRequest]) to Android permissions, granting the ones already held
 * and asking [callback] to request the rest.
 */
open class PermissionChromeClient(
    private val callback: PermissionRequester
) : BaseWebChromeClient() {

    /**
     * Only video and audio capture map to Android permissions; any other requested resource
     * matches no entry and is neither granted nor denied by this client.
     */
    private val resourceToPermissionMap = mapOf(
        PermissionRequest.RESOURCE_VIDEO_CAPTURE to Manifest.permission.CAMERA,
        PermissionRequest.RESOURCE_AUDIO_CAPTURE to Manifest.permission.RECORD_AUDIO
    )

    override fun onPermissionRequest(request: PermissionRequest?) {
        DebugLogger.logInfo("onPermissionRequest")
        request?.handlePermissionRequest()
    }

    /**
     * Each request is answered exactly once, by a grant or a deny, on each path below.
     */
    private fun PermissionRequest.handlePermissionRequest() {
        val grantedPermissions = mutableListOf<String>()
        val requestedAndroidPermissions = mutableListOf<String>()

        // 1. Sort the requested web resources into "already granted" and "NeedToRequest"
        resources.forEach { resource ->
            resourceToPermissionMap[resource]?.let { androidPermission ->
                if (webView?.context?.let { context ->
                        ContextCompat.checkSelfPermission(
                            context,
                            androidPermission
                        )
                    } == PackageManager.PERMISSION_GRANTED
                ) {
                    // The web resource string is stored here, not the Android permission, because
                    // grant() takes resource names.
                    grantedPermissions.add(resource)
                } else {
                    // A null webView or context gives a null check result, which also lands here
                    // and asks for the permission.
                    requestedAndroidPermissions.add(androidPermission)
                }
            }
        }

        // 2. If we already have everything we need, grant it immediately
        if (requestedAndroidPermissions.isEmpty()) {
            // An empty array is granted when no requested resource is in the map.
            grant(grantedPermissions.toTypedArray())
            return
        }

        // 3. Otherwise let the callback request the missing Android permissions
        callback.requestPermissions(
            // 1. Which permissions to ask the user for
            requestedAndroidPermissions,

            // 2. Called when the requested permissions are granted
            {
                // Resources are rebuilt from the map by their permission, so one permission
                // requested for both resources grants both.
                val allowedResources = resourceToPermissionMap.entries
                    .asSequence()
                    .filter { it.value in requestedAndroidPermissions }
                    .map { it.key }
                    .plus(grantedPermissions)
                    .toList()
                    .toTypedArray()

                // All requested permissions counted as granted here, so every mapped resource is
                // passed along with the earlier grants.
                grant(allowedResources)
            },

            // 3. Called with the permissions that were denied
            { deniedAndroidPermissions ->
                val allowedResources = resourceToPermissionMap.entries
                    .asSequence()
                    .filter { it.value in requestedAndroidPermissions }
                    .filterNot { it.value in deniedAndroidPermissions }
                    .map { it.key }
                    .plus(grantedPermissions)
                    .toList()
                    .toTypedArray()

                // With camera held but microphone denied, only the video resource is granted;
                // deny() runs only when nothing at all is left.
                if (allowedResources.isEmpty()) {
                    deny()
                } else {
                    grant(allowedResources)
                }
            }
        )
    }
}
