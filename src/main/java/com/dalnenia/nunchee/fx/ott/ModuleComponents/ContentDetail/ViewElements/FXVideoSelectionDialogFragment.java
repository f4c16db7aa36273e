/*
 * Shows a bottom-sheet dialog that lists videos in a vertical RecyclerView under a title. Both
 * come from the arguments that newInstance packs into a Bundle. onCreateView unpacks them into an
 * FXVideoSelectionAdapter, sizes the header and body against the screen height, and wires the
 * close control. After layout, a listener on the header reaches into the dialog's sheet container
 * to set a full-screen peek height, dismiss the fragment when the sheet is hidden, and clear the
 * container's background.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.Adapters.FXVideoSelectionAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTContentDetailConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.Arrays;

public class FXVideoSelectionDialogFragment extends BottomSheetDialogFragment {

    private static final String TAG ="VideoSelectionFrag";

    /**
     * Assigned inside the global layout listener, so it stays null until the header has been laid
     * out once.
     */
    private BottomSheetBehavior<FrameLayout> mBottomSheetBehavior;
    private SlidingTabLayout mSlidingTabLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView =  inflater.inflate(R.layout.fragment_video_selection, container);


        LinearLayout header = (LinearLayout)fragmentView.findViewById(R.id.fragment_videoSelection_header);
        LinearLayout body = (LinearLayout)fragmentView.findViewById(R.id.fragment_videoSelection_body);
        FXTextView close = (FXTextView)fragmentView.findViewById(R.id.fragment_videoSelection_close);
        FXTextView title = (FXTextView)fragmentView.findViewById(R.id.fragment_videoSelection_title);

        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.fragment_videoSelection_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        FXVideoSelectionAdapter adapter;

        new GenericMediaModel();

        // Without arguments, as when the fragment is not built through newInstance, no adapter is
        // set and the title keeps its inflated text.
        Bundle data = getArguments();
        if (data != null) {

            Parcelable[] parcelables = data.getParcelableArray("videos");
            // The Bundle can return a plain Parcelable[], so a direct cast could throw
            // ClassCastException; Arrays.copyOf copies the elements into a GenericMediaModel[]
            // instead. A missing "videos" entry gives null, which goes to the adapter unchanged.
            GenericMediaModel[] videos = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, GenericMediaModel[].class);
            try {
                // If this constructor throws IOException, the catch only prints the trace, so the
                // list gets no adapter and the title is not set.
                adapter = new FXVideoSelectionAdapter(getActivity(),videos,new FXOTTContentDetailConfiguration(),"actorID",getDialog());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                title.setText(data.getString("title"));
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

        // The body and header minimums take 70% and 30% of the screen height; on a 2000-pixel
        // screen that is 1400 and 600. The int cast truncates, so a 1999-pixel screen gives 1399
        // and 599.
        body.setMinimumHeight((int)(Utilities.getScreenHeight() * .7));
        header.setMinimumHeight((int)(Utilities.getScreenHeight() * .3));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDialog().dismiss();

            }
        });


        // The callback is deferred to a layout pass so that the fragment view already sits in the
        // dialog's sheet container when that container is looked up.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // BottomSheetDialogFragment creates a BottomSheetDialog, which makes this cast
                // hold; design_bottom_sheet is the Material library's id for the sheet container.
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // A peek height equal to the screen height lets the collapsed sheet already reach
                // the full screen height.
                mBottomSheetBehavior.setPeekHeight(Utilities.getScreenHeight());
                mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });

                // A transparent container lets the layout's own backgrounds show. Any exception,
                // such as one from a null window, is printed and skipped.
                try {
                    dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });

        return fragmentView;

    }

    /**
     * Stores the array and the title under the "videos" and "title" keys that onCreateView reads
     * back.
     */
    public static FXVideoSelectionDialogFragment newInstance(GenericMediaModel[] videos,String title) {

        FXVideoSelectionDialogFragment fragment = new FXVideoSelectionDialogFragment();

        final Bundle args = new Bundle();
        args.putParcelableArray("videos",videos);
        args.putString("title",title);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);



    }


}
