/*
 * View model that keeps an RxJava CompositeDisposable, event LiveData for a list of
 * MailAccountInfo and for an OperationStatus, and an AuthRepository taken from the DownloadManager
 * locator at construction.
 */
package ru.pelraro.cloud.presentation.auth;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import locator.DownloadManager;

import ru.pelraro.cloud.data.dbs.cloud.db.MailAccountDao;
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo;
import ru.pelraro.cloud.library.utils.livedata.EventLiveData;
import ru.pelraro.cloud.repositories.auth.AuthRepository;
import ru.pelraro.mailapp.service.oauth.OperationStatus;

public class MailAvailableAccountsViewModel extends ViewModel {
    private CompositeDisposable disposables = new CompositeDisposable();
    private EventLiveData<ArrayList<MailAccountInfo>> accountsLiveData = new EventLiveData<>();
    private EventLiveData<OperationStatus> statusLiveData = new EventLiveData<>();

    private AuthRepository authRepository;

    public MailAvailableAccountsViewModel(MailAccountDao mailAccountDao) {
        authRepository = DownloadManager.getAuthRepository();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes the held subscriptions but leaves the container usable, unlike dispose.
        disposables.clear();
    }
}
