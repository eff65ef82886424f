/*
 * The fragment's component implements this contract so SingleSharingBottomSheetHiltBase.inject can
 * fill in the fragment's members.
 */
package team.vk.sharing.impl.ui;

public interface NewSingleSharingBottomSheetDialogFragment_GeneratedInjector {
  void injectNewSingleSharingBottomSheetDialogFragment(
      NewSingleSharingBottomSheetDialogFragment newSingleSharingBottomSheetDialogFragment);
}
