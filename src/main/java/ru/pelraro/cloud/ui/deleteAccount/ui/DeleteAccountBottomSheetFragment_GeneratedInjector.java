/*
 * Entry point installed in the fragment component; DeleteAccountBottomSheetBase.inject casts its
 * component to this interface and calls the method to inject the delete-account fragment.
 */
package ru.pelraro.cloud.ui.deleteAccount.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeleteAccountBottomSheetFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeleteAccountBottomSheetFragment_GeneratedInjector {
  void injectDeleteAccountBottomSheetFragment(
      DeleteAccountBottomSheetFragment deleteAccountBottomSheetFragment);
}
