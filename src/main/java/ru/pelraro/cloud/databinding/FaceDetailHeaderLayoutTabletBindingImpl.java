/*
 * Binds the tablet face detail header layout, with a CardView root and an inner RelativeLayout
 * both held in private fields. viewIdMap places eight views, including three guidelines, in slots
 * 2 to 9; mapBindings fills ten slots and the constructor passes the mapped views to the
 * superclass in its parameter order. The binding has no variables, so its cycle only sets, clears
 * and tests dirtyFlags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class FaceDetailHeaderLayoutTabletBindingImpl extends FaceDetailHeaderLayoutTabletBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final CardView rootCard;
    private final RelativeLayout rootRelative;

    static {
        // Slots start at 2 because slot 1 is the RelativeLayout, found through its tag; the
        // highest slot, 9, gives the size of 10.
        viewIdMap.put(R.id.createCollageContainer, 2);
        viewIdMap.put(R.id.imageBg, 3);
        viewIdMap.put(R.id.trapezoidLeftBorder, 4);
        viewIdMap.put(R.id.imageBgBorder, 5);
        viewIdMap.put(R.id.vertical50, 6);
        viewIdMap.put(R.id.avatar, 7);
        viewIdMap.put(R.id.fav, 8);
        viewIdMap.put(R.id.userName, 9);
    }
    private long dirtyFlags = -1;

    public FaceDetailHeaderLayoutTabletBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }
    private FaceDetailHeaderLayoutTabletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The guidelines are passed from slots 5, 4 and 6, in that order, with userName from slot
        // 9 between the last two, following superclass order.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        // Like the CardView root, the RelativeLayout in slot 1 has its tag cleared before
        // setRootTag runs.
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
            // Bit 0 is the rebind-all flag because no local fields are declared.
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
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
