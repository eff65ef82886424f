/*
 * Gives the feature one hook for opening the albums screen from an activity.
 */
package team.vk.cloud.duplicates.impl.api

import android.app.Activity

interface DuplicatesAlbumsDependencies {
    fun openAlbums(activity: Activity)
}
