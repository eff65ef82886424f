/*
 * Builds the navigation request for the promo_to_action action. promoToAction checks the three
 * arguments and stores them in a map. getArguments later copies them into a Bundle, and the typed
 * getters, equals, hashCode and toString all read from that same map. Only the constructor writes
 * to the private map, so an instance does not change after it is built.
 */
package ru.pelraro.cloud.promotion;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.promotion.model.ActionType;

public class PromotionsPageDirections {
  private PromotionsPageDirections() {
  }

  @NonNull
  public static PromoToActionArgs promoToAction(ActionType type, int sizeGb, boolean isTrial) {
    return new PromoToActionArgs(type, sizeGb, isTrial);
  }

  public static class PromoToActionArgs implements NavDirections {
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private PromoToActionArgs(ActionType type, int sizeGb, boolean isTrial) {
      // Rejects null here, so the getters and the Bundle never see a missing type.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      this.arguments.put("sizeGb", sizeGb);
      this.arguments.put("isTrial", isTrial);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("type")) {
        ActionType type = (ActionType) arguments.get("type");
        // The Parcelable branch is tried first, and a null type would also go there. Otherwise a
        // Serializable type is stored with putSerializable, and any other type throws.
        if (Parcelable.class.isAssignableFrom(ActionType.class) || type == null) {
          __outArguments.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(ActionType.class)) {
          __outArguments.putSerializable("type", (Serializable) Serializable.class.cast(type));
        } else {
          throw new UnsupportedOperationException(ActionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("sizeGb")) {
        // Unboxes the Integer put in by the constructor. Every key is always present, so these
        // containsKey checks always pass.
        int sizeGb = (int) arguments.get("sizeGb");
        __outArguments.putInt("sizeGb", sizeGb);
      }
      if (arguments.containsKey("isTrial")) {
        boolean isTrial = (boolean) arguments.get("isTrial");
        __outArguments.putBoolean("isTrial", isTrial);
      }
      return __outArguments;
    }

    /**
     * A constant resource id, so it also takes part in equals and hashCode without ever differing
     * between instances.
     */
    public int getActionId() {
      return R.id.promo_to_action;
    }

    @SuppressWarnings("unchecked")
    public boolean isTrial() {
      return (boolean) arguments.get("isTrial");
    }

    @SuppressWarnings("unchecked")
    public int getSizeGb() {
      return (int) arguments.get("sizeGb");
    }

    @SuppressWarnings("unchecked")
    public ActionType getType() {
      return (ActionType) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      PromoToActionArgs that = (PromoToActionArgs) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (arguments.containsKey("sizeGb") != that.arguments.containsKey("sizeGb")) {
        return false;
      }
      if (getSizeGb() != that.getSizeGb()) {
        return false;
      }
      if (arguments.containsKey("isTrial") != that.arguments.containsKey("isTrial")) {
        return false;
      }
      if (isTrial() != that.isTrial()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example with type hash h, sizeGb 50 and isTrial true: the result is
      // 31*(31*(31*(31+h)+50)+1)+id. int overflow simply wraps, which is harmless for a hash.
      int result = 1;
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getSizeGb();
      result = 31 * result + (isTrial() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Example: PromoToAction(actionId=<id>){type=<type>, sizeGb=50, isTrial=true}.
      return "PromoToAction(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", sizeGb=" + getSizeGb()
          + ", isTrial=" + isTrial()
          + "}";
    }
  }
}
