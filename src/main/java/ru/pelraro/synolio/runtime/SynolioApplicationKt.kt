@file:JvmName("SynolioApplicationKt")

package ru.pelraro.synolio.runtime

import android.content.Context

import kotlinx.coroutines.Deferred

/**
 * Throws ClassCastException if the application does not implement SynolioApplication.
 */
private fun Context.getSynolio(): Deferred<Synolio> = (applicationContext as SynolioApplication).synolio

suspend fun Context.awaitSynolio(): Synolio = getSynolio().await()
