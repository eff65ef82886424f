/*
 * Branches on remote config story settings by invoking exactly one of the caller's callbacks.
 */
package ru.pelraro.cloud.utils

import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock

fun ifStoriesAvailable(
    storiesAvailable: () -> Unit,
    notAvailable: () -> Unit
) {
    // Stories count as available when either the release flag or the local_stories boolean is
    // true.
    if (RemoteConfig2.isStoriesShowInRelease() || RemoteConfig2.getBoolean("local_stories")) {
        storiesAvailable()
    } else {
        notAvailable()
    }
}

fun storyByFirebaseConfig(
    actionOn: () -> Unit = {},
    actionOff: () -> Unit = {},
    defaultAction: () -> Unit = {}
){
    // Any value other than ON or OFF falls through to defaultAction.
    when(RemoteConfig2.getStoryConfig()){
        BaseInfoBlock.StoryConfig.ON -> actionOn()
        BaseInfoBlock.StoryConfig.OFF -> actionOff()
        else -> defaultAction()
    }
}
