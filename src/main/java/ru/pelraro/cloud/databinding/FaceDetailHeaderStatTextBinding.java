package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

/**
 * Binding for the face_detail_header_stat_text layout. The stat and statIcon views are passed in
 * and kept here so callers can reach them through the binding.
 */
public abstract class FaceDetailHeaderStatTextBinding extends ViewDataBinding {

    public final TextView stat;

    public final ImageView statIcon;

    /**
     * _localFieldCount is the number of observed local fields. The Impl passes 0 because this
     * layout watches no variables.
     */
    protected FaceDetailHeaderStatTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView stat, ImageView statIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stat = stat;
        this.statIcon = statIcon;
    }

    public static FaceDetailHeaderStatTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaceDetailHeaderStatTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the inflated layout is face_detail_header_stat_text. Another
        // layout id would give a different binding class.
        return (FaceDetailHeaderStatTextBinding) ViewDataBinding.<FaceDetailHeaderStatTextBinding>inflateInternal(inflater, R.layout.face_detail_header_stat_text, root, attachToRoot, component);
    }

    public static FaceDetailHeaderStatTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaceDetailHeaderStatTextBinding inflate(LayoutInflater inflater, Object component) {
        // Passing a null parent and false means the root is never attached, so the caller must add
        // it to a hierarchy.
        return (FaceDetailHeaderStatTextBinding) ViewDataBinding.<FaceDetailHeaderStatTextBinding>inflateInternal(inflater, R.layout.face_detail_header_stat_text, null, false, component);
    }

    public static FaceDetailHeaderStatTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaceDetailHeaderStatTextBinding bind(View view, Object component) {
        // Fails with a ClassCastException or an exception from bind if the view was not inflated
        // from this layout.
        return (FaceDetailHeaderStatTextBinding) ViewDataBinding.bind(component, view, R.layout.face_detail_header_stat_text);
    }
}
