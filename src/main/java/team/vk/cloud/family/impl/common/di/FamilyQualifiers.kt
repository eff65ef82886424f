package team.vk.cloud.family.impl.common.di

import javax.inject.Qualifier

/** Marks the application-wide coroutine scope. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GlobalScope

/** Marks the dispatcher for blocking I/O work. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
