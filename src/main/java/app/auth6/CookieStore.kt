/*
 * Saves a cookie string per login and finds it again, both given an Android context.
 */
package app.auth6

import android.content.Context

interface CookieStore {
    fun saveCookie(context: Context,login:String, tsaCookie:String)
    fun findCookie(context: Context,login: String):String?
}
