package app.vpn.di

import javax.inject.Qualifier

/** Marks the Retrofit built for the VPN check service. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VpnCheckRetrofit
