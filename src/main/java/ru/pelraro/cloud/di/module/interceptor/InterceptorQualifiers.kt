package ru.pelraro.cloud.di.module.interceptor

import javax.inject.Qualifier

/** Marks the error response interceptor of the plain OkHttp clients. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorInterceptorOkHttp

/** Marks the error response interceptor of the Ovidius client. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorResponseInterceptorForOvidius

/** Marks the error response interceptor of the R7 Office client. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorResponseInterceptorForR7Office
