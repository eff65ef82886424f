/*
 * Shows an objects onboarding screen whose close and thank buttons end the host activity with
 * result 600 or 601, letting whoever started that activity tell the two buttons apart. Its
 * OnboardingStep hook, onOnboardingFinished, writes a flag to AppSettings through
 * setFacesOnboardingShown.
 */
package ru.pelraro.cloud.ui.onboarding.objects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.databinding.ObjectsOnboardingFragmentBinding;

import ru.pelraro.cloud.base.BackControlFragment;
import ru.pelraro.cloud.faces.OnboardingStep;
import ru.pelraro.cloud.utils.AppSettings;

public class ObjectsOnBoardingFragment extends BackControlFragment implements OnboardingStep {

    /**
     * Arguments are attached before the fragment is added, so the system keeps them when it
     * recreates the fragment.
     */
    public static ObjectsOnBoardingFragment newInstance(Bundle args) {
        ObjectsOnBoardingFragment fragment = new ObjectsOnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ObjectsOnboardingFragmentBinding binding = ObjectsOnboardingFragmentBinding.inflate(inflater, container, false);

        binding.onboardingContent.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached; a late click then neither
                // sets a result nor finishes anything.
                if (getActivity() != null) {
                    getActivity().setResult(600);
                    getActivity().finish();
                }
            }
        });

        binding.onboardingContent.thankButton.setOnClickListener(new View.OnClickListener() {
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
