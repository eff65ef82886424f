package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable

abstract class WebAction : Parcelable {

    // Peer id of actions that carry one, resolved on first access
    private val peerIdLazy = lazy { if (this is PeerAction && this.hasPeerId()) this.peerId().toInt() else null }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing; every subclass must write its own fields in the same order its Parcel
     * constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object
}
