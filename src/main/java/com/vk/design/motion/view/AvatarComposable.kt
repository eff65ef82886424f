package com.vk.design.motion.view

/** Tag keys through which a view names the child its click motion snapshots. */
object AvatarComposable {

    /** Set on a tab item to its avatar or icon; read back by [ViewOnClickMotionSnapshotParticipant]. */
    val TAB_ITEM_AVATAR_TAG: Int get() = R.id.composeRoot
}
