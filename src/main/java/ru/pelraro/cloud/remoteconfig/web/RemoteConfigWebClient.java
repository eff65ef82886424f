/*
 * Implements RemoteConfigApi by adapting each callback-style network task into an RxJava Single.
 * Every public method wraps a private helper in Single.create. Each helper builds an anonymous
 * task subclass whose onSuccess and onError forward to the emitter, binds disposal of the Single
 * to the task, then runs the task at once. The context, account id and user-agent provider are
 * shared by every task the client creates. The work starts on the thread that subscribes, so
 * callers choose the thread through their scheduler.
 */
package ru.pelraro.cloud.remoteconfig.web;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import ru.pelraro.cloud.data.utils.DisposableUtils;
import ru.pelraro.cloud.remoteconfig.net.CreateNewDevice$Response;
import ru.pelraro.cloud.remoteconfig.net.CreateNewDeviceTask;
import ru.pelraro.cloud.remoteconfig.net.GetDeviceProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.GetDeviceProfileTask;
import ru.pelraro.cloud.remoteconfig.net.GetProfileVersion$Response;
import ru.pelraro.cloud.remoteconfig.net.GetProfileVersionTask;
import ru.pelraro.cloud.remoteconfig.net.GetUserProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.GetUserProfileTask;
import ru.pelraro.cloud.remoteconfig.net.SetDeviceProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.SetDeviceProfileTask;
import ru.pelraro.cloud.remoteconfig.net.SetUserProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.SetUserProfileTask;
import ru.pelraro.cloud.remoteconfig.net.data.DeviceProfile;
import ru.pelraro.cloud.remoteconfig.net.data.ProfileArg;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class RemoteConfigWebClient implements RemoteConfigApi {
    
    private final Context context;
    /**
     * Account id passed to every task; request paths are built from it, as in
     * SetUserProfileRequest.
     */
    private final String accountId;
    private final UserAgentProvider userAgentProvider;
    
    public RemoteConfigWebClient(Context context,
                                 String accountId,
                                 UserAgentProvider userAgentProvider) {
        this.context = context;
        this.accountId = accountId;
        this.userAgentProvider = userAgentProvider;
    }

    /**
     * Runs the create-device task for one subscription; the other five helpers follow the same
     * pattern and differ only in task type and argument. Any exception thrown here is caught by
     * Single.create and delivered to the emitter as an error.
     */
    private void createDeviceAsync(DeviceProfile deviceProfile, SingleEmitter<CreateNewDevice$Response> emitter) throws Exception {
        CreateNewDeviceTask task = new CreateNewDeviceTask(context, accountId, deviceProfile, userAgentProvider) {
            @Override
            public void onSuccess(CreateNewDevice$Response response) {
                // Skips emitting once the task is cancelled, so a result that arrives after
                // disposal is not pushed to a subscriber that has gone.
                if (isCancelled()) return;
                emitter.onSuccess(response);
                logCrV("onSuccess ");
            }
            
            @Override
            public void onCancel() {
                logCrV("onCancel ");
            }
            
            @Override
            public void onError(Exception e) {
                // Same guard as onSuccess. Without it, an error emitted after disposal would go to
                // RxJavaPlugins as undeliverable instead of being dropped.
                if (isCancelled()) return;
                emitter.onError(e);
                logCrV("onError " + e);
                logCrV(e);
            }
            
        };
        // Bound before execute, so that disposing the Single while the task is running can reach
        // the task.
        DisposableUtils.bindNetworkTaskCancellation(emitter, task);
        // Runs inside Single.create's subscribe callback, on the subscribing thread.
        task.execute();
    }

    /**
     * Same pattern as createDeviceAsync, reading a device's profile by its id.
     */
    private void getDeviceProfileAsync(String deviceId, SingleEmitter<GetDeviceProfile$Response> emitter) throws Exception {
        GetDeviceProfileTask task = new GetDeviceProfileTask(context, accountId, deviceId, userAgentProvider) {
            @Override
            public void onSuccess(GetDeviceProfile$Response response) {
                if (isCancelled()) return;
                emitter.onSuccess(response);
                logCrV("onSuccess");
            }
            
            @Override
            public void onCancel() {
                logCrV("onCancel");
            }
            
            @Override
            public void onError(Exception e) {
                if (isCancelled()) return;
                emitter.onError(e);
                logCrV("onError " + e);
                logCrV(e);
            }
        };
        DisposableUtils.bindNetworkTaskCancellation(emitter, task);
        task.execute();
    }

    /**
     * Same pattern, fetching the profile version for a device id.
     */
    private void getProfileVersionAsync(String deviceId, SingleEmitter<GetProfileVersion$Response> emitter) throws Exception {
        GetProfileVersionTask task = new GetProfileVersionTask(context, accountId, deviceId, userAgentProvider) {
            @Override
            public void onSuccess(GetProfileVersion$Response response) {
                if (isCancelled()) return;
                emitter.onSuccess(response);
                logCrV("onSuccess");
            }
            
            @Override
            public void onCancel() {
                logCrV("onCancel");
            }
            
            @Override
            public void onError(Exception e) {
                if (isCancelled()) return;
                emitter.onError(e);
                logCrV("onError " + e);
                logCrV(e);
            }
        };
        DisposableUtils.bindNetworkTaskCancellation(emitter, task);
        task.execute();
    }

    /**
     * Same pattern, reading the user profile for a device id.
     */
    private void getUserProfileAsync(String deviceId, SingleEmitter<GetUserProfile$Response> emitter) throws Exception {
        GetUserProfileTask task = new GetUserProfileTask(context, accountId, deviceId, userAgentProvider) {
            @Override
            public void onSuccess(GetUserProfile$Response response) {
                if (isCancelled()) return;
                emitter.onSuccess(response);
                logCrV("onSuccess");
            }
            
            @Override
            public void onCancel() {
                logCrV("onCancel");
            }
            
            @Override
            public void onError(Exception e) {
                if (isCancelled()) return;
                emitter.onError(e);
                logCrV("onError " + e);
                logCrV(e);
            }
        };
        DisposableUtils.bindNetworkTaskCancellation(emitter, task);
        task.execute();
    }

    /**
     * Same pattern, writing a device profile through SetDeviceProfileTask, which checks
     * cancellation before and after the request.
     */
    private void setDeviceProfileAsync(ProfileArg profileArg, SingleEmitter<SetDeviceProfile$Response> emitter) throws Exception {
        SetDeviceProfileTask task = new SetDeviceProfileTask(context, accountId, profileArg, userAgentProvider) {
            @Override
            public void onSuccess(SetDeviceProfile$Response response) {
                if (isCancelled()) return;
                emitter.onSuccess(response);
                logCrV("onSuccess");
            }
            
            @Override
            public void onCancel() {
                logCrV("onCancel");
            }
            
            @Override
            public void onError(Exception e) {
                if (isCancelled()) return;
                emitter.onError(e);
                logCrV("onError " + e);
                logCrV(e);
            }
        };
        DisposableUtils.bindNetworkTaskCancellation(emitter, task);
        task.execute();
    }

    /**
     * Same pattern, writing the user profile through SetUserProfileTask.
     */
    private void setUserProfileAsync(ProfileArg profileArg, SingleEmitter<SetUserProfile$Response> emitter) throws Exception {
        SetUserProfileTask task = new SetUserProfileTask(context, accountId, profileArg, userAgentProvider) {
            @Override
            public void onSuccess(SetUserProfile$Response response) {
                if (isCancelled()) return;
                emitter.onSuccess(response);
                logCrV("onSuccess");
            }
            
            @Override
            public void onCancel() {
                logCrV("onCancel");
            }
            
            @Override
            public void onError(Exception e) {
                if (isCancelled()) return;
                emitter.onError(e);
                logCrV("onError " + e);
                logCrV(e);
            }
        };
        DisposableUtils.bindNetworkTaskCancellation(emitter, task);
        task.execute();
    }

    @Override
    public Single<SetDeviceProfile$Response> setDeviceProfile(ProfileArg profileArg) {
        // Lazy: nothing is sent until subscription, and each new subscription runs a new task and
        // request.
        return Single.create(emitter -> setDeviceProfileAsync(profileArg, emitter));
    }

    @Override
    public Single<CreateNewDevice$Response> createNewDevice(DeviceProfile deviceProfile) {
        // Accepts any DeviceProfile, including a NewDeviceArg with force_upd set.
        return Single.create(emitter -> createDeviceAsync(deviceProfile, emitter));
    }

    @Override
    public Single<GetDeviceProfile$Response> getDeviceProfile(String deviceId) {
        return Single.create(emitter -> getDeviceProfileAsync(deviceId, emitter));
    }

    @Override
    public Single<GetProfileVersion$Response> getProfileVersion(String deviceId) {
        return Single.create(emitter -> getProfileVersionAsync(deviceId, emitter));
    }

    @Override
    public Single<GetUserProfile$Response> getUserProfile(String deviceId) {
        return Single.create(emitter -> getUserProfileAsync(deviceId, emitter));
    }

    @Override
    public Single<SetUserProfile$Response> setUserProfile(ProfileArg profileArg) {
        // Shares the ProfileArg instance with the task, so changing its version or forceUpdate
        // before subscription changes what is sent.
        return Single.create(emitter -> setUserProfileAsync(profileArg, emitter));
    }
}
