/*
 * Gives the module the Retrofit instance its network layer needs from outside.
 */
package team.vk.cloud.ip.billing.impl.di.dependencies

import retrofit2.Retrofit

public interface FennoNixNetworkDependencies {

    public val retrofit: Retrofit
}
