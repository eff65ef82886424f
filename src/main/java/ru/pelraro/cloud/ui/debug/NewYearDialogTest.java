package ru.pelraro.cloud.ui.debug;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Debug dialog opened from the debug sidebar's "Common Promo" item.
 * It has no content: it opens an empty dialog window, and the flag of {@link #showDialog} is not used.
 */
public class NewYearDialogTest extends DialogFragment {

  private static final String TAG = "NewYearDialogTest";

  public static void showDialog(FragmentManager fragmentManager, boolean flag) {
    new NewYearDialogTest().show(fragmentManager, TAG);
  }
}
