/*
 * Declares a single dependency to supply: a Retrofit instance, returned by retrofit().
 */
package app.network7

import retrofit2.Retrofit

interface AiImageGenerationDependencies {
    fun retrofit(): Retrofit
}
