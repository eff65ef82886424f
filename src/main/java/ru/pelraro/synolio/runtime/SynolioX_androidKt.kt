@file:JvmName("SynolioX_androidKt")

package ru.pelraro.synolio.runtime

import androidx.activity.ComponentActivity

import ru.pelraro.synolio.runtime.ui.Mountable

val Mountable.activity: ComponentActivity get() = (this as AndroidMountable).activity

/**
 * Intent extra key under which Synolio data is passed.
 */
val Mountable.Companion.EXTRA_SYNOLIO_DATA: String get() = "synolio_data"
