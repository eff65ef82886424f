/*
 * Supplies the Retrofit instance and base URL that this module's wiring uses.
 */
package team.vk.cloud.elletec.impl.dependencies

import retrofit2.Retrofit

interface ElleTecDependencies {
    val retrofit: Retrofit
    val baseUrl: String
}
