/*
 * Fills the thumbBind, facesRepository and overQuotaDialogHelper fields of FaceDetailFragment.
 * injectMembers resolves each provider once per call and passes the value to the matching static
 * setter, in that fixed order. The static setters write the fields directly, so they also serve
 * callers that already hold the values, and the fields must not be private for this package-level
 * access to compile.
 */
package ru.pelraro.cloud.faces;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.albums.domain.FacesRepository;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class FaceDetailFragment_MembersInjector implements MembersInjector<FaceDetailFragment> {
  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<FacesRepository> facesRepositoryProvider;

  private final Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider;

  public FaceDetailFragment_MembersInjector(Provider<ThumbBind> thumbBindProvider,
      Provider<FacesRepository> facesRepositoryProvider,
      Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider) {
    this.thumbBindProvider = thumbBindProvider;
    this.facesRepositoryProvider = facesRepositoryProvider;
    this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
  }

  @Override
  public void injectMembers(FaceDetailFragment instance) {
    // Each get runs just before its field is set, so a provider that throws leaves the earlier
    // fields already assigned and the later ones untouched.
    injectThumbBind(instance, thumbBindProvider.get());
    injectFacesRepository(instance, facesRepositoryProvider.get());
    injectOverQuotaDialogHelper(instance, overQuotaDialogHelperProvider.get());
  }

  public static void injectThumbBind(FaceDetailFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectFacesRepository(FaceDetailFragment instance,
      FacesRepository facesRepository) {
    instance.facesRepository = facesRepository;
  }

  public static void injectOverQuotaDialogHelper(FaceDetailFragment instance,
      OverQuotaDialogHelper overQuotaDialogHelper) {
    instance.overQuotaDialogHelper = overQuotaDialogHelper;
  }
}
