/*
 * Holds typed references to an album tile in a settings list: a card root, a SimpleDraweeView
 * image, a centre guideline, gradient and selection overlays, a selection icon and a title.
 * mapBindings fills 7 slots, 0 for the card and 1 to 6 from the id table. The private constructor
 * passes every slot, the root included, to the base class in that class's parameter order. It then
 * resets the card's tag, attaches the binding and marks it dirty. Rebinding changes no view,
 * because the layout declares no variables.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public class SettingsAlbumItemBindingImpl extends SettingsAlbumItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 1 to 6; the card at slot 0 is found as the root, not by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.album_image, 1);
        sViewsWithIds.put(R.id.album_center_horizontal, 2);
        sViewsWithIds.put(R.id.text_dark_gradient, 3);
        sViewsWithIds.put(R.id.white_selection_effect, 4);
        sViewsWithIds.put(R.id.album_selection_icon, 5);
        sViewsWithIds.put(R.id.album_title, 6);
    }

    public SettingsAlbumItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root card plus six id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsAlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: the guideline in slot 2 is passed first and the
        // image in slot 1 second, and the root card from slot 0 fills the third parameter.
        super(bindingComponent, root, 0
            , (Guideline) bindings[2]
            , (SimpleDraweeView) bindings[1]
            , (CardView) bindings[0]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            );
        // The card is the root and the only tagged view, so its tag is the one reset here.
        this.albumCard.setTag(null);
        setRootTag(root);
        // Flag becomes 1 and a rebind is queued; the rebind only clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while the flag is nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view value depends on bound data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declines every variable id, since none are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this always returns false.
        return false;
    }
}
