/*
 * A dialog that puts whatever content it is given inside a bottom sheet driven by
 * BottomSheetViewpagerBehavior, with the window filling the screen. Each setContentView overload
 * goes through wrapInBottomSheet, which inflates the design_bottom_sheet_dialog frame, attaches a
 * new hideable behaviour whose hidden state cancels the dialog, places the content in the sheet
 * and makes a tap outside the sheet cancel too. onStart brings a sheet left hidden back to
 * collapsed.
 */
package com.dalnenia.nunchee.fx.ott.Behaviors;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

//-- a bottom sheet dialog whose sheet (R.id.design_bottom_sheet) uses BottomSheetViewpagerBehavior.
public class CustomBottomSheetDialog extends AppCompatDialog {

    /**
     * Replaced on each setContentView call and null before the first, which is why onStart checks
     * it.
     */
    private BottomSheetViewpagerBehavior<FrameLayout> behavior;

    public CustomBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, getThemeResId(context, theme));
        // Window features have to be requested before any content is set, so this runs in the
        // constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A full-screen window lets the container, including its touch_outside area around the
            // sheet, span the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(wrapInBottomSheet(layoutResID, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Showing the dialog again after its sheet was hidden brings the sheet back collapsed
        // instead of invisible.
        if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        FrameLayout container = (FrameLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
        CoordinatorLayout coordinator = (CoordinatorLayout) container.findViewById(R.id.coordinator);
        // Inflating against the coordinator without attaching lets the layout's root keep its
        // layout attributes.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
        FrameLayout bottomSheet = (FrameLayout) container.findViewById(R.id.design_bottom_sheet);
        behavior = new BottomSheetViewpagerBehavior<>();
        behavior.setHideable(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The sheet is hideable, so dragging it fully down reaches STATE_HIDDEN and closes
                // the dialog.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).setBehavior(behavior);
        // Children already in the sheet frame are cleared first so only the given content sits in
        // it.
        bottomSheet.removeAllViews();
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        container.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    cancel();
                }
            }
        });
        return container;
    }

    /**
     * A theme id of 0 becomes the context theme's bottomSheetDialogTheme, or
     * Theme_Design_Light_BottomSheetDialog when that attribute is not set; any other id is
     * returned unchanged.
     */
    private static int getThemeResId(Context context, int themeId) {
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return themeId;
    }
}
