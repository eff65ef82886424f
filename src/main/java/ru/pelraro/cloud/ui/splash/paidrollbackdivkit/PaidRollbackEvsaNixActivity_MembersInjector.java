/*
 * Assigns three dependencies from Dagger providers to PaidRollbackEvsaNixActivity's fields.
 * injectMembers takes one value from each provider and passes it to a matching static setter. A
 * component can also call those setters directly, without building an injector instance.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class PaidRollbackEvsaNixActivity_MembersInjector implements MembersInjector<PaidRollbackEvsaNixActivity> {
    private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;
    /**
     * The Dagger provider yields the app's own Provider of RemoteParams, so the activity's field
     * receives that wrapper rather than a RemoteParams value.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;
    private final Provider<Billing> billingProvider;

    private PaidRollbackEvsaNixActivity_MembersInjector(Provider<EvsaNixCloudHelper> evsaNixCloudHelper,
            Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParams, Provider<Billing> billing) {
        this.evsaNixCloudHelperProvider = evsaNixCloudHelper;
        this.remoteParamsProvider = remoteParams;
        this.billingProvider = billing;
    }

    @Override
    public void injectMembers(PaidRollbackEvsaNixActivity instance) {
        // Fields are set in the order helper, remote params, billing, and get() runs once per
        // provider on each call, so a provider that builds new instances gives a fresh value on
        // every injection.
        injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
        injectRemoteParamsProvider(instance, remoteParamsProvider.get());
        injectBilling(instance, billingProvider.get());
    }

    public static void injectBilling(PaidRollbackEvsaNixActivity instance, Billing billing) {
        instance.billing = billing;
    }

    public static void injectEvsaNixCloudHelper(PaidRollbackEvsaNixActivity instance, EvsaNixCloudHelper evsaNixCloudHelper) {
        instance.evsaNixCloudHelper = evsaNixCloudHelper;
    }

    public static void injectRemoteParamsProvider(PaidRollbackEvsaNixActivity instance,
            team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
        instance.remoteParamsProvider = remoteParamsProvider;
    }
}
