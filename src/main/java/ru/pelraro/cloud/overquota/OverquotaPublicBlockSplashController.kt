/*
 * Decides whether the public-link overquota splash applies and opens it.
 */
package ru.pelraro.cloud.overquota

import android.content.Context

interface OverquotaPublicBlockSplashController {
    fun shouldShowSplash(): Boolean
    fun openSplash(context: Context, title: String, publicType: PublicType)
}
