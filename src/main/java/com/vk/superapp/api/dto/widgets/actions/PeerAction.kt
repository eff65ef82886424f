package com.vk.superapp.api.dto.widgets.actions

/** A widget action that may carry the id of a peer (user, group or chat). */
interface PeerAction {
    fun hasPeerId(): Boolean
    fun peerId(): Long
}
