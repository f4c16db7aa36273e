/*
 * Binds the avatar item layout, a FrameLayout root holding an ImageView, to two variables: a
 * String-to-Object map and a ProfileAvatarViewModel. Setters mark a dirty bit under a lock and
 * request a rebind. executeBindings then gets an FXImageModel by calling vm.setData(data) and
 * hands it to BindingAdapters.setNuncheeImage for the ImageView, with null as the last argument.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.nunchee.fx.core.BR;

public class ItemProfileAvatarBindingImpl extends ItemProfileAvatarBinding  {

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
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemProfileAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views, the FrameLayout at index 0 and the ImageView at index 1.
        // Both stay private, since the super call passes no views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemProfileAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which no variable uses but which falls inside the 0x7 mask,
                // so it forces the image to be bound again.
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
        // An object that is not a HashMap throws ClassCastException here. Ids other than data and
        // vm return false.
        if (BR.data == variableId) {
            setData((java.util.HashMap<java.lang.String, java.lang.Object>) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileAvatarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable java.util.HashMap<java.lang.String, java.lang.Object> data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setVm(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileAvatarViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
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
            // Flags are read and cleared together under the lock, so setter calls after this point
            // wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.HashMap<java.lang.String, java.lang.Object> data = mData;
        com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileAvatarViewModel vm = mVm;
        com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel vmSetDataData = null;

        // Mask 0x7 covers all three bits, so a change to data, a change to vm or a full invalidate
        // each recompute the image. For example, setData alone leaves 0x1, and 0x1 & 0x7 is
        // nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
                // vm.setData(data) runs on every such pass, even when data is null. With no vm the
                // model stays null and setNuncheeImage receives null.
                if (vm != null) {
                    // read vm.setData(data)
                    vmSetDataData = vm.setData(data);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.dalnenia.nunchee.fx.core.utils.BindingAdapters.setNuncheeImage(this.mboundView1, vmSetDataData, (java.lang.String) null);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
