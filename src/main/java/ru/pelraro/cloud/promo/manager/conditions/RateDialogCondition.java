/*
 * One-time condition for the rate-the-app dialog. A RateTheAppTrigger built with the owner decides
 * availability. Showing is queued to the main thread, where the dialog gets an icon chosen by a
 * remote config string and a listener that reports each user choice to analytics with that icon
 * name.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.pelraro.android.rateuslib.RateTheAppDialog;
import ru.pelraro.android.rateuslib.RateTheAppListener;
import ru.pelraro.android.rateuslib.RateTheAppTrigger;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.promo.manager.ConditionLifecycle;

/**
 * Condition для показа диалога "Оцените наш клиент"
 */
public class RateDialogCondition extends ConditionLifecycle {

    /**
     * Nulled in onDestroyed, so isAvailable is only valid before destroy.
     */
    private RateTheAppTrigger rateDialog;

    public RateDialogCondition(FragmentActivity owner) {
        super(owner);
        rateDialog = new RateTheAppTrigger(owner, 10, 180L);
    }

    @Override
    protected void onActivated() {

    }

    @Override
    protected void onDeactivated() {

    }

    @Override
    protected void onDestroyed() {
        rateDialog = null;
    }

    @Override
    public int getPriority() {
        return -2;
    }

    @Override
    public String getId() {
        return "RateDialogCondition";
    }

    @Override
    public boolean isAvailable() {
        return rateDialog.shouldShow();
    }

    @Override
    public boolean isOneTime() {
        return true;
    }

    @Override
    protected boolean show2() {
        postAction(new Runnable() {
            @Override
            public void run() {
                // Stops an action that runs after destroy has cleared the owner.
                if(getOwner() == null){
                    return;
                }
                RateTheAppDialog dialog = RateTheAppDialog.newInstance();
                // The match ignores case, and any other value selects ICON2: "icon1" gives ICON1,
                // and "ICON3" gives ICON2.
                String iconName = FirebaseRemoteConfig.getInstance().getString("rate_us_dialog_icon");
                if (iconName.equalsIgnoreCase("ICON1")) {
                    dialog.setIconType(RateTheAppDialog.ICON_TYPE.ICON1);
                } else {
                    dialog.setIconType(RateTheAppDialog.ICON_TYPE.ICON2);
                }
                // Every callback reports the same icon name, so analytics can split responses by
                // icon variant.
                dialog.setListener(new RateTheAppListener() {
                    @Override
                    public void onRate() {
                        Analytics.getInstance().rateDialogRate(iconName);
                    }

                    @Override
                    public void onLater() {
                        Analytics.getInstance().rateDialogLater(iconName);
                    }

                    @Override
                    public void onFeedback() {
                        Analytics.getInstance().rateDialogFeedback(iconName);
                    }

                    @Override
                    public void onDismiss() {
                        Analytics.getInstance().rateDialogDismiss(iconName);
                    }
                });
                // The fragment is added under the tag RateTheAppDialog through the owner's support
                // FragmentManager.
                dialog.show(((FragmentActivity) getOwner()).getSupportFragmentManager(), "RateTheAppDialog");
            }
        });
        // Returns true once the action is queued, before the dialog is built.
        return true;
    }
}
