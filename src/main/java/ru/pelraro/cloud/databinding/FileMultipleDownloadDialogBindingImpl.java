package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

/**
 * Binds the download dialog layout, which has a prepare part and a progress part. No variables are
 * observed.
 */
public class FileMultipleDownloadDialogBindingImpl extends FileMultipleDownloadDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout mRootView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 3 are the prepare part, 4 to 9 the per-file progress part, and 10 to 13 the
        // total progress.
        sparseIntArray.put(R.id.preparePart, 1);
        sViewsWithIds.put(R.id.progressBar1, 2);
        sViewsWithIds.put(R.id.textView1, 3);
        sViewsWithIds.put(R.id.progressPart, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.fileName, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.textPercentage, 8);
        sViewsWithIds.put(R.id.textSize, 9);
        sViewsWithIds.put(R.id.totalProgress, 10);
        sViewsWithIds.put(R.id.totalProgressBar, 11);
        sViewsWithIds.put(R.id.textTotalPercentage, 12);
        sViewsWithIds.put(R.id.textTotalSize, 13);
        // Slots 14 to 23: the views MultipleDownloadDialog reads under their plain view names.
        sViewsWithIds.put(R.id.progressBar3, 14);
        sViewsWithIds.put(R.id.relativeLayout, 15);
        sViewsWithIds.put(R.id.relativeLayout2, 16);
        sViewsWithIds.put(R.id.textView, 17);
        sViewsWithIds.put(R.id.textView2, 18);
        sViewsWithIds.put(R.id.textView3, 19);
        sViewsWithIds.put(R.id.textView4, 20);
        sViewsWithIds.put(R.id.textView5, 21);
        sViewsWithIds.put(R.id.textView7, 22);
        sViewsWithIds.put(R.id.textView8, 23);
    }

    public FileMultipleDownloadDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-four slots: the root plus the ids up to slot 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FileMultipleDownloadDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in superclass order, not slot order. For example, fileName (slot 6)
        // comes first and preparePart (slot 1) second.
        super(bindingComponent, root, 0, (TextView) bindings[6], (RelativeLayout) bindings[1], (ProgressBar) bindings[7], (ProgressBar) bindings[2], (RelativeLayout) bindings[4], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[10], (ProgressBar) bindings[11], (ProgressBar) bindings[14], (RelativeLayout) bindings[15], (RelativeLayout) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[23]);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mRootView = frameLayout;
        // Cleared before setRootTag stores the binding on the root FrameLayout.
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Single dirty bit. No variables are observed.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0L;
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
