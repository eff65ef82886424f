/*
 * Component contract that HiltBottomSheetFragment casts its component to so it can inject the
 * fields of an R7EditPromoDialog.
 */
package team.vk.cloud.r7office.presentation.editpromo;

public interface EditPromoFragmentInjector {
  void injectEditPromoFragment(R7EditPromoDialog r7EditPromoDialog);
}
