/*
 * Fills an AttractionFragment's two @Inject fields from Dagger providers, calling each provider's
 * get once per injectMembers call. The static inject methods write the fields directly, which they
 * can do only because those fields are package-visible rather than private.
 */
package ru.pelraro.cloud.ui.objects.attraction;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class AttractionFragment_MembersInjector implements MembersInjector<AttractionFragment> {
    /**
     * Holds both providers; nothing is fetched from them until injectMembers runs.
     */
    public AttractionFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider,
                                              Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider) {
        this.thumbBindProvider = thumbBindProvider;
        this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
    }

    /**
     * Can be called on its own to set just this one field on an existing fragment.
     */
    public static void injectOverQuotaDialogHelper(AttractionFragment instance,
                                                   OverQuotaDialogHelper overQuotaDialogHelper) {
        instance.overQuotaDialogHelper = overQuotaDialogHelper;
    }

    public static void injectThumbBind(AttractionFragment instance, ThumbBind thumbBind) {
        instance.thumbBind = thumbBind;
    }

    @Override
    public void injectMembers(AttractionFragment instance) {
        injectThumbBind(instance, thumbBindProvider.get());
        injectOverQuotaDialogHelper(instance, overQuotaDialogHelperProvider.get());
    }

    private final Provider<ThumbBind> thumbBindProvider;

    private final Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider;
}
