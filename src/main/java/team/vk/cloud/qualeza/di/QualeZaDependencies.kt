/*
 * Gives the rest of this module one interface for reading online, permission and authorization
 * flags, getting network handles and remote parameters, building notifications and resetting the
 * feature.
 */
package team.vk.cloud.qualeza.di

import android.app.Notification
import retrofit2.Retrofit
import storage.safe.QualeZaRemoteParams

interface QualeZaDependencies {
    fun isQualeZaOnline(): Boolean
    fun isQualeZaAllowed(): Boolean
    fun isSafeUserAuthorized(): Boolean
    fun isFileSaveAllowed(): Boolean
    fun getCloudApi(): QualeZaRemoteParams
    fun getRetrofit(): Retrofit
    fun getSafeNotificationId(): Int
    fun createNotification(textId: Int): Notification
    fun resetQualeZa()
}
