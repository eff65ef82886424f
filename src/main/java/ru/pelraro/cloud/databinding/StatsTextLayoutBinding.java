package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;


public abstract class StatsTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView digitPhoto;

    @NonNull
    public final TextView digitPhotoCaption;

    @NonNull
    public final TextView digitPhotoOrCaption;

    @NonNull
    public final TextView digitPhotoText;

    @NonNull
    public final Guideline guideline5;

    @NonNull
    public final Guideline guidelineCenterH;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    protected StatsTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView digitPhoto
        , TextView digitPhotoCaption
        , TextView digitPhotoOrCaption
        , TextView digitPhotoText
        , Guideline guideline5
        , Guideline guidelineCenterH
        , Guideline guidelineLeft
        , Guideline guidelineRight
        , TextView text1
        , TextView text2
        , TextView text3
        , TextView text4
        , Guideline guideline3
        , Guideline guideline4
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.digitPhoto = digitPhoto;
        this.digitPhotoCaption = digitPhotoCaption;
        this.digitPhotoOrCaption = digitPhotoOrCaption;
        this.digitPhotoText = digitPhotoText;
        this.guideline5 = guideline5;
        this.guidelineCenterH = guidelineCenterH;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
    }

    @NonNull
    public static StatsTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (StatsTextLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stats_text_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return (StatsTextLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stats_text_layout, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatsTextLayoutBinding bind(@NonNull View view) {
        return (StatsTextLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.stats_text_layout);
    }
}
