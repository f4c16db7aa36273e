/*
 * Binds the profile layout, a FrameLayout root around the RecyclerView. Each setter records a
 * dirty bit under a lock and asks for a rebind. executeBindings, run later by ViewDataBinding,
 * takes and clears the bits. When the view model bit or the invalidate bit is set, it puts the
 * view model's post list adapter on the RecyclerView, or null if there is no view model. The
 * configuration is stored and announced but never read here.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.nunchee.fx.core.BR;

public class ComponentViewProfileBindingImpl extends ComponentViewProfileBinding  {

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

    public ComponentViewProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views from the root, the FrameLayout at index 0 and the
        // RecyclerView at index 1, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ComponentViewProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable values are watched, so onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4, which no variable uses, is set. Because executeBindings tests mask
                // 0x5, this bit alone is enough to set the adapter again.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileViewModel) variable);
        }
        else if (BR.configuration == variableId) {
            setConfiguration((com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bits are set under the same lock that executeBindings uses, so a setter racing a
            // rebind lands in either this pass or the next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setConfiguration(@Nullable com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration configuration) {
        this.mConfiguration = configuration;
        synchronized(this) {
            // Bit 0x2 is outside the 0x5 mask, so a configuration change alone requests a rebind
            // that changes nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.configuration);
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
            // Flags are read and cleared together. Setter calls after this point leave new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileViewModel viewModel = mViewModel;
        com.dalnenia.nunchee.fx.core.components.profile.view.adapter.ProfileListAdapter viewModelPostListAdapter = null;

        // Example: after only setConfiguration the flags are 0x2, and 0x2 & 0x5 is 0, so the
        // adapter is untouched. After setViewModel, 0x1 & 0x5 is 0x1, so the adapter is set.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // read viewModel.postListAdapter
                    viewModelPostListAdapter = viewModel.getPostListAdapter();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.profileRecyclerView.setAdapter(viewModelPostListAdapter);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): configuration
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
