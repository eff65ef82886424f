/*
 * Acts as a parcelable SnapshotContext with no per-instance data: type is always Duplicates and
 * snapshotCount comes from GridFlags.defaultBits(). Nothing is written to the parcel, and CREATOR
 * builds a fresh instance without reading it.
 */
package team.vk.cloud.duplicates.impl.internal.ui.utils

import android.os.Parcel
import android.os.Parcelable
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.common.GridFlags
import ru.pelraro.cloud.mediafile.integration.SnapshotContext

class DuplicatesSnapshotContext() : SnapshotContext {

    override val type: NavigationAction = NavigationAction.Duplicates

    override val snapshotCount: Int = GridFlags.defaultBits()

    /**
     * Reads nothing, to match writeToParcel; a field added here must be written and read in the
     * same order.
     */
    private constructor(parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // do nothing
    }

    companion object CREATOR : Parcelable.Creator<DuplicatesSnapshotContext> {
        override fun createFromParcel(parcel: Parcel): DuplicatesSnapshotContext = DuplicatesSnapshotContext(parcel)

        override fun newArray(size: Int): Array<DuplicatesSnapshotContext?> = arrayOfNulls(size)
    }

}
