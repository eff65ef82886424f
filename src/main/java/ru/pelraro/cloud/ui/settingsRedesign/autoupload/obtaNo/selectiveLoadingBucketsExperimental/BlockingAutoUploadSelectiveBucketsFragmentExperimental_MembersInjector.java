/*
 * Fills five fields of BlockingAutoUploadSelectiveBucketsFragmentExperimental from Dagger
 * providers: billing, remoteParamsProvider, preferencesProvider, userPaymentStatusProvider and
 * isUserPaidUseCase. injectMembers takes one value from each provider and passes it to a public
 * static setter that assigns the field directly, so each field must be visible within this
 * package. The SourceAccessGate dependency reaches isUserPaidUseCase through injectDependency, and
 * injectIsUserPaidUseCase delegates there too.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental;

import dagger.MembersInjector;
import dagger.internal.Provider;

import access.SourceAccessGate;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class BlockingAutoUploadSelectiveBucketsFragmentExperimental_MembersInjector implements MembersInjector<BlockingAutoUploadSelectiveBucketsFragmentExperimental> {
    private final Provider<Billing> billingProvider;

    /**
     * A Dagger provider of the app's own Provider<RemoteParams>, so the fragment receives a
     * provider object rather than a RemoteParams value; preferencesProviderProvider works the same
     * way for Preferences.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

    private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

    private final Provider<UserPaymentStatusProvider> userPaymentStatusProviderProvider;

    /**
     * Supplies the SourceAccessGate that ends up in the isUserPaidUseCase field via
     * injectDependency.
     */
    private final Provider<SourceAccessGate> dependencyProvider;

    private BlockingAutoUploadSelectiveBucketsFragmentExperimental_MembersInjector(
            Provider<Billing> billingProvider,
            Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
            Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider,
            Provider<UserPaymentStatusProvider> userPaymentStatusProviderProvider,
            Provider<SourceAccessGate> dependencyProvider
    ) {
        this.billingProvider = billingProvider;
        this.remoteParamsProviderProvider = remoteParamsProviderProvider;
        this.preferencesProviderProvider = preferencesProviderProvider;
        this.userPaymentStatusProviderProvider = userPaymentStatusProviderProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public void injectMembers(BlockingAutoUploadSelectiveBucketsFragmentExperimental instance) {
        // Each get() runs once per injectMembers call, in this fixed order; if one throws, the
        // fields after it stay unset.
        injectBilling(instance, billingProvider.get());
        injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
        injectPreferencesProvider(instance, preferencesProviderProvider.get());
        injectUserPaymentStatusProvider(instance, userPaymentStatusProviderProvider.get());
        injectDependency(instance, dependencyProvider.get());
    }

    public static void injectBilling(BlockingAutoUploadSelectiveBucketsFragmentExperimental instance,
                                     Billing billing) {
        instance.billing = billing;
    }

    public static void injectRemoteParamsProvider(
            BlockingAutoUploadSelectiveBucketsFragmentExperimental instance,
            team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
        instance.remoteParamsProvider = remoteParamsProvider;
    }

    public static void injectPreferencesProvider(
            BlockingAutoUploadSelectiveBucketsFragmentExperimental instance,
            team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
        instance.preferencesProvider = preferencesProvider;
    }

    public static void injectUserPaymentStatusProvider(
            BlockingAutoUploadSelectiveBucketsFragmentExperimental instance,
            UserPaymentStatusProvider userPaymentStatusProvider) {
        instance.userPaymentStatusProvider = userPaymentStatusProvider;
    }

    public static void injectIsUserPaidUseCase(BlockingAutoUploadSelectiveBucketsFragmentExperimental instance, SourceAccessGate isUserPaidUseCase) {
        // Delegates to injectDependency, so both setters write the same isUserPaidUseCase field.
        injectDependency(instance, isUserPaidUseCase);
    }

    public static void injectDependency(BlockingAutoUploadSelectiveBucketsFragmentExperimental instance,
                                        SourceAccessGate dependency) {
        // The field name differs from the setter name; this is the only write to isUserPaidUseCase
        // in this class.
        instance.isUserPaidUseCase = dependency;
    }
}
