/*
 * Onboarding step with a single enable button. Tapping it calls viewModel.start(). The status
 * codes that come back through the view model's state swap the texts: onboarding, a progress
 * spinner, a finish message or a queue-position message. Status 4 shows an error snackbar and
 * returns to the onboarding screen. Dismissing the step records in AppSettings that it was shown.
 */
package ru.pelraro.cloud.ui.onboarding.enableobjects;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;

import core.app.data.binding.FragmentEnableObjectsOnboardingBinding;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BackControlFragment;
import ru.pelraro.cloud.faces.OnboardingStep;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.DimenUtils;

public class EnableObjectsOnBoardingFragment extends BackControlFragment implements OnboardingStep {

    private EnableObjectsFragmentViewModel viewModel;
    private FragmentEnableObjectsOnboardingBinding binding;
    /**
     * Ensures the finish button's 20dp top margin is added only once, however many times
     * showFinishButton runs.
     */
    private boolean finishMarginAdded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            // The onboarding texts are drawn before the state lambda is passed in, so the screen
            // has content before any status arrives.
            viewModel = ViewModelProviders.of(this, new EnableObjectsFragmentViewModel.Factory(getContext())).
                    get(EnableObjectsFragmentViewModel.class);
            showOnboardingScreen();
            observeState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEnableObjectsOnboardingBinding.inflate(inflater, container, false);
        // On the first layout pass the listener removes itself and gives the finish button the
        // enable button's measured width, so both buttons match.
        binding.content.enableButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.content.enableButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                binding.content.finishButton.setWidth(binding.content.enableButton.getWidth());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void observeState() {
        // Status codes map to screens as follows: 0 onboarding, 1 progress, 2 finish, 3 queue
        // position, 4 error plus onboarding. Any other status changes nothing.
        viewModel.getState().a(this, (state) -> {
            if (state == null) {
                return;
            }

            switch (state.getStatus()) {
                case 0:
                    showOnboardingScreen();
                    break;
                case 1:
                    showRetryState();
                    break;
                case 3:
                    // Status 3 updates the screen only when its data is a Long; otherwise the
                    // previous screen stays.
                    if (state.getData() != null && state.getData() instanceof Long) {
                        showQueuePosition((Long) state.getData());
                    }
                    break;
                case 2:
                    showFinishScreen();
                    break;
                case 4:
                    showSnackbar(R.string.snackbar_error_message, Snackbar.LENGTH_SHORT);
                    showOnboardingScreen();
                    break;
            }
        });
    }

    /**
     * The bundle becomes the fragment's arguments, although this class never reads them.
     */
    public static EnableObjectsOnBoardingFragment newInstance(Bundle savedInstanceState) {
        EnableObjectsOnBoardingFragment fragment = new EnableObjectsOnBoardingFragment();
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    private void showFinishScreen() {
        showFinishButton();
        binding.content.text.setText(R.string.enable_objects_onboarding_finish_text);
    }

    /**
     * The position is inserted as text (42 → "42") into an HTML string. Android N and later parse
     * it with FROM_HTML_MODE_LEGACY; older versions use the single-argument fromHtml.
     */
    private void showQueuePosition(long queuePosition) {
        showFinishButton();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.content.text.setText(Html.fromHtml(getString(R.string.enable_objects_onboarding_finish_text_with_queue_position,
                    String.valueOf(queuePosition)), Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.content.text.setText( Html.fromHtml(getString(R.string.enable_objects_onboarding_finish_text_with_queue_position,
                    String.valueOf(queuePosition))));
        }
    }

    /**
     * Shared by the finish and queue screens: it hides the progress, shows the finish title and
     * button (which closes the activity), and hides the enable button.
     */
    private void showFinishButton() {
        // hide the progress indicator
        binding.content.progress.setVisibility(View.GONE);
        binding.content.title.setText(R.string.enable_objects_onboarding_finish_title);
        binding.content.finishButton.setText(R.string.enable_objects_onboarding_finish_button);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.content.finishButton.getLayoutParams();
        if (getContext() != null && !finishMarginAdded) {
            // The 20dp offset is added only once, however many finish states arrive.
            // The button is not re-laid out here.
            params.topMargin += DimenUtils.dpToPx(getContext(), 20);
            finishMarginAdded = true;
        }

        binding.content.finishButton.setOnClickListener(v -> {
            finishActivity();
        });

        binding.content.enableButton.setVisibility(View.GONE);
    }

    /**
     * Resets the screen to its first state and re-arms the enable button. The button clears its
     * own listener after calling start, so repeated taps start only once until this method runs
     * again, for example after status 4.
     */
    private void showOnboardingScreen() {
        // hide the progress indicator
        binding.content.progress.setVisibility(View.GONE);
        binding.content.title.setText(R.string.enable_objects_onboarding_title);
        binding.content.text.setText(R.string.enable_objects_onboarding_text);
        binding.content.enableButton.setText(R.string.enable_objects_onboarding_button);
        binding.content.enableButton.setVisibility(View.VISIBLE);

        binding.content.closeButton.setOnClickListener(v -> {
            finishActivity();
        });

        binding.content.finishButton.setOnClickListener(v -> {
            finishActivity();
        });

        binding.content.enableButton.setOnClickListener(v -> {
            viewModel.start();
            binding.content.enableButton.setOnClickListener(null);
        });
    }

    private void showRetryState() {
        // Blanks the enable button's label so the spinner shows in its place.
        binding.content.enableButton.setText("");
        binding.content.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismissed() {
        // Called on dismissal whatever the current status.
        AppSettings.getInstance().setObjectsOnboardingShown(true);
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing until the fragment has a view; otherwise the snackbar is styled by
     * SnackbarDecorator before it is shown.
     */
    public void showSnackbar(int content, int duration) {
        if (getView() == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(getView(), content, duration);
        ru.pelraro.cloud.ui.widget.SnackbarDecorator.decorate(snackbar);
        snackbar.show();
    }
}
