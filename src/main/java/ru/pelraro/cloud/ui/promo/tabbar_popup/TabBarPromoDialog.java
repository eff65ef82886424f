/*
 * Shows a promo as a popup above the bottom navigation, drawn over a dimmed full-window backdrop.
 * As a LiveData observer it shows the popup for a non-null promo and removes it for null. Showing
 * adds the backdrop to the window's decor view, inflates the popup hidden, and fills it with the
 * promo's view. Two posted steps then size the popup to the navigation width and place it and its
 * arrow once measured, and only then make it visible. The backdrop, popup view and pending arrow
 * task are shared across these steps and cleared on dismissal.
 */
package ru.pelraro.cloud.ui.promo.tabbar_popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.overquota.QuotaAwareBottomNavigationView;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class TabBarPromoDialog implements Observer<TabBarPromo> {
    private QuotaAwareBottomNavigationView bottomNav;
    private View anchorView;
    private View backdrop;
    private ConstraintLayout popupView;
    private PopupCallback callback;
    /**
     * Kept so that dismissPopup can cancel a placement task still queued on the popup view.
     */
    private Runnable pendingArrowUpdate;

    public TabBarPromoDialog(
            View anchorView,
            QuotaAwareBottomNavigationView bottomNav,
            @Nullable PopupCallback callback) {

        this.bottomNav = bottomNav;
        this.callback = callback;
        this.anchorView = anchorView;
    }

    /**
     * Puts the popup's bottom edge on the top of the navigation bar, centres it on the bar, then
     * shifts the arrow under the target item. For example, target centre 540, popup translation 0,
     * start padding 32 and arrow width 24 give 540 - 0 - 16 - 12 = 512. An arrow position of zero
     * or less hides the arrow instead.
     */
    private void updateArrowPosition(Rect targetBounds) {
        if (popupView == null) {
            return;
        }

        Rect navRect = new Rect();
        bottomNav.getGlobalVisibleRect(navRect);
        // Relies on the popup's measured size, which is why this runs from a task posted after the
        // width change.
        popupView.setTranslationY(navRect.top - popupView.getHeight());
        popupView.setTranslationX(navRect.centerX() - popupView.getWidth() / 2f);

        int targetCenterX = targetBounds.centerX();

        CloudLoggerForJ.cLogT(getClass().getName(), ()-> describeArrowState(targetCenterX));

        popupView.getTranslationX();
        popupView.getPaddingStart();
        popupView.getWidth();
        int arrowX = (int) (targetCenterX
                - popupView.getTranslationX()
                - popupView.getPaddingStart()/2f
                - popupView.findViewById(R.id.arrow).getWidth()/2f);
        // Cloning first keeps the popup's existing constraints; the arrow changes take effect only
        // at applyTo.
        ConstraintSet builder = new ConstraintSet();
        builder.clone(this.popupView);

        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[TabBarPromoDialog] arrow position: " + arrowX);

        if (arrowX > 0) {
            builder.setTranslationX(R.id.arrow, arrowX);
        } else {
            builder.setVisibility(R.id.arrow, ConstraintSet.GONE);
        }

        builder.applyTo(this.popupView);
        // The popup stays invisible from inflation until here, so it never appears before it is
        // positioned.
        popupView.setVisibility(View.VISIBLE);
    }

    /**
     * position indexes the navigation menu and must be below its item count. The popup width
     * becomes one item's width times the item count; for example, 5 items of 216 px give 1080 px.
     */
    private void positionPopup(int position) {
        if (popupView == null) {
            return;
        }

        Rect targetBounds = new Rect();
        int targetId = bottomNav.getMenu().getItem(position).getItemId();
        bottomNav.findViewById(targetId).getGlobalVisibleRect(targetBounds);

        // use nav width
        ViewGroup.LayoutParams params = popupView.getLayoutParams();
        params.width = targetBounds.width() * bottomNav.getMenu().size();
        popupView.setLayoutParams(params);

        // arrow position - wait until measurement completed
        pendingArrowUpdate = () -> onTargetLayout(targetBounds);
        popupView.post(pendingArrowUpdate);
    }

    /**
     * Checks the context itself, then only one level of ContextWrapper; any other kind of context
     * gives null.
     */
    private static FragmentActivity getActivity(Context context) {
        if (context instanceof Activity) {
            return (FragmentActivity) context;
        }
        if (context instanceof ContextWrapper) {
            return (FragmentActivity)((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private String describeArrowState(int targetViewCenterX) {
        return "[TabBarPromoDialog] arrow data target"
                + "\n targetView.centerX()=" + targetViewCenterX
                + "\n mPopupView.getTranslationX()=" + this.popupView.getTranslationX()
                + "\n mPopupView.getPaddingStart()=" + this.popupView.getPaddingStart()
                + "\n mPopupView.getWidth()=" + this.popupView.getWidth()
                + "\n mPopupView.getLayoutParams().width=" + this.popupView.getLayoutParams().width;
    }

    private void onTargetLayout(Rect targetBounds) {
        updateArrowPosition(targetBounds);
    }

    private void onPromoSelected(TabBarPromo promo) {
        final int nextPosition = promo.getPriority();
        positionPopup(nextPosition);
    }

    /**
     * A non-null backdrop means a popup is already on screen, so a further promo is ignored until
     * dismissal. Positioning is posted on the anchor so that it runs after the current layout
     * pass.
     */
    private void inflatePromo(TabBarPromo promo) {
        if (backdrop != null) {
            return;
        }

        attachBackdrop();

        popupView = (ConstraintLayout) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.qb_nav_popup, (ViewGroup) this.anchorView, false);
        popupView.setVisibility(View.INVISIBLE);
        popupView.setId(View.generateViewId());
        ((ViewGroup)backdrop).addView(popupView);

        final ViewGroup contentRoot = popupView.findViewById(R.id.promoPopupContentRoot);
        final View container = promo.createView(contentRoot, callback);
        contentRoot.addView(container);

        promo.onAttached();

        anchorView.post(() -> onPromoSelected(promo));
    }

    /**
     * The backdrop fills the decor view (-1 is MATCH_PARENT). Clipping is off so the popup and its
     * arrow can draw past the backdrop's bounds. Any touch on the backdrop is consumed and closes
     * whatever popup is current through the manager.
     */
    private void attachBackdrop() {
        final FragmentActivity activity = getActivity(anchorView.getContext());
        if (activity == null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        backdrop = new FrameLayout(activity);
        ((FrameLayout)backdrop).setClipChildren(false);
        ((FrameLayout)backdrop).setClipToPadding(false);
        backdrop.setBackgroundColor(Color.parseColor("#66000000"));

        decorView.addView(backdrop, -1, -1);

        backdrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TabBarPromoManager.INSTANCE.dismiss(activity, TabBarPromoManager.ANY);
                return true;
            }
        });
    }

    /**
     * Has no effect when no popup is shown, so repeated null updates do nothing. The queued
     * placement task is cancelled before the references are dropped, so it cannot run against a
     * removed popup.
     */
    public void dismissPopup() {
        if (backdrop != null) {
            popupView.removeCallbacks(pendingArrowUpdate);
            pendingArrowUpdate = null;
            ((ViewGroup)backdrop.getParent()).removeView(backdrop);
            backdrop = null;
            popupView = null;

            if (callback != null) {
                callback.onStateChanged(-2);
            }
        }
    }

    @Override
    public void onChanged(@Nullable TabBarPromo promo) {
        if (promo == null) {
            dismissPopup();
            return;
        }

        showPromo(promo);
    }

    /**
     * Sends -1 on every call, including when a popup is already shown and inflatePromo returns
     * early.
     */
    public void showPromo(TabBarPromo promo) {
        if (promo == null) {
            return;
        }

        inflatePromo(promo);

        if (this.callback != null) {
            this.callback.onStateChanged(-1);
        }
    }
}
