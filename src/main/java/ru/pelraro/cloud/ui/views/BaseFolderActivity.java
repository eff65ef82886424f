package ru.pelraro.cloud.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.net.URL;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.feature.cleanup.integration.ui.CloudCleanupHost;
import ru.pelraro.cloud.music.v2.ui.MusicPlayerHelper;

/**
 * Base of MainActivity: the folder navigation, toolbar and sign-in redirect that MainActivity
 * builds on, and the view of MainActivityPresenter's events. Hilt_SubfolderActivity injects
 * MainActivity's fields. It hosts the cleanup tab's fragment: the toolbar above, the tab bar below.
 */
public abstract class BaseFolderActivity<P> extends Hilt_SubfolderActivity<Object> implements CloudBillingView,
        CloudCleanupHost {

    /** Set once this screen hands over to sign-in and finishes. */
    private boolean finishingForRedirect = false;

    /** The results this screen's own requests bring back (the move and copy pickers' among them). */
    @Override
    public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
        super.onActivityResultDelivered(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    /** Shows the folder's file list, as an entry of the back stack when asked. */
    public void openSubFolder(String newFolder, String previousFolder, boolean needAddToBackStack, String versionHash) {
        showFileList(newFolder, null, needAddToBackStack, null);
    }

    /** Opens every folder along the path, then scrolls the list to the named item. */
    public void openFolderAndSelectFile(String folder, String name) {
        navigateToPath(folder, null);
        if (name == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        manager.executePendingTransactions();
        Fragment fragment = manager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD");
        if (fragment instanceof FileListFragment) {
            ((FileListFragment) fragment).scrollToFolderNamed(name);
        }
    }

    public boolean onDialogPositive(int requestCode, Bundle data) {
        return super.onDialogPositive(requestCode, data) || onPositiveButton(requestCode, data);
    }

    public boolean onDialogNegative(int requestCode, Bundle data) {
        return onNegativeButton(requestCode, data);
    }

    public boolean onDialogNeutral(int requestCode, Bundle data, String action) {
        return super.onDialogNeutral(requestCode, data, action) || onNeutralButton(requestCode, data);
    }

    protected void clearBackStack() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setBarsHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        getTopView().setVisibility(visibility);
        getBottomView().setVisibility(visibility);
    }

    @Override
    public View getTopView() {
        return findViewById(R.id.toolbar);
    }

    @Override
    public View getBottomView() {
        return findViewById(R.id.bottomNavigation);
    }

    /** Redraws the toolbar menu, as opening the cleanup section does. */
    @Override
    public void refresh() {
        invalidateToolbarMenu();
    }

    /** The cleanup screen is gone: the bars it may have hidden come back for the other tabs. */
    @Override
    public void releaseViews() {
        setBarsHidden(false);
    }

    protected void setupToolbar() {
        initViews();
    }

    protected void invalidateToolbarMenu() {
        invalidateOptionsMenu();
    }

    /** A newly shown section starts with its app bar expanded. */
    protected void updateToolbarState(boolean expanded) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(expanded);
        }
    }

    protected void openAuthorization() {
        startActivity(AuthHelper.createIntent(this));
    }

    /** Hands over to sign-in with the extras to replay after login, and closes this screen. */
    protected void startAuthorization(Bundle extras) {
        finishingForRedirect = true;
        startActivity(AuthHelper.Companion.createIntentWithPayload(this, extras));
        finish();
    }

    protected boolean isFinishingForRedirect() {
        return finishingForRedirect;
    }

    /** The name the screen reports itself under; the VPN snackbar's analytics use it. */
    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    /** Whether the screen shows the over-quota banner itself. */
    protected boolean showsOverQuotaBanner() {
        return true;
    }

    /** The player shown over the folder lists. */
    public abstract MusicPlayerHelper getMusicPlayerHelper();

    /** The view snackbars are anchored above; none by default. */
    protected View getSnackbarAnchor() {
        return null;
    }

    @Override
    protected String getSourceName() {
        return getScreenName();
    }

    @Override
    protected View getSnackbarAnchorView() {
        return getSnackbarAnchor();
    }

    /** Billing stays with the billing screens; this screen takes no action on it. */
    @Override
    public void onBillingReady() {
    }

    @Override
    public void onPurchaseSuccess(String sku, CloudSkuDetails details, String purchaseToken) {
    }

    @Override
    public void onPurchaseRestored(String sku, CloudSkuDetails details, String purchaseToken) {
    }

    @Override
    public void onProgressChanged(long available, long total) {
    }

    @Override
    public void onPurchaseError(String tag, String message, Exception exception) {
        onMessageShown(message);
    }

    @Override
    public void onError(String message, Exception exception) {
        onMessageShown(message);
    }

    @Override
    public void onMessageShown(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNavigateTo(int fromView, int toView, Class<?> targetClass) {
        startActivity(new Intent(this, targetClass));
    }

    @Override
    public void onDataLoaded() {
        hideLoading();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onFileDownloaded(URL source, String filePath) {
        onLinkDownloaded(source, filePath);
    }

    @Override
    public void onDownloadError(URL source, String filePath, Exception exception) {
        onLinkDownloadFailed(source, filePath, exception);
    }

    public abstract void onLinkDownloaded(URL source, String filePath);

    public abstract void onLinkDownloadFailed(URL source, String filePath, Exception exception);
}
