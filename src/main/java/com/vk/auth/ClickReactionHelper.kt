/*
 * Opens the superapp reaction screen from a view's clicks; with the default of 5, the fifth click
 * and every later one each open it.
 */
package com.vk.auth

import android.view.View
import com.vk.superapp.bridges.SuperappBridges

class ClickReactionHelper {

    fun setClickReactionListener(view: View?, clickCountToReaction: Int = 5) {
        var clickCount = 0
        view?.setOnClickListener {
            clickCount++
            if (clickCount >= clickCountToReaction) {
                SuperappBridges.superappUiRouter.openReaction(it.context)
            }
        }
    }

    companion object
}
