/*
 * Adds files to or removes them from favourites, returning each result as an RxJava Single backed
 * by a SingleSubject. Each call builds its own coroutine scope and hands it, with the files, the
 * silent flag and the subject, to a consumer that runs when the Single is subscribed and is
 * expected to complete the subject. Disposing the Single passes that scope to
 * AppEventsController.unsubscribe and then sends an app event matching the operation.
 */
package ru.pelraro.cloud.data.sources.favourites

import android.content.Context
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.FilesDeleteRequestEvent
import ru.pelraro.cloud.service.events.LiveDataObserver
import ru.pelraro.cloud.utils.UserAgentProvider

class FavouritesRemoteDataSource(
    application: Context,
    private val userAgentProvider: UserAgentProvider
) : FavouritesDataSource {

    private val applicationContext = application

    override fun deleteFilesFromFavourites(
        files: List<CloudFile>,
        silent: Boolean
    ): Single<FavouritesState> {
        // SupervisorJob keeps one failing child from cancelling the others in this call's scope;
        // each call gets a fresh scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val resultSubject = SingleSubject.create<FavouritesState>()
        // The request is started once the returned Single is subscribed to
        return resultSubject
            .doOnSubscribe(
                DeleteFilesConsumer(
                    scope,
                    files,
                    silent,
                    resultSubject
                )
            )
            .doOnDispose { onDeleteFavouritesDisposed(scope) }
    }

    override fun addFilesToFavourites(
        files: List<CloudFile>,
        silent: Boolean
    ): Single<FavouritesState> {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val resultSubject = SingleSubject.create<FavouritesState>()
        // The request is started once the returned Single is subscribed to
        return resultSubject
            .doOnSubscribe(
                AddFilesToFavouritesConsumer(
                    scope,
                    files,
                    silent,
                    resultSubject
                )
            )
            .doOnDispose { onAddFavouritesDisposed(scope) }
    }

    private fun onAddFavouritesDisposed(scope: CoroutineScope) {
        AppEventsController.unsubscribe(scope)
        AppEventsController.sendEvent(LiveDataObserver.Event())
    }

    /**
     * The delete path sends FilesDeleteRequestEvent instead of the LiveDataObserver event used
     * after an add.
     */
    private fun onDeleteFavouritesDisposed(scope: CoroutineScope) {
        AppEventsController.unsubscribe(scope)
        AppEventsController.sendEvent(FilesDeleteRequestEvent.Event())
    }
}
