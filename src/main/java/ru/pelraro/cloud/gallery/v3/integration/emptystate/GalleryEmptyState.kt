/*
 * Picks one of three gallery empty states from two view-model flows and wires their buttons to
 * permission and upload actions. The auto-upload flow is tested first, so the permission prompt
 * appears only once it is true; when storage is also granted, the manual-upload state shows. Each
 * shown state logs an analytics event on entering composition, and each click helper logs its own
 * event before acting. Permission checks and requests come from the caller, so this code only
 * decides which to run.
 */
package ru.pelraro.cloud.gallery.v3.integration.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.gallery.v3.GalleryV3ViewModel

@Composable
fun GalleryEmptyState(
    modifier: Modifier = Modifier,
    model: GalleryV3ViewModel = hiltViewModel(),
    checkPermissions: () -> Boolean,
    checkPartialPermissions: () -> Boolean,
    requestPermissions: () -> Unit,
    openManual: () -> Unit,
) {
    // Both flows are collected lifecycle-aware, so a new value recomposes and can switch the
    // branch below.
    val isGalleryEmpty by model.autoUploadStateFlow.collectAsStateWithLifecycle()
    val allowAccess by model.storageGranted.collectAsStateWithLifecycle()

    // A local function lets both states that offer manual upload share one handler through
    // ::onManualMediaAddClick.
    fun onManualMediaAddClick() {
        onUploadClick(
            checkPermissions = checkPermissions,
            checkPartialPermissions = checkPartialPermissions,
            requestPermissions = requestPermissions,
            openManual = openManual
        )
    }

    when {
        !isGalleryEmpty -> {
            GalleryAutoUploadOffEmptyState(
                modifier = modifier,
                onFirstClick = {
                    onAutoUploadClick(model, checkPermissions, requestPermissions)
                },
                onSecondClick = ::onManualMediaAddClick
            )
            // LaunchedEffect(Unit) runs once while this branch stays composed, so recompositions
            // do not repeat the event; leaving and re-entering the branch logs it again.
            LaunchedEffect(Unit) {
                BaseAnalytics.logEventWithMap(
                    "empty_state",
                    "gallery_show",
                    emptyMap()
                )
            }
        }

        !allowAccess -> {
            GalleryAllowAccessToMediaEmptyState(
                modifier = modifier,
                onClick = {
                    onStage2ShowClick(requestPermissions)
                }
            )
            LaunchedEffect(Unit) {
                BaseAnalytics.logEventWithMap(
                    "empty_state",
                    "stage2_gallery_show",
                    emptyMap(),
                )
            }
        }

        else -> {
            GalleryAutoUploadOnEmptyState(
                modifier = modifier, ::onManualMediaAddClick)
            LaunchedEffect(Unit) {
                BaseAnalytics.logEventWithMap(
                    "empty_state",
                    "gallery_show",
                    emptyMap()
                )
            }
        }
    }
}

private fun onAutoUploadClick(
    model: GalleryV3ViewModel,
    checkPermissions: () -> Boolean,
    requestPermissions: () -> Unit,
) {
    BaseAnalytics.logEventWithMap(
        "empty_state",
        "gallery_autoupload_click",
        emptyMap(),
    )

    // Auto-upload is enabled before the permission check, so it is switched on even if the user
    // then refuses the request.
    model.enableAutoUpload()

    if (checkPermissions().not()) {
        requestPermissions()
    }
}

private fun onStage2ShowClick(
    requestPermissions: () -> Unit
) {
    BaseAnalytics.logEventWithMap(
        "empty_state",
        "stage2_gallery_show_click",
        emptyMap(),
    )

    requestPermissions()
}

private fun onUploadClick(
    checkPermissions: () -> Boolean,
    checkPartialPermissions: () -> Boolean,
    requestPermissions: () -> Unit,
    openManual: () -> Unit,
) {
    BaseAnalytics.logEventWithMap(
        "empty_state",
        "gallery_upload_click",
        emptyMap(),
    )

    // Partial access is enough to open the manual flow; permissions are requested only when both
    // checks return false.
    if (checkPermissions() || checkPartialPermissions()) {
        openManual()
    } else {
        requestPermissions()
    }
}
