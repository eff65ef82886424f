// Stand-in for the RuStore Push SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The providers of the app infos that the push client setup takes; the names are the ones under which the app's
// code refers to them.
package ru.rustore.sdk.pushclient.di

import com.vk.push.common.AppInfo

/** Gives the list of the apps' infos. */
typealias j_2 = () -> List<AppInfo>

/** Gives the default host's app info. */
typealias k_2 = () -> AppInfo
