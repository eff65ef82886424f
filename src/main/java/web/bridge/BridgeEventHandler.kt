package web.bridge

import androidx.fragment.app.FragmentActivity

/** Handles one [BridgeEvent] in the context of the hosting activity. */
interface BridgeEventHandler {
    suspend fun handleEvent(event: BridgeEvent, activity: FragmentActivity)
}
