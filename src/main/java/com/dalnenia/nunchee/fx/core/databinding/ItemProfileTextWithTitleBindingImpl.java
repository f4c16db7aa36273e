/*
 * Binds a titled profile text item: a LinearLayout root holding a TextView title and a
 * NuncheeEditTextView. Each setter stores its variable, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears the flags under a lock and pushes only the values
 * whose bits are set. Title text and style both come from the view model applied to the data map,
 * while the editable flag goes straight to a binding adapter. setVariable lets callers set any of
 * the three by BR id.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.nunchee.fx.core.BR;

public class ItemProfileTextWithTitleBindingImpl extends ItemProfileTextWithTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemProfileTextWithTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks up 3 views with no included layouts and no extra id table, since both
        // static tables are null. It fills bindings[0..2] in the order the private constructor
        // reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProfileTextWithTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no variable is observed for field changes, so onFieldChange never
        // takes part in rebinding.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which maps to no variable. Both masks in executeBindings include
                // it (0xb and 0xc), so this one bit makes the next pass reapply the title, the
                // style and the editable state.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a setter or invalidateAll has run since the last executeBindings
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was ignored. An object of the wrong type fails the cast with
        // ClassCastException.
        if (BR.data == variableId) {
            setData((java.util.HashMap<java.lang.String, java.lang.Object>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextTitleViewModel) variable);
        }
        else if (BR.isEditable == variableId) {
            setIsEditable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable java.util.HashMap<java.lang.String, java.lang.Object> data) {
        this.mData = data;
        synchronized(this) {
            // Bit 0. observers of BR.data are notified first, then requestRebind schedules
            // executeBindings instead of running it immediately.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextTitleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 1. The title and the style both depend on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setIsEditable(@Nullable java.lang.Boolean isEditable) {
        this.mIsEditable = isEditable;
        synchronized(this) {
            // Bit 2. Only the editable adapter call depends on it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isEditable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no fields are observed, so this always reports no
        // change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock. A setter that runs while
            // binding is in progress then sets bits for the next pass, and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so one pass works with a consistent set of
        // values.
        java.util.HashMap<java.lang.String, java.lang.Object> data = mData;
        com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextTitleViewModel viewModel = mViewModel;
        java.lang.Boolean isEditable = mIsEditable;
        java.lang.String viewModelGetTitleTextData = null;
        com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.NuncheeStyleText viewModelGetNuncheeStyleData = null;

        // 0xb is 0x1|0x2|0x8, because the title and style depend on both the data map and the view
        // model. For example, after only setIsEditable the flags are 0x4, so this block is skipped
        // and only the 0xc block runs.
        if ((dirtyFlags & 0xbL) != 0) {
                // With a null view model both results stay null, so the title text is set to null
                // and the style adapter receives null.
                if (viewModel != null) {
                    // read viewModel.getTitleText(data)
                    viewModelGetTitleTextData = viewModel.getTitleText(data);
                    // read viewModel.getNuncheeStyle(data)
                    viewModelGetNuncheeStyleData = viewModel.getNuncheeStyle(data);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            this.mboundView1.setText(viewModelGetTitleTextData);
            com.dalnenia.nunchee.fx.core.utils.BindingAdapters.setApplyStyle(this.mboundView2, viewModelGetNuncheeStyleData);
        }
        // 0xc is 0x4|0x8: it reapplies the editable state after setIsEditable or a full
        // invalidation.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            com.dalnenia.nunchee.fx.core.utils.BindingAdapters.isEditable(this.mboundView2, isEditable);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): isEditable
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
