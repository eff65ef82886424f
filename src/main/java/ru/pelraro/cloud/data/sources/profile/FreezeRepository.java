/*
 * Declares access to the account's frozen state: an observable frozen flag, an unfreeze request,
 * and the number of freeze days.
 */
package ru.pelraro.cloud.data.sources.profile;

import io.reactivex.Single;

import ru.pelraro.cloud.models.profile.network.UnFreezeResult;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;

public interface FreezeRepository {
    ContentLiveData<Boolean> observeFrozen();
    Single<UnFreezeResult> unfreeze();
    Single<Integer> getFreezeDays();
}
