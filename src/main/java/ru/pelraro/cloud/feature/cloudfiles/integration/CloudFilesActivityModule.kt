package ru.pelraro.cloud.feature.cloudfiles.integration

import app.filetab.FileTabEventListener
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** The files tab's event listener for the screens outside its view model (the main screen's analytics). */
@Module
@InstallIn(ActivityComponent::class)
internal interface CloudFilesActivityModule {

    @Binds
    fun bindFileTabEventListener(impl: FileEventAnalytics): FileTabEventListener
}
