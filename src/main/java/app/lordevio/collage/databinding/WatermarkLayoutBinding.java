/*
 * Gives typed access to a watermark view and its logo image. bind searches the given root for both
 * ids and throws naming the first one missing. inflate must receive a parent: the layout is
 * attached to it and the same parent becomes the binding root. Fields are final and set only by
 * the private constructor.
 */
package app.lordevio.collage.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import collageres.LayoutIds;
import collageres.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

public final class WatermarkLayoutBinding implements ViewBinding {
    private final View rootView;

    public final View watermarkView;

    public final AppCompatImageView logoImage;

    private WatermarkLayoutBinding(
            View rootView,
            View watermarkView,
            AppCompatImageView logoImage) {
        this.rootView = rootView;
        this.watermarkView = watermarkView;
        this.logoImage = logoImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WatermarkLayoutBinding bind(View rootView) {
        int id;
        // id is assigned before each search, so after a break it identifies the missing view for
        // the error below.
        missingId:
        {
            id = ViewIds.watermarkView;
            View watermarkView = ViewBindings.findChildViewById(rootView, id);
            if (watermarkView == null) {
                break missingId;
            }

            id = ViewIds.logoImage;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            return new WatermarkLayoutBinding(rootView, watermarkView, logoImage);
        }
        // Only reached when a lookup fails; the resource name makes the NullPointerException
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds against the parent after attaching the layout to it, so getRoot returns the parent; a
     * null parent is rejected up front.
     */
    public static WatermarkLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.watermarkLayout, parent);
        return bind(parent);
    }
}
