package ru.ok.tracer.session

/**
 * State of the current session that reports carry.
 */
class SessionStateStorage {
    @Volatile
    var isInBackground: Boolean = true
        private set

    fun setInBackground(inBackground: Boolean) {
        isInBackground = inBackground
    }
}
