package team.vk.cloud.elletec.impl.di

import javax.inject.Qualifier

/** Marks the cleanup config preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ElleTecConfigDataStore
