package ru.pelraro.cloud.ui.debug;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Debug dialog opened from the debug sidebar's billing A/B items.
 */
public class ThreeVsOneMonthDialog extends DialogFragment {

  private static final String TAG = "ThreeVsOneMonthDialog";

  public static void showDialog(FragmentManager fragmentManager, boolean flag) {
    new ThreeVsOneMonthDialog().show(fragmentManager, TAG);
  }
}
