/*
 * Callback interface that receives whether write permission was granted.
 */
package ru.pelraro.cloud.imageviewer

interface WritePermissionListener {
    fun onWritePermissionResult(isWritePermitted: Boolean)
}
