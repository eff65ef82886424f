/*
 * Holds a country code for a geo album screen and turns it into a display name through the albums
 * dependencies. Its state and event types are fixed singletons and events are ignored. Instances
 * come from the nested Factory, which hands the code to the assisted factory.
 */
package ru.pelraro.cloud.albums.ui.geo.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui2.ExtrasSingleton
import app.ui2.ViewModelSingleton
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class GeoAlbumViewModel @AssistedInject constructor(
    @Assisted private val countryCode: String,
    private val dependencies: AlbumsDependencies,
) : BaseViewModel<ExtrasSingleton, ViewModelSingleton, Nothing>() {

    /**
     * An empty code returns an empty string without calling the resolver, and a null name from the
     * resolver also becomes an empty string.
     */
    fun getCountryName(): String =
        if (countryCode.isNotEmpty()) dependencies.resolveCountryName(countryCode).orEmpty() else ""

    override fun buildInitialState(): ExtrasSingleton = ExtrasSingleton

    override suspend fun handleEvent(event: ViewModelSingleton) = Unit

    internal class Factory(
        private val assistedFactory: GeoAlbumViewModelAssistedFactory,
        private val countryCode: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The modelClass argument is not checked; the stored country code is always used.
            return assistedFactory.create(countryCode) as T
        }
    }

    @AssistedFactory
    interface GeoAlbumViewModelAssistedFactory {
        fun create(countryCode: String): GeoAlbumViewModel
    }
}
