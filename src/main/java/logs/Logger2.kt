package logs

import logging.LogReceiver

/** Process-wide log receiver of the auth SDK, set from its config at start. */
object Logger2 {
    @Volatile
    private var receiver: LogReceiver? = null

    fun setReceiver(receiver: LogReceiver) {
        this.receiver = receiver
    }
}
