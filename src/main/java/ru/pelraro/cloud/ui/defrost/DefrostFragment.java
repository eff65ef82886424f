/*
 * Drives the unfreeze screen for a frozen account. A button tap calls DefrostViewModel.unfreeze,
 * and the unfreeze LiveData is shown as a progress dialog followed by a success,
 * phone-not-attached or error dialog. Each dialog carries a request code (1, 2 or 3), and
 * onActivityResult acts on that code. A separate frozen-state LiveData can send the user straight
 * to MainActivity; checkFrost, run once when the launch flag asks for it, starts that check. The
 * logout button opens LogoutFragment.
 */
package ru.pelraro.cloud.ui.defrost;

import outcome.LoadResult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import reporting.SidebarLogoutReporter;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.BaseActivity;
import ru.pelraro.cloud.feature.logout.ui.LogoutFragment;
import ru.pelraro.cloud.models.profile.network.UnFreezeResult;
import ru.pelraro.cloud.models.profile.network.UnFreezeState;
import ru.pelraro.cloud.presentation.defrost.DefrostViewModel;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.utils.BrowserLauncher;
import ru.pelraro.cloud.utils.HtmlLinkUtils;
import ru.pelraro.cloud.utils.Preferences;

public class DefrostFragment extends DefrostBaseFragment {

    private TextView emailText;
    private TextView termsText;
    private ProgressFragmentDialog progressDialog;

    private DefrostViewModel viewModel;
    /**
     * Taken from the arguments on a fresh start and cleared once checkFrost has run.
     */
    private boolean checkFrostOnStart;

    private void handleUnFreezeState(UnFreezeState state) {
        Analytics.getInstance().trackUnfreezeAction(state);
        // A null state, as passed when the request fails, gets the retry dialog with request code
        // 1.
        if (state == null) {
            GeneralDialogs.create(true, false).createTwoButtonDialogFragmentRes(
                    this,
                    2132084102,
                    2132084099,
                    2132083314,
                    2132083311,
                    1,
                    null
            );
        } else if (state == UnFreezeState.PHONE_NOT_ATTACHED) {
            // Code 2 is a single-button dialog; onActivityResult does nothing for it.
            GeneralDialogs.create(true, false).showOkDialogWithArgs(
                    this,
                    getString(2132084101),
                    getString(2132084098),
                    2,
                    null
            );
        } else {
            // Every other non-success state also uses code 1, so confirming it retries unfreeze.
            GeneralDialogs.create(true, false).createTwoButtonDialogFragmentRes(
                    this,
                    2132084100,
                    2132084097,
                    2132083314,
                    2132083311,
                    1,
                    null
            );
        }
    }

    private void handleUnFreezeResult(UnFreezeResult result) {
        // Any state other than SUCCESS, null included, goes to the error dialogs.
        if (result.state != UnFreezeState.SUCCESS) {
            handleUnFreezeState(result.state);
            return;
        }
        // Clears the stored frozen flag before showing the success dialog (code 3), whose result
        // opens MainActivity.
        Preferences.getInstance().setFrozen(false);
        GeneralDialogs.create(true, false).createTwoButtonDialogFragment(
                this,
                getString(2132084109),
                getString(2132084108),
                getString(2132084107),
                null,
                3,
                null
        );
        Analytics.getInstance().trackUnfreezeAction(result.state);
    }

    private void handleLogoutResult(boolean res) {
        // Only a false payload acts: it clears the frozen flag, opens MainActivity with this
        // fragment's arguments and finishes the host; true leaves the screen as it is.
        if (!res) {
            Preferences.getInstance().setFrozen(false);
            MainActivity.start(getContext(), getArguments());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Nulled even when it was already null, so the next showProgress starts with no dialog.
        progressDialog = null;
    }

    private void onLogoutClicked(View view) {
        Analytics.getInstance().trackUnfreezeLogout();
        showLogoutDialog();
    }

    private void handleUnFreezeResource(LoadResult<UnFreezeResult> resource) {
        if (resource == null) {
            return;
        }
        // Example: a loading result shows the progress dialog; a later success or error result
        // first dismisses it and then shows its own dialog. A result in none of these states only
        // dismisses the progress dialog.
        if (resource.isLoading()) {
            showProgress(2132084106);
        } else {
            dismissProgress();
            if (resource.isSuccess()) {
                handleUnFreezeResult(resource.getData());
            } else if (resource.isError()) {
                handleUnFreezeState(null);
            }
        }
    }

    private void handleLogoutResource(LoadResult<Boolean> resource) {
        if (resource == null) {
            return;
        }
        if (resource.isSuccess()) {
            handleLogoutResult(resource.getData());
        }
        resource.isError();
    }

    private void showLogoutDialog() {
        // The account count goes both to the reporter and to LogoutFragment as its first argument.
        int logoutId = viewModel.getAccountsCount();
        SidebarLogoutReporter.logDefrostLogout(logoutId);
        LogoutFragment.newInstance(logoutId, Preferences.getInstance().getUserEmail(), "defrost")
                .show(getParentFragmentManager(), "LogoutFragment");
    }

    private void showProgress(int messageId) {
        // Dismissing first keeps at most one progress dialog; the tag matches the lookup in
        // onActivityCreated.
        dismissProgress();
        progressDialog = ProgressFragmentDialog.newInstance(getString(messageId));
        progressDialog.show(getChildFragmentManager(), "ProgressFragmentDialog");
    }

    private void setLinkText(
            TextView view,
            String htmlText,
            HtmlLinkUtils.LinkClickListener listener
    ) {
        HtmlLinkUtils.setHtmlText(getActivity(), view, htmlText, listener);
    }

    private void observeViewModel() {
        viewModel.getUnfreezeResult().observe(getViewLifecycleOwner(), DefrostFragment.this::handleUnFreezeResource);
        viewModel.getFrozenState().observe(getViewLifecycleOwner(), DefrostFragment.this::handleLogoutResource);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(DefrostViewModel.class);
        // After recreation the child fragment manager has restored any showing progress dialog, so
        // it is picked up by tag and can still be dismissed; the field is null when none is
        // showing.
        progressDialog = (ProgressFragmentDialog) getChildFragmentManager().findFragmentByTag("ProgressFragmentDialog");

        observeViewModel();

        if (checkFrostOnStart) {
            viewModel.checkFrost();
            // Cleared so a later onActivityCreated on the same instance does not check again.
            checkFrostOnStart = false;
        }

        // The portrait lock applies only on small screens, and only when the host extends
        // BaseActivity.
        if (!isLargeScreen() && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).lockPortrait();
        }

        Analytics.getInstance().trackFrozenUsersDaily(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: error dialog (retry), 2: phone not attached dialog, 3: success dialog
        if (requestCode == 3) {
            // Code 3 acts on any resultCode: closing the success dialog always leads to
            // MainActivity.
            Preferences.getInstance().setFrozen(false);
            MainActivity.start(getContext(), getArguments());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (requestCode == 2) {
            // nothing
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Code 1 with RESULT_OK is the retry button of the error dialogs.
            viewModel.unfreeze();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the flag is not read again, so it keeps its default of false and
        // checkFrost is not repeated.
        if (savedInstanceState != null) {
            return;
        }
        final Bundle args = getArguments();
        if (args != null) {
            checkFrostOnStart = args.getBoolean("EXTRA_CHECK_FROST", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(2131624161, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailText = view.findViewById(R.id.text_email);
        termsText = view.findViewById(R.id.text_terms);

        view.findViewById(R.id.logout_button).setOnClickListener(this::onLogoutClicked);

        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.unfreeze();
            }
        });

        final String email = Preferences.getInstance().getUserEmail();
        // The string resource is formatted with the stored email, and no link listener is
        // attached.
        setLinkText(emailText, getString(2132084110, email), null);

        setLinkText(termsText, getString(2132084104), new HtmlLinkUtils.LinkClickListener() {
            @Override
            public void onLinkClick(View view, String text, Bundle params) {
                // The link can be tapped while the fragment has no context; the browser opens only
                // when getContext is non-null.
                if (getContext() == null) {
                    return;
                }
                BrowserLauncher.openUrl(getContext(), "https://help.example/legal/terms/cloud/LA", false);
            }
        });
    }
}
