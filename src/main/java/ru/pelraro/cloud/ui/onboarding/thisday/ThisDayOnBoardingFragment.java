/*
 * Shows the "this day" onboarding screen, formatting a year string from the fragment arguments
 * into its text, and ends the host activity with result 600 from the close button or 601 from the
 * thank button. onOnboardingFinished records in AppSettings that this onboarding has been shown.
 */
package ru.pelraro.cloud.ui.onboarding.thisday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.databinding.ThisDayOnboardingFragmentBinding;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BackControlFragment;
import ru.pelraro.cloud.faces.OnboardingStep;
import ru.pelraro.cloud.utils.AppSettings;

public class ThisDayOnBoardingFragment extends BackControlFragment implements OnboardingStep {

    /**
     * The bundle must hold a string under "b0001"; onCreateView throws without it, so the screen
     * cannot be built without a year.
     */
    public static ThisDayOnBoardingFragment newInstance(Bundle args) {
        ThisDayOnBoardingFragment fragment = new ThisDayOnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThisDayOnboardingFragmentBinding binding = ThisDayOnboardingFragmentBinding.inflate(inflater, container, false);

        Bundle args = getArguments();

        // Only the key's presence is checked, not its value, so a key mapped to null still passes
        // and that null is handed to getString as the format argument.
        if (args != null && args.containsKey("b0001")) {
            String yearStr = getArguments().getString("b0001");
            String text = getString(R.string.this_day_onboarding_text, yearStr);
            binding.content.textTextView.setText(text);
        } else {
            throw new IllegalArgumentException("Missed param!");
        }

        binding.content.closeButton.setOnClickListener(view -> {
            // When the fragment is already detached, getActivity is null and the click is ignored.
            if (getActivity() != null) {
                getActivity().setResult(600);
                getActivity().finish();
            }
        });

        binding.content.thankButton.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().setResult(601);
                getActivity().finish();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onOnboardingFinished() {
        AppSettings.getInstance().setThisDayOnboardingShown(true);
    }
}
