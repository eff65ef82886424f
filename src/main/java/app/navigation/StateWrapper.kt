/*
 * Stores the current and navigation EventState.State values, both nullable, and rebuilds an
 * EventState from them. The companion converts to and from JSON through one shared Gson instance,
 * and a null JsonObject yields a wrapper with both values null.
 */
package app.navigation

import app.stat.pipeline.EventState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

data class StateWrapper constructor(
    val lastState: EventState.State? = null,
    val lastNavState: EventState.State? = null
) {
    fun toState(): EventState {
        return EventState().apply {
            setCurrent(lastState)
            setNav(lastNavState)
        }
    }

    companion object {
        private val gson = Gson()
        private val parser = JsonParser()

        fun fromJson2(json: JsonObject?): StateWrapper = if (json == null) {
            StateWrapper()
        } else {
            gson.fromJson(json, StateWrapper::class.java)
        }

        fun toJson2(stateWrapper: StateWrapper): String = gson.toJson(stateWrapper)
    }
}
