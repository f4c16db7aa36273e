/*
 * Binds the profile button item, a FrameLayout root around the NuncheeButton, to a data map and a
 * ProfileButtonViewModel. Setters record a dirty bit under a lock and ask for a rebind. If any bit
 * is set, executeBindings asks the view model for a NuncheeStyleText through getStyle(data) and a
 * NuncheeText through setData(data), then applies the style and the text to the button through
 * BindingAdapters.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.nunchee.fx.core.BR;

public class ItemProfileButtonBindingImpl extends ItemProfileButtonBinding  {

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
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemProfileButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views. Index 0 is the root FrameLayout, kept privately, and index
        // 1 is the button handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemProfileButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.dalnenia.nunchee.fx.core.views.NuncheeButton) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemProfileButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set. It belongs to no variable but lies inside the 0x7 mask, so
                // it is enough to rebind both style and text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes BR ids to the typed setters. Ids other than data and viewModel return false and
        // change nothing.
        if (BR.data == variableId) {
            setData((java.util.HashMap<java.lang.String, java.lang.Object>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable java.util.HashMap<java.lang.String, java.lang.Object> data) {
        this.mData = data;
        synchronized(this) {
            // Bits are set under the same lock that executeBindings clears them with, so a change
            // made during a pass is picked up by the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileButtonViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one step. The variables are then read once into locals
            // so both calls below see the same pair.
            mDirtyFlags = 0;
        }
        java.util.HashMap<java.lang.String, java.lang.Object> data = mData;
        com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileButtonViewModel viewModel = mViewModel;
        com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.NuncheeStyleText viewModelGetStyleData = null;
        com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText viewModelSetDataData = null;

        // Mask 0x7 covers data, viewModel and invalidate alike. For example, setData alone leaves
        // 0x1, and 0x1 & 0x7 is nonzero, so both getStyle and setData run again.
        if ((dirtyFlags & 0x7L) != 0) {
                // With no view model both results stay null, and null is passed to both adapters.
                if (viewModel != null) {
                    // read viewModel.getStyle(data)
                    viewModelGetStyleData = viewModel.getStyle(data);
                    // read viewModel.setData(data)
                    viewModelSetDataData = viewModel.setData(data);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.dalnenia.nunchee.fx.core.utils.BindingAdapters.setApplyStyle(this.itemProfileButton, viewModelGetStyleData);
            com.dalnenia.nunchee.fx.core.utils.BindingAdapters.setNuncheeButtonText(this.itemProfileButton, viewModelSetDataData);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
