/*
 * Parcelable context with a snapshot count and a navigation action type.
 */
package ru.pelraro.cloud.mediafile.integration

import android.os.Parcelable
import app.account.model.NavigationAction

interface SnapshotContext: Parcelable {
    val snapshotCount: Int
    val type: NavigationAction
}
