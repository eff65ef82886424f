/*
 * Shows an onboarding screen whose close and thank buttons both end the host activity, each with
 * its own result code (600 for close, 601 for thank), so the caller of that activity can tell
 * which button was pressed. As an OnboardingStep it records in AppSettings, through
 * onOnboardingFinished, that the faces onboarding has been shown; the buttons themselves never set
 * that flag.
 */
package ru.pelraro.cloud.ui.onboarding.faces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.databinding.FacesOnboardingFragmentBinding;

import ru.pelraro.cloud.base.BackControlFragment;
import ru.pelraro.cloud.faces.OnboardingStep;
import ru.pelraro.cloud.utils.AppSettings;

public class FacesOnBoardingFragment extends BackControlFragment implements OnboardingStep {

    /**
     * Arguments are attached before the fragment is added, so the system keeps them when it
     * recreates the fragment.
     */
    public static FacesOnBoardingFragment newInstance(Bundle args) {
        FacesOnBoardingFragment fragment = new FacesOnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FacesOnboardingFragmentBinding binding = FacesOnboardingFragmentBinding.inflate(inflater, container, false);

        binding.contentBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can arrive after the fragment is detached, when getActivity returns
                // null; the click then does nothing and no result is set.
                if (getActivity() != null) {
                    getActivity().setResult(600);
                    getActivity().finish();
                }
            }
        });

        binding.contentBinding.thankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().setResult(601);
                    getActivity().finish();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onOnboardingFinished() {
        AppSettings.getInstance().setFacesOnboardingShown(true);
    }
}
