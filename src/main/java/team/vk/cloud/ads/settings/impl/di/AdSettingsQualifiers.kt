package team.vk.cloud.ads.settings.impl.di

import javax.inject.Qualifier

/** Marks the ad settings preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AdSettingsDataStore
