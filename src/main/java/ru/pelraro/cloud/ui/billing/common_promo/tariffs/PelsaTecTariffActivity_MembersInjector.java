/*
 * Sets PelsaTecTariffActivity's two injected fields from their providers. The delete-info helper
 * goes through FolderObserverActivity_MembersInjector's static setter, and the promo manager goes
 * through this class's own setter.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;

public final class PelsaTecTariffActivity_MembersInjector
        implements MembersInjector<PelsaTecTariffActivity> {
    private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;
    private final Provider<PelsaTecManager> promoManagerProvider;

    private PelsaTecTariffActivity_MembersInjector(
            Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider, Provider<PelsaTecManager> promoManagerProvider) {
        this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
        this.promoManagerProvider = promoManagerProvider;
    }

    @Override
    public void injectMembers(PelsaTecTariffActivity instance) {
        FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
        // Each get() runs once per injection; whether it yields a new or a shared instance depends
        // on how that type is bound.
        PelsaTecTariffActivity_MembersInjector.injectPromoManager(instance, promoManagerProvider.get());
    }

    /**
     * Assigns the field directly with no null check, so the field must be non-private and visible
     * within this package.
     */
    public static void injectPromoManager(PelsaTecTariffActivity instance, PelsaTecManager promoManager) {
        instance.promoManager = promoManager;
    }
}
