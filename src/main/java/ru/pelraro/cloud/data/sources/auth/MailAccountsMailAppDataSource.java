/*
 * Loads accounts from the mail app's auth SDK and runs mail-app authorization, turning their
 * callbacks into RxJava Singles. authorize wraps a MailAppAuthTask whose publish hooks feed the
 * emitter. loadAccounts creates a ResultHolder that MailAppAccountsSubscribe and
 * MailAppAccountsCallback share: it holds the pending SDK callback from subscription until a
 * result, an error or the mapping step clears it. Results are mapped to MailAccountInfo and
 * limited by a 7-second timeout.
 */
package ru.pelraro.cloud.data.sources.auth;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import auth.oauth.OAuthSendCodeRequestInfo;

import functions.Mapper;

import holders.ResultHolder;

import ru.pelraro.auth.sdk.ResultCallback;
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo;
import ru.pelraro.cloud.data.utils.DisposableUtils;
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper;
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner;
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdater;
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater;
import ru.pelraro.cloud.service.network.tasks.auth.MailAppAuthTask;
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher;
import ru.pelraro.cloud.utils.OemLabelProvider;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.mailapp.service.oauth.OAuthAccount;
import ru.pelraro.mailapp.service.oauth.OperationStatus;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public class MailAccountsMailAppDataSource implements MailAccountsDataSource {
    /**
     * All ten collaborators are only stored here and handed unchanged to a new MailAppAuthTask on
     * each authorize subscription.
     */
    private final Context context;
    private final AuthEventAggregator authEventAggregator;
    private final UserAgentProvider userAgentProvider;
    private final OemLabelProvider oemLabelProvider;
    private final PushTokenUpdatePlanner pushTokenUpdatePlanner;
    private final FirebaseMessagingWrapper firebaseMessagingWrapper;
    private final PushTokenUpdater pushTokenUpdater;
    private final RuStorePushTokenUpdater ruStorePushTokenUpdater;
    private final UnAuthPusher unAuthPusher;
    private final Provider<RemoteParams> remoteParamsProvider;

    public MailAccountsMailAppDataSource(Context context,
                                         AuthEventAggregator authEventAggregator,
                                         UserAgentProvider userAgentProvider,
                                         OemLabelProvider oemLabelProvider,
                                         PushTokenUpdatePlanner pushTokenUpdatePlanner,
                                         FirebaseMessagingWrapper firebaseMessagingWrapper,
                                         PushTokenUpdater pushTokenUpdater,
                                         RuStorePushTokenUpdater ruStorePushTokenUpdater,
                                         UnAuthPusher unAuthPusher,
                                         Provider<RemoteParams> remoteParamsProvider) {
        this.context = context;
        this.authEventAggregator = authEventAggregator;
        this.userAgentProvider = userAgentProvider;
        this.oemLabelProvider = oemLabelProvider;
        this.pushTokenUpdatePlanner = pushTokenUpdatePlanner;
        this.firebaseMessagingWrapper = firebaseMessagingWrapper;
        this.pushTokenUpdater = pushTokenUpdater;
        this.ruStorePushTokenUpdater = ruStorePushTokenUpdater;
        this.unAuthPusher = unAuthPusher;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    public Single<String> authorize(final OAuthSendCodeRequestInfo authInfo) {
        // Each subscription builds and runs its own task, so subscribing twice starts two
        // authorization attempts.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {
                // The anonymous subclass overrides the two publish hooks so that the task's
                // outcome goes to this emitter instead of any default handling.
                final MailAppAuthTask task = new MailAppAuthTask(context,
                        authEventAggregator,
                        "MainAuthScreen",
                        authInfo,
                        userAgentProvider,
                        oemLabelProvider,
                        pushTokenUpdatePlanner,
                        firebaseMessagingWrapper,
                        pushTokenUpdater,
                        ruStorePushTokenUpdater,
                        unAuthPusher,
                        remoteParamsProvider) {
                    @Override
                    protected void publishLoginFailedEvent(AuthInfo.AuthType loginType,
                                                           String email,
                                                           Exception ex) {
                        // Once the task is cancelled, neither error nor success is emitted, so a
                        // disposed subscriber gets nothing further.
                        if (isCancelled())
                            return;
                        // tryOnError does not send the error to RxJava's global handler when the
                        // emitter is already disposed. Logging still follows.
                        e.tryOnError(ex);
                        String msg = ex.toString();
                        logWithClass(MailAppAuthTask.class, "onError e = " + msg);
                        logCrV(ex);
                    }

                    @Override
                    protected void publishLoginSuccessEvent(String email) {
                        if (isCancelled())
                            return;
                        e.onSuccess(email);
                    }
                };

                // Ties the emitter and the task together before execute(), so the binding exists
                // before any hook can fire.
                DisposableUtils.bindNetworkTaskCancellation(e, task);

                task.execute();
            }
        });
    }

    @Override
    public Single<ArrayList<MailAccountInfo>> loadAccounts(final boolean byTimer) {
        // A new holder for each loadAccounts call; re-subscribing to the returned Single reuses
        // this same holder.
        final ResultHolder<ResultCallback<List<OAuthAccount>, OperationStatus>> holder = new ResultHolder<>();

        // If no list arrives within 7 seconds, timeout fails the Single with a TimeoutException
        // and disposes the upstream.
        return Single.create(new MailAppAccountsSubscribe(this, holder, byTimer))
                .map(new Mapper<List<OAuthAccount>, ArrayList<MailAccountInfo>>() {
                    @Override
                    public ArrayList<MailAccountInfo> apply(List<OAuthAccount> oAuthAccounts) throws Exception {
                        // Clears the pending callback again on the success path, in case it is
                        // still set when mapping runs.
                        holder.value = null;

                        ArrayList<MailAccountInfo> result = new ArrayList<>();

                        for (OAuthAccount oAuthAccount : oAuthAccounts) {
                            // Every OAuthAccount goes through the MailAccountInfo constructor that
                            // forces MAILAPP and login date 0.
                            result.add(new MailAccountInfo(oAuthAccount));
                        }

                        return result;
                    }
                }).timeout(7, TimeUnit.SECONDS);

    }
}
