/*
 * A Material bottom-sheet dialog that lists videos and shows a title. newInstance packs a
 * GenericMediaModel array and a title into the arguments; onCreateView unpacks them, binds
 * FXVideoSelectionAdapter to a vertical list, sizes the header and body from the screen height and
 * wires the close text. After layout it sets the sheet's peek height to the full screen height,
 * dismisses the fragment when the sheet is hidden, and makes the sheet container transparent.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.adapters.FXVideoSelectionAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.io.IOException;
import java.util.Arrays;

public class FXVideoSelectionDialogFragment extends BottomSheetDialogFragment
{
    private static final String TAG = "VideoSelectionFrag";
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Reassigned on each global layout pass of the header.
     */
    private BottomSheetBehavior<FrameLayout> mBottomSheetBehavior;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a non-null container this two-argument inflate also attaches the view to it.
        View view = inflater.inflate(R.layout.fragment_video_selection, container);

        LinearLayout linearLayout_header  = (LinearLayout)view.findViewById(R.id.fragment_videoSelection_header);
        LinearLayout linearLayout_body    = (LinearLayout)view.findViewById(R.id.fragment_videoSelection_body);
        FXTextView fxTextView_close       = (FXTextView)view.findViewById(R.id.fragment_videoSelection_close);
        FXTextView fxTextView_title       = (FXTextView)view.findViewById(R.id.fragment_videoSelection_title);
        RecyclerView fxRecyclerView_videoContainer = (RecyclerView)view.findViewById(R.id.fragment_videoSelection_recyclerView);


        fxRecyclerView_videoContainer.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        fxRecyclerView_videoContainer.setLayoutManager(mLayoutManager);

        new GenericMediaModel();

        // Without arguments no adapter is set and the title text is left unchanged.
        Bundle bundle = getArguments();
        String title = "";
        if (bundle!=null) {
            Parcelable[] parcelables = bundle.getParcelableArray("videos");
            // Arrays.copyOf converts the Parcelable[] into a GenericMediaModel[]; an element of
            // another type would raise ArrayStoreException, and a missing array reaches the
            // adapter as null.
            GenericMediaModel[] displayModels = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, GenericMediaModel[].class);
            try
            {
                // The adapter constructor declares IOException; if it throws, neither the adapter
                // nor the title is set and the list stays empty. "actorID" is passed as given.
                FXVideoSelectionAdapter _videoAdapter = new FXVideoSelectionAdapter(getActivity(), displayModels, "actorID",getDialog());
                fxRecyclerView_videoContainer.setAdapter(_videoAdapter);
                _videoAdapter.notifyDataSetChanged();
                title = bundle.getString("title");
                fxTextView_title.setText(title);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Example: with a screen height of 2000 px the body gets a minimum of 1400 px and the
        // header 600 px, together covering the screen height.
        linearLayout_body.setMinimumHeight((int)(Utilities.getScreenHeight()*.7));
        linearLayout_header.setMinimumHeight((int)(Utilities.getScreenHeight()*.3));
        fxTextView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // The listener is never removed, so every layout pass of the header repeats this block,
        // fetching the behavior again and registering a new callback.
        linearLayout_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BottomSheetDialog d = (BottomSheetDialog)getDialog();
                // design_bottom_sheet is the id the Material library gives the sheet's container
                // inside a BottomSheetDialog.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // A peek height equal to the screen height makes the sheet open at full height
                // instead of partway.
                mBottomSheetBehavior.setPeekHeight(Utilities.getScreenHeight());
                mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // A sheet dragged down to hidden would otherwise leave an invisible dialog
                        // open, so the fragment is dismissed.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN){
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }
                });
                try
                {
                    // getWindow may return null, and any resulting exception is caught and
                    // printed; clearing the container's background lets the layout's own
                    // background show.
                    @SuppressWarnings("ConstantConditions")
                    FrameLayout background = d.getWindow().findViewById(R.id.design_bottom_sheet);
                    background.setBackgroundResource(android.R.color.transparent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * The array may be null; onCreateView then passes null to the adapter.
     */
    public static FXVideoSelectionDialogFragment newInstance(GenericMediaModel[] models,String title){
        FXVideoSelectionDialogFragment fragment = new FXVideoSelectionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("videos", models);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }
}
