/*
 * Holds a subscription offer: plan lists grouped as personal, business and family, plus trial and
 * active flags. All fields are final, and the class implements Serializable so it can be put into
 * a Bundle or Intent extra.
 */
package ru.pelraro.cloud.service.billing;

import java.io.Serializable;
import java.util.ArrayList;

import ru.pelraro.cloud.billing.Configuration;

public class AvailableSubscriptions implements Serializable {
    public final ArrayList<Configuration.SubscriptionPlan> personalPlans;
    public final ArrayList<Configuration.SubscriptionPlan> businessPlans;
    public final ArrayList<Configuration.SubscriptionPlan> familyPlans;
    public final boolean hasTrial;
    public final boolean isActive;

    /**
     * Argument order differs from field order: hasTrial comes first and isActive last. The three
     * lists are stored as passed, so later changes the caller makes to them show through.
     */
    public AvailableSubscriptions(boolean hasTrial, ArrayList<Configuration.SubscriptionPlan> personalPlans, ArrayList<Configuration.SubscriptionPlan> businessPlans, ArrayList<Configuration.SubscriptionPlan> familyPlans, boolean isActive) {
        this.hasTrial = hasTrial;
        this.personalPlans = personalPlans;
        this.businessPlans = businessPlans;
        this.familyPlans = familyPlans;
        this.isActive = isActive;
    }
}
