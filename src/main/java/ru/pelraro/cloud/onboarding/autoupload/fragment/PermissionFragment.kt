/*
 * A base fragment that asks for storage permissions in two ways and reports the results through
 * open hooks that subclasses override. In onCreate it takes the read and write storage delegates
 * from the Hilt singleton graph and attaches both to the activity's result registry, lifecycle and
 * parent fragment manager, so delegate-backed methods need onCreate to have run first. Batch
 * requests go through a multiple-permission launcher, and their result, or a later recheck of the
 * same list, reaches onAllPermissionsResult. Delegate read requests reach
 * onStoragePermissionResult along with their request code.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.base.DeviceConfigFragment
import team.vk.cloud.core.permissions.delegates.PermissionState
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.areAllGranted

abstract class PermissionFragment : DeviceConfigFragment() {

    /**
     * Both delegates are set in onCreate, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate
    protected lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate

    /**
     * This is registered as a property initializer because registerForActivityResult must be
     * called before the fragment reaches the created state.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionsResult(permissions)
        }

    private fun onPermissionsResult(permission: Map<String, Boolean>) {
        // The result is true only when no entry is false, so an empty map also gives true, while
        // {A=true, B=false} gives false.
        onAllPermissionsResult(!permission.entries.any { !it.value })
    }

    open fun onAllPermissionsResult(isAllGranted: Boolean) {}

    open fun onStoragePermissionResult(requestCode: Int, isGranted: Boolean) {}

    /**
     * When activity is null, mapNotNull drops every entry and all() on the empty list returns
     * true, so a detached fragment reports true.
     */
    fun shouldShowRationaleForAll(vararg permission: String): Boolean {
        return permission.mapNotNull {
            activity?.shouldShowRequestPermissionRationale(it)
        }.all { it }
    }

    /** The permissions of the last requestStoragePermissions call, read again by recheckPermissions. */
    private var lastRequestedPermissions: Array<out String> = emptyArray()

    fun requestStoragePermissions(vararg permissions: String) {
        // The list is saved before launching so that recheckPermissions checks exactly what was
        // asked for.
        lastRequestedPermissions = permissions
        // The round trip through a list turns the Array<out String> vararg into the Array<String>
        // that the launcher expects.
        permissionLauncher.launch(permissions.toList().toTypedArray())
    }

    /**
     * Reads the permissions of the last request again (e.g. after a return from the system
     * settings) and reports them as a request result would.
     */
    fun recheckPermissions() {
        onAllPermissionsResult(arePermissionsGranted(*lastRequestedPermissions))
    }

    /**
     * The default of -1 is passed back unchanged as requestCode to onStoragePermissionResult.
     */
    fun requestReadStoragePermission(requestCode: Int = -1) {
        readStoragePermissionsDelegate.request(requestCode, false) { states, code ->
            onReadStoragePermissionResult(states, code)
        }
    }

    private fun onReadStoragePermissionResult(states: Collection<PermissionState>, requestCode: Int) {
        onStoragePermissionResult(requestCode, states.areAllGranted)
    }

    fun hasVisualUserSelectedAccess(): Boolean {
        // The && short-circuits, so the check is never made below API 34, where this permission
        // does not exist.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasStoragePermissions(): Boolean {
        // Either delegate having all of its permissions granted is enough to return true.
        return readStoragePermissionsDelegate.allPermissionsGranted(requireContext()) || writeStoragePermissionsDelegate.allPermissionsGranted(requireContext())
    }

    fun arePermissionsGranted(vararg permissions: String): Boolean {
        // An empty list gives true, so recheckPermissions reports all granted if it is called
        // before any request.
        return permissions.map { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }.all { it }
    }

    open fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    fun shouldShowReadStorageRationale(): Boolean {
        return readStoragePermissionsDelegate.shouldShowAllRationale(requireActivity())
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        val entryPoint = EntryPoints.get(
            requireContext().applicationContext,
            PermissionFragmentEntryPoint::class.java
        )

        writeStoragePermissionsDelegate = entryPoint.writeStoragePermissionsDelegate()
        readStoragePermissionsDelegate = entryPoint.readStoragePermissionsDelegate()

        // Both attach calls use requireActivity, so the fragment must already be attached to an
        // activity when onCreate runs.
        writeStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )
        readStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )
    }

    companion object {
        /** Requests the read-storage permission for [fragment]; the result reaches its onStoragePermissionResult. */
        fun open(fragment: PermissionFragment) = fragment.requestReadStoragePermission()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PermissionFragmentEntryPoint {
        fun writeStoragePermissionsDelegate(): WriteStoragePermissionsDelegate

        fun readStoragePermissionsDelegate(): ReadStoragePermissionsDelegate
    }
}
