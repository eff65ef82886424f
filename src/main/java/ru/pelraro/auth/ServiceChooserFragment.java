/*
 * Shows the list of mail services that the user picks one from to sign in, plus an "add account"
 * entry that opens registration. onCreateView loads the services from the resource returned by
 * getLayoutResId and hands them to a ServicesAdapter with this fragment as listener, so a tap
 * comes back through onServiceSelected. A selection marks the activity's intent as coming from
 * this screen, sends a START_LOGIN_SCREEN message to the host captured in onAttach, then records
 * analytics. Both back paths finish the whole activity.
 */
package ru.pelraro.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import auth.sdk.res.R;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.RegistrationChecker;
import ru.pelraro.widget.EmailServicesView;
import ru.pelraro.widget.ServicesAdapter;

@LogConfig(logLevel = Level.D, logTag = "ServiceChooserFragment")
public class ServiceChooserFragment extends BaseAuthFragment implements ServiceSelectionListener, BaseToolbarActivity.NavigationListener {

    static {
        Log.getLog(ServiceChooserFragment.class);
    }

    /**
     * Host activity set in onAttach and cleared in onDetach, so messages can only be sent while
     * attached.
     */
    private AuthHost callback;

    /**
     * Resource id handed to ServiceRepository.loadServices; subclasses can override it to show a
     * different set of services.
     */
    protected int getLayoutResId() {
        return R.xml.authorization_services;
    }

    @Override
    public void onServiceSelected(EmailServiceResources.MailServiceResources mailServiceResources, int position) {
        startLoginScreen(mailServiceResources);
    }

    /**
     * Finishes the host activity rather than popping this fragment.
     */
    protected void dismiss() {
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        // Returning true reports the back press as consumed, so the caller takes no further back
        // action.
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement AuthHost, otherwise this cast throws ClassCastException
        // during attach.
        callback = (AuthHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_service_chooser_activity, container, false);
        EmailServicesView servicesView = view.findViewById(R.id.email_services);
        servicesView.setAvailableHeight(calculateAvailableHeight());
        ServiceRepository repository = new ServiceRepository(getContext());
        servicesView.setAdapter(new ServicesAdapter(repository.loadServices(getLayoutResId()), this));
        view.findViewById(R.id.add_account_container).setOnClickListener(addAccountClickListener);
        return view;
    }

    // Screen height minus the toolbar and the "add account" container
    private int calculateAvailableHeight() {
        Resources resources = getActivity().getResources();
        int heightDP = resources.getConfiguration().screenHeightDp;
        // screenHeightDp is in density-independent pixels, so it is converted to pixels before the
        // pixel dimensions are subtracted.
        int heightPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDP, resources.getDisplayMetrics()));
        int toolBarHight = resources.getDimensionPixelSize(R.dimen.toolbar_min_height);
        int addHeight = resources.getDimensionPixelSize(R.dimen.add_account_container_height);

        return heightPx - toolBarHight - addHeight;
    }

    private void startLoginScreen(EmailServiceResources.MailServiceResources mailServiceResources) {
        Intent intent = getActivity().getIntent();
        // Writes into the activity's own launch intent, so later readers of that intent see this
        // screen as the source.
        intent.putExtra("from", "Service_Chooser");
        // The message carries the chosen service's resources, with a null second argument.
        callback.onMessageHandle(new Message(Message.Id.START_LOGIN_SCREEN, null, mailServiceResources));
        AuthTracker.getAnalytics(getContext()).serviceSelected(mailServiceResources.getServiceName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public boolean onNavigateBack() {
        dismiss();
        return true;
    }

    private final View.OnClickListener addAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Registration starts only when RegistrationChecker allows it; otherwise an error is
            // shown instead, and the click is tracked in both cases.
            if (RegistrationChecker.isRegistrationAvailable(getActivity().getApplicationContext())) {
                startRegistration(getActivity());
            } else {
                showError(getString(R.string.registration_unavailable));
            }
            AuthTracker.getAnalytics(getContext()).addAccountClicked();
        }
    };

    public static void startRegistration(Activity activity) {
        startRegistrationFrom(activity, "Service_Chooser");
    }

    /**
     * Builds an implicit intent restricted to this app's package, copies the restore parameters
     * from the caller's launch extras and tags it with the given origin.
     */
    public static void startRegistrationFrom(Activity activity, String from) {
        Intent intent = new Intent();
        intent.setAction("ru.pelraro.auth.REGISTRATION");
        ExtrasUtils.copyExtra(intent, activity.getIntent().getExtras(), "proxy_auth_restore_params");
        intent.setPackage(activity.getApplicationContext().getPackageName());
        intent.putExtra("extra_registration_from", from);
        // Request code of the registration screen
        activity.startActivityForResult(intent, 3466);
    }
}
