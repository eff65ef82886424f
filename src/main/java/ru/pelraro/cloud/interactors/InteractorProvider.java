/*
 * Static holder that lazily creates and caches three interactors. Each getter builds its object on
 * the first call and returns the same instance afterwards. The cached contacts interactor depends
 * on the Application stored by setApplication.
 */
package ru.pelraro.cloud.interactors;

import dagger.hilt.InstallIn;
import dagger.hilt.android.EarlyEntryPoint;
import dagger.hilt.components.SingletonComponent;
import android.app.Application;
import android.content.Context;

import app.hilt.entry.ServiceLocator;

import ru.pelraro.cloud.data.api.retrofit.MailApi;
import ru.pelraro.cloud.data.sources.address_book.AddressBookLocalDataSource;
import ru.pelraro.cloud.data.sources.address_book.AddressBookRemoteDataSource;
import ru.pelraro.cloud.interactors.address_book.CachedContactsInteractor;
import ru.pelraro.cloud.interactors.search.SearchInteractor;
import ru.pelraro.cloud.interactors.weblink.ShareInfoCache;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.address_book.AddressBookRepository;

public final class InteractorProvider {

    private InteractorProvider() {
    }

    /**
     * setApplication must run before getCachedContactsInteractor is first called. That getter uses
     * this field both to look up MailApiEntryPoint and to build the local data source and the
     * interactor.
     */
    private static Application application;
    public static void setApplication(Application application) {
        InteractorProvider.application = application;
    }

    /**
     * Looked up through ServiceLocator.get with the stored application. The lookup supplies the
     * MailApi for the remote address-book data source.
     */
    @EarlyEntryPoint
    @InstallIn(SingletonComponent.class)
    interface MailApiEntryPoint {
        MailApi getMailApi();
    }

    private static CachedContactsInteractor cachedContactsInteractor;

    /**
     * On first use this builds a repository from a remote source backed by MailApi and a local
     * source backed by the application, then wraps the repository in the interactor.
     */
    public static CachedContactsInteractor getCachedContactsInteractor() {
        if (cachedContactsInteractor == null) {
            MailApiEntryPoint box = ServiceLocator.get(application, MailApiEntryPoint.class);

            AddressBookRepository repository = new AddressBookRepository(new AddressBookRemoteDataSource(box.getMailApi()), new AddressBookLocalDataSource(application));
            cachedContactsInteractor = new CachedContactsInteractor(application, repository);
        }
        return cachedContactsInteractor;
    }

    private static SearchInteractor searchInteractor;

    /**
     * Only the first call's context matters: its application context picks the search repository.
     * Later calls return the cached interactor whatever context they pass.
     */
    public static SearchInteractor getSearchInteractor(final Context context) {
        Context appContext = context.getApplicationContext();
        if (searchInteractor == null) {
            searchInteractor = new SearchInteractor(RepositoryInjection.getSearchRepositoryFor(appContext));
        }
        return searchInteractor;
    }

    private static ShareInfoCache shareInfoCache;

    /**
     * Despite the method name, this lazily creates and returns a single shared ShareInfoCache.
     */
    public static ShareInfoCache getWeblinkInteractor() {
        if (shareInfoCache == null) {
            shareInfoCache = new ShareInfoCache();
        }
        return shareInfoCache;
    }
}
