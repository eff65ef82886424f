/*
 * Gives callers typed factories for the object_delimiter layout. Each bind or inflate overload
 * ends in the library's bind or inflateInternal call with R.layout.object_delimiter, and casts the
 * result to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one, so both
 * paths build the binding the same way.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public abstract class ObjectDelimiterBinding extends ViewDataBinding {

    protected ObjectDelimiterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView checkboxView, TextView delimiterTitle, TextView placeTextView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ObjectDelimiterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ObjectDelimiterBinding bind(View view, Object bindingComponent) {
        // The cast relies on the view being the root of an inflated object_delimiter layout.
        return (ObjectDelimiterBinding)bind(bindingComponent, view, R.layout.object_delimiter);
    }
    public static ObjectDelimiterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ObjectDelimiterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot are passed through unchanged, so attaching to a parent is the
        // caller's choice.
        return (ObjectDelimiterBinding)inflateInternal(inflater, R.layout.object_delimiter,
                root, attachToRoot, bindingComponent);
    }
    public static ObjectDelimiterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ObjectDelimiterBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against a parent; the caller must add the returned root view itself.
        return (ObjectDelimiterBinding)inflateInternal(inflater, R.layout.object_delimiter,
                null, false, bindingComponent);
    }
}
