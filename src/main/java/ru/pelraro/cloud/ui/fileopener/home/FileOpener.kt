/*
 * Contract for an opener: canOpen tests a file and its parameters, and open launches it, given the
 * shared registry.
 */
package ru.pelraro.cloud.ui.fileopener.home

import androidx.fragment.app.FragmentActivity

import ru.pelraro.cloud.models.snapshot.CloudFile

interface FileOpener {
    fun canOpen(file: CloudFile, openParams: HomeFileOpenParams): Boolean
    fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        registry: FileOpenerRegistry,
    )
}
