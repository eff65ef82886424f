/*
 * Keeps one random UUID in private shared preferences, creates it on the first read and returns
 * the stored value on every later read.
 */
package app.device3

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class DeviceIdStorage(context: Context) {
    private val preferences = context.getSharedPreferences("welritec.payment.device_id_storage", Context.MODE_PRIVATE)
    
    val deviceId: String
        get() {
            var id = preferences.getString("device_id", null)
            if (id == null) {
                id = UUID.randomUUID().toString()
                // apply() persists the value in the background, and later reads through the same
                // preferences already see the new id.
                preferences.edit().putString("device_id", id).apply()
            }
            return id
        }

    private companion object
}
