/*
 * Creates NotReceivedCodeBottomSheetViewModel from a SavedStateHandle plus one ParamsCallback
 * taken from a Provider. create() stores the Provider, get(handle) resolves it on each call, and
 * newInstance() builds the view model from arguments that are already resolved.
 */
package ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation;

import app.callbacks2.ParamsCallback;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

public final class NotReceivedCodeBottomSheetViewModelFactory {
  private final Provider<ParamsCallback> useCaseProvider;

  private NotReceivedCodeBottomSheetViewModelFactory(Provider<ParamsCallback> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static NotReceivedCodeBottomSheetViewModelFactory create(
      Provider<ParamsCallback> useCaseProvider) {
    return new NotReceivedCodeBottomSheetViewModelFactory(useCaseProvider);
  }

  public static NotReceivedCodeBottomSheetViewModel newInstance(SavedStateHandle handle,
      ParamsCallback useCase) {
    return new NotReceivedCodeBottomSheetViewModel(handle, useCase);
  }

  public NotReceivedCodeBottomSheetViewModel get(SavedStateHandle handle) {
    // The ParamsCallback is fetched again for every view model built here.
    return newInstance(handle, useCaseProvider.get());
  }
}
