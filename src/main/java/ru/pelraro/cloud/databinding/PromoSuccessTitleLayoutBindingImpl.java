/*
 * Binds the promo success title layout: a constraint root with six text views found by id. The
 * constructor scans the tree into a seven-slot array and passes the six views to the base class in
 * its parameter order. It then tags the root and schedules a first pass. That pass only clears the
 * dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ru.pelraro.cloud.R;

public class PromoSuccessTitleLayoutBindingImpl extends PromoSuccessTitleLayoutBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The six ids take slots 1 to 6 after the root, so the array size is 7.
        viewIdMap.put(R.id.number_textView, 1);
        viewIdMap.put(R.id.gb_title_textView, 2);
        viewIdMap.put(R.id.payment_title_textview, 3);
        viewIdMap.put(R.id.additional_info_textView, 4);
        viewIdMap.put(R.id.captionText, 5);
        viewIdMap.put(R.id.footerText, 6);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set at creation, so a pass is pending. The constructor's invalidateAll narrows
     * this to 0x1.
     */
    private long dirtyFlags = -1;

    public PromoSuccessTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private PromoSuccessTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base class, not the slots. Additional info from slot 4 comes
        // first, then the titles from slots 2, 1 and 3, and last the caption and footer from slots
        // 5 and 6. Every slot must hold a TextView or the casts throw.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is always the root. It is kept here and not passed to the base class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The last step, which marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                // Reports true until executeBindings has reset the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the pass without running it.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the entire pass, because no view depends on a variable.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
