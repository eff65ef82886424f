package com.vk.core.preference

import android.content.Context
import android.content.SharedPreferences

/** Named shared preference files of the app, opened with the context given to [init]. */
object Preference {

    private lateinit var appContext: Context

    /** Key for encrypted storages, set once the app knows it. */
    @Volatile
    private var storageKey: String? = null

    @Volatile
    private var currentAppInfo: Any? = null

    @Volatile
    private var currentVersionCode: Int = 0

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun setKey(key: String?) { storageKey = key }
    fun getKey(): String? = storageKey
    fun setAppInfo(info: Any?) { currentAppInfo = info }
    fun getAppInfo(): Any? = currentAppInfo
    fun setVersionCode(code: Int) { currentVersionCode = code }
    fun getVersionCode(): Int = currentVersionCode

    fun prefs(name: String): SharedPreferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getDefault(): SharedPreferences = prefs(appContext.packageName + "_preferences")

    fun getString(prefsName: String, key: String, default: String = ""): String =
        prefs(prefsName).getString(key, default) ?: default

    fun putString(prefsName: String, key: String, value: String?) = prefs(prefsName).edit().putString(key, value).apply()

    fun getBoolean(prefsName: String, key: String, default: Boolean = false): Boolean = prefs(prefsName).getBoolean(key, default)

    fun putBoolean(prefsName: String, key: String, value: Boolean) = prefs(prefsName).edit().putBoolean(key, value).apply()
}
