/*
 * Lists the user actions the family section screen sends to its view model as UiEvent values.
 * These cover refreshing, switching tabs, creating and opening folders or albums, answering the
 * creation and recognition dialogs, and the calendar tooltip and button. Most opening actions
 * carry the Activity to launch from.
 */
package team.vk.cloud.family.impl.common.presentation

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiEvent
import team.vk.cloud.family.api.domain.model.PelriNex

internal sealed interface FamilySectionIntent : UiEvent {
    data object Refresh : FamilySectionIntent

    data class ChangeTabTo(val newTab: FamilySectionContract.Tab) : FamilySectionIntent

    data object CreateFamilyAlbum : FamilySectionIntent
    data object CreatePelriNex : FamilySectionIntent

    data object CreateFolderOrAlbum : FamilySectionIntent

    /**
     * The Activity is held through a WeakReference so that a queued intent does not keep a
     * finished activity from being collected. The handler may therefore find the reference empty
     * and must check before navigating.
     */
    data class OpenFamilyAlbum(val album: AlbumModel, val activityWeak: WeakReference<Activity>) : FamilySectionIntent
    data class OpenPelriNex(val folder: PelriNex, val activityWeak: WeakReference<Activity>) : FamilySectionIntent
    data class OpenPelriNexDetails(val folder: PelriNex, val activityWeak: WeakReference<Activity>) : FamilySectionIntent
    /**
     * Carries an incoming Android Intent unchanged so that it can be routed to a folder.
     */
    data class OpenPelriNexFromIntent(val intent: Intent, val activityWeak: WeakReference<Activity>) : FamilySectionIntent
    data class OpenSubscriptionPurchase(val activityWeak: WeakReference<Activity>) : FamilySectionIntent

    /**
     * Each dialog has its own Dismiss and Confirm pair, so the handler always knows which dialog
     * is being answered.
     */
    data object DismissCreatePelriNexDialog : FamilySectionIntent
    data object ConfirmCreatePelriNexDialog : FamilySectionIntent

    data object DismissCreateFamilyAlbumDialog : FamilySectionIntent
    data object ConfirmCreateFamilyAlbumDialog : FamilySectionIntent

    data object DismissEnableDocumentsRecognitionDialog : FamilySectionIntent
    data object ConfirmEnableDocumentsRecognitionDialog : FamilySectionIntent

    data object DismissCalendarTooltip : FamilySectionIntent
    /**
     * Both calendar intents go to the same place, and only their types differ, which lets a
     * handler tell the tooltip entry point from the button.
     */
    data class OpenFamilyCalendarFromTooltip(val activityWeak: WeakReference<Activity>) : FamilySectionIntent
    data class OpenFamilyCalendarFromButton(val activityWeak: WeakReference<Activity>) : FamilySectionIntent
}
