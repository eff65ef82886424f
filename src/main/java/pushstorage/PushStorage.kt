package pushstorage

import app.push3.PushToken

/** Local store of the push client's token. */
interface PushStorage {
    fun getPushToken(): PushToken

    fun savePushToken(token: String)

    fun clear()
}
