/*
 * Picks which callback to run from remotely configured stories settings: runIfEnabled from the
 * beta check and the stories mode, runWhenReady from the story config value.
 */
package ru.pelraro.cloud.utils

import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object FeatureGate {

fun runIfEnabled(
    action: () -> Unit,
    onDisabled: () -> Unit,
    isBeta: Boolean
) {
    // onDisabled runs only when both conditions hold, for example outside beta with mode "ON". A
    // mode of "off" in any letter case sends control to action.
    if (!RemoteParamsHelper.isStoriesForBeta(isBeta) &&
        !RemoteParams.getInstance().getStoriesMode().equals("OFF", ignoreCase = true)
    )
        onDisabled.invoke()
    else
        action.invoke()
}

fun runWhenReady(
    block: () -> Unit = {},
    actionOff: () -> Unit = {},
    defaultAction: () -> Unit = {},
    isBeta: Boolean
) {
    when(RemoteParamsHelper.getStoryConfig()){
        BaseInfoBlock.StoryConfig.ON ->  {
            block.invoke()
        }
        BaseInfoBlock.StoryConfig.OFF -> {
            // In beta, the OFF config runs no callback at all.
            if (!isBeta){
                actionOff.invoke()
            }
        }
        else ->{
            defaultAction.invoke()
        }
    }
}
}
