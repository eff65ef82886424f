/*
 * Shows a one-time access control onboarding screen and, on every way out, records that it was
 * shown before finishing the host activity. If no PIN code is stored, the main button sends the
 * user to SettingsActivity; otherwise it checks permissions with request code 222 and enables
 * access control once they are granted. The permission callback enables and closes on a full
 * grant. When camera or location was denied without a rationale being allowed, it shows a dialog
 * whose request code 60242 returns through onResult to open the app's system settings.
 */
package ru.pelraro.cloud.ui.views.accesscontrol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.databinding.AccessControlOnboardingFragmentBinding;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.BackControlFragment;
import ru.pelraro.cloud.ui.dialogs.AlertDialogFactory;
import ru.pelraro.cloud.ui.settings.views.SettingsActivity;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.PermissionUtils;

public class AccessControlOnBoardingFragment extends BackControlFragment {

    /**
     * Returns a fragment only on API 23 and above, where runtime permissions exist; on older
     * versions it returns null, so callers must check the result.
     */
    public static AccessControlOnBoardingFragment newInstance(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 23) {
            AccessControlOnBoardingFragment fragment = new AccessControlOnBoardingFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        return null;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // 60242 is the request code given to the permission-off dialog below; a positive result
        // from it opens this app's system settings page, while other codes or results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 60242) {
            PermissionUtils.openAppSettings(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AccessControlOnboardingFragmentBinding binding = AccessControlOnboardingFragmentBinding.inflate(inflater, container, false);
        // TextUtils.isEmpty treats null and "" alike, so with no stored PIN the button leads to
        // PIN setup instead of enabling access control.
        if (TextUtils.isEmpty(AppSettings.getInstance().getPinCode())) {
            binding.content.button.setText(R.string.access_control_onboarding_setup_pin_code);
            binding.content.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSettings.getInstance().setAccessControlOnboardingShown(true);
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    // The action string is passed for SettingsActivity to handle; finishing the
                    // host activity right after means leaving settings does not land back on this
                    // onboarding.
                    intent.setAction("ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT");
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        } else {
            binding.content.button.setText(R.string.access_control_onboarding_setup_access_control);
            binding.content.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSettings.getInstance().setAccessControlOnboardingShown(true);
                    // The 222 request code links this call to onRequestPermissionsResult; when
                    // checkPermissions returns true, access control is enabled and the activity
                    // closes at once, otherwise the outcome is handled in that callback.
                    if (AccessControlUtils.checkPermissions(AccessControlOnBoardingFragment.this, 222)) {
                        AppSettings.getInstance().setAccessControlEnabled(true);
                        getActivity().finish();
                    }
                }
            });
        }

        // Closing also marks the onboarding as shown, the same as the two button paths, so
        // dismissing counts as having seen it.
        binding.content.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.getInstance().setAccessControlOnboardingShown(true);
                getActivity().finish();
            }
        });

        // A failure to load the vector image is reported to Analytics and swallowed, leaving the
        // view without the picture rather than failing the whole inflate.
        try {
            binding.content.imageView.setImageResource(R.drawable.onboarding_access_control_rogue);
        } catch (Exception e) {
            Analytics.getInstance().sendEvent("Bad vector image crash", e.getClass().getCanonicalName(), "Path tags in xml-code are too long!");
            e.printStackTrace();
        }

        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays, as delivered when the request is interrupted, close the activity without
        // changing any setting; a non-empty result with a code other than 222 does nothing.
        if (permissions.length > 0 && grantResults.length > 0) {
            if (requestCode == 222) {
                boolean shouldCloseFragment = false;
                // Reads index 0 as camera and index 1 as fine location, so the request must list
                // them in that order; only both granted enables access control.
                if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    AppSettings.getInstance().setAccessControlEnabled(true);
                    shouldCloseFragment = true;
                } else {
                    // A permission counts as never-show when it is denied and the system no longer
                    // allows a rationale, the state left after the user asked not to be prompted
                    // again.
                    boolean isCameraNeverShow = !shouldShowRequestPermissionRationale(permissions[0]) && grantResults[0] != PackageManager.PERMISSION_GRANTED;
                    boolean isLocationNeverShow = !shouldShowRequestPermissionRationale(permissions[1]) && grantResults[1] != PackageManager.PERMISSION_GRANTED;
                    // -1 means no dialog. Example: camera denied with a rationale still allowed
                    // and location granted leaves both flags false, so nothing is shown and the
                    // fragment stays open.
                    int message = -1;
                    if (isCameraNeverShow && isLocationNeverShow) {
                        message = R.string.access_control_permission_camera_location_dialog_message;
                    } else if (isCameraNeverShow) {
                        message = R.string.access_control_permission_camera_dialog_message;
                    } else if (isLocationNeverShow) {
                        message = R.string.access_control_permission_location_dialog_message;
                    }

                    if (message != -1) {
                        try {
                            // The dialog's request code 60242 routes its positive answer back to
                            // onResult, which opens app settings; any error while showing the
                            // dialog is only printed.
                            AlertDialogFactory.AlertDialogHelper.show(
                                    this, R.string.save_permission_off_dialog_title,
                                    getString(message),
                                    R.string.save_permission_off_dialog_positive_btn,
                                    R.string.save_permission_off_dialog_cancel_btn,
                                    60242,
                                    null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After a denial the activity stays open, so the user can retry from the button or
                // act on the dialog.
                if (shouldCloseFragment) {
                    getActivity().finish();
                }
            }
        } else {
            getActivity().finish();
        }
    }
}
