/*
 * Sends each file-opening request to one of two helpers, picked on every call from the remote flag
 * isNewOpenFileHelperEnabled, read through the provider. Each method forwards its arguments
 * unchanged and returns what the chosen helper returns. The wrapper keeps no state of its own, and
 * the choice is not fixed when it is built. A change in remote configuration can therefore switch
 * helpers from one call to the next.
 */
package ru.pelraro.cloud.ui.fileopener

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.FileState

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Each branch pair targets differently named methods on the two helpers, so a new entry point must
 * be mapped on both sides.
 */
class OpenFileHelperWrapper(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val openFileHelperOld: OpenFileHelperOld,
    private val openFileHelperNew: OpenFileHelperNew
) {
    /**
     * Returns the chosen helper's Boolean: handleOpenRequest on the new path, handleDialogResult
     * on the old one.
     */
    fun openFile(
        fragment: Fragment,
        requestCode: Int,
        data: Bundle?
    ): Boolean = if (remoteParamsProvider.get().isNewOpenFileHelperEnabled()) {
        openFileHelperNew.handleOpenRequest(fragment, requestCode, data)
    } else {
        openFileHelperOld.handleDialogResult(fragment, requestCode, data)
    }

    /**
     * Returns the chosen helper's Boolean: dispatchActivityResult on the new path,
     * handleActivityResult on the old one.
     */
    fun openFileFromSearch(fragment: Fragment, requestCode: Int, data: Bundle?): Boolean =
        if (remoteParamsProvider.get().isNewOpenFileHelperEnabled()) {
            openFileHelperNew.dispatchActivityResult(fragment, requestCode, data)
        } else {
            openFileHelperOld.handleActivityResult(fragment, requestCode, data)
        }

    /**
     * Both helpers take the same nine arguments in the same order, so reordering parameters here
     * must be matched in both calls.
     */
    fun openFileInFolder(
        activity: FragmentActivity,
        source: String?,
        actualFolder: String,
        sortType: Int,
        nameSearchFilter: String?,
        state: FileState,
        inFile: CloudFile,
        fromSearch: Boolean,
        fileInfo: CharSequence?
    ) {
        if (remoteParamsProvider.get().isNewOpenFileHelperEnabled()) {
            openFileHelperNew.openFile(
                activity,
                source,
                actualFolder,
                sortType,
                nameSearchFilter,
                state,
                inFile,
                fromSearch,
                fileInfo
            )
        } else {
            openFileHelperOld.openFile(
                activity,
                source,
                actualFolder,
                sortType,
                nameSearchFilter,
                state,
                inFile,
                fromSearch,
                fileInfo
            )
        }
    }

    /**
     * Maps to openLocalFile on the new helper and openWithExternalApp on the old one, with
     * identical arguments.
     */
    fun openPlayer(
        fragment: Fragment,
        playerOpenSource: String?,
        path: String?,
        packageName: String?,
        mimeType: String?
    ) {
        if (remoteParamsProvider.get().isNewOpenFileHelperEnabled()) {
            openFileHelperNew.openLocalFile(fragment, playerOpenSource, path, packageName, mimeType)
        } else {
            openFileHelperOld.openWithExternalApp(fragment, playerOpenSource, path, packageName, mimeType)
        }
    }

    /**
     * Both helpers expose openStreamedFile with this same parameter list.
     */
    fun openPlayerForFile(
        fragment: Fragment,
        playerOpenSource: String?,
        actualFolder: String,
        file: CloudFile,
        packageName: String?,
        mimeType: String?,
    ) {
        if (remoteParamsProvider.get().isNewOpenFileHelperEnabled()) {
            openFileHelperNew.openStreamedFile(fragment, playerOpenSource, actualFolder, file, packageName, mimeType)
        } else {
            openFileHelperOld.openStreamedFile(fragment, playerOpenSource, actualFolder, file, packageName, mimeType)
        }
    }
}
