package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import ru.pelraro.cloud.R;


public abstract class SettingsAlbumItemBinding extends ViewDataBinding {
    @NonNull
    public final Guideline albumCenterHorizontal;

    @NonNull
    public final SimpleDraweeView albumImage;

    @NonNull
    public final CardView albumCard;

    @NonNull
    public final ImageView albumSelectionIcon;

    @NonNull
    public final TextView albumTitle;

    @NonNull
    public final FrameLayout textDarkGradient;

    @NonNull
    public final FrameLayout whiteSelectionEffect;

    protected SettingsAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline albumCenterHorizontal
        , SimpleDraweeView albumImage
        , CardView albumCard
        , ImageView albumSelectionIcon
        , TextView albumTitle
        , FrameLayout textDarkGradient
        , FrameLayout whiteSelectionEffect
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumCenterHorizontal = albumCenterHorizontal;
        this.albumImage = albumImage;
        this.albumCard = albumCard;
        this.albumSelectionIcon = albumSelectionIcon;
        this.albumTitle = albumTitle;
        this.textDarkGradient = textDarkGradient;
        this.whiteSelectionEffect = whiteSelectionEffect;
    }

    @NonNull
    public static SettingsAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SettingsAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.settings_album_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return (SettingsAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.settings_album_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsAlbumItemBinding bind(@NonNull View view) {
        return (SettingsAlbumItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.settings_album_item);
    }
}
