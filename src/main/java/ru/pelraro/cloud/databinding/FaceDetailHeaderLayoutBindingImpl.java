/*
 * Binds the face detail header layout, which has a ConstraintLayout root and an inner
 * RelativeLayout, both tagged views kept in private fields. viewIdMap assigns five views to slots
 * 2 to 6, mapBindings fills seven slots, and the constructor passes those views up and clears both
 * kept views' tags. Without variables, rebinding only moves dirtyFlags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class FaceDetailHeaderLayoutBindingImpl extends FaceDetailHeaderLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ConstraintLayout rootConstraint;
    private final RelativeLayout rootRelative;

    static {
        // Slot 1 is absent from viewIdMap because it holds the RelativeLayout, which mapBindings
        // finds by its tag rather than by id.
        viewIdMap.put(R.id.createCollageContainer, 2);
        viewIdMap.put(R.id.imageBg, 3);
        viewIdMap.put(R.id.avatar, 4);
        viewIdMap.put(R.id.fav, 5);
        viewIdMap.put(R.id.userName, 6);
    }
    private long dirtyFlags = -1;

    public FaceDetailHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }
    private FaceDetailHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is avatar in slot 4, createCollageContainer in slot 2, fav in 5,
        // imageBg in 3 and userName in 6.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.EditText) bindings[6]
            );
        this.rootConstraint = (ConstraintLayout) bindings[0];
        this.rootConstraint.setTag(null);
        // The RelativeLayout in slot 1 has its tag cleared like the root, since both were tagged
        // for mapBindings.
        this.rootRelative = (RelativeLayout) bindings[1];
        this.rootRelative.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no local fields, bit 0 alone marks a full rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
