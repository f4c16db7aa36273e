/*
 * A dialog that lists media items and offers watch and cancel buttons. newInstance stores the
 * media list under "media"; onCreateView inflates the layout, colors its root with code 20005,
 * lets setViews find and style the views, and hands the arguments to setData. Watch sends a play
 * request for the item the adapter has selected and closes the dialog; cancel only closes it.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.adapters.MediaElementAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventMediaModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;

public class MediaSelectorFragment extends DialogFragment
{
    private View rootView;
    private AppCompatButton watchButton;
    private RecyclerView recyclerView;
    private MediaElementAdapter mediaAdapter;
    private AppCompatButton cancelButton;
    private ProgressBar progress;
    private TextView emptyState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the dialog attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_dialog_media_selector, container, false);
        rootView.setBackgroundColor(Utilities.getColor(20005));
        setViews();
        Bundle bundle = getArguments();
        if (bundle!= null)
        {
            // Read under the same "media" key newInstance writes; "event" is read as well and may
            // be null.
            ArrayList<GenericMediaModel> mediaList = bundle.getParcelableArrayList("media");
            EventModel eventModel = bundle.getParcelable("event");
            setData(mediaList,eventModel);
        }

        return rootView;
    }

    public static MediaSelectorFragment newInstance(ArrayList<EventMediaModel> eventMediaModels){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("media",eventMediaModels);
        MediaSelectorFragment fragment = new MediaSelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setViews()
    {
        progress = (ProgressBar)rootView.findViewById(R.id.activity_media_selector_progress);
        // The spinner stays visible until setData receives a non-null list.
        progress.setVisibility(View.VISIBLE);
        emptyState = (TextView)rootView.findViewById(R.id.activity_media_selector_emptyState);

        watchButton = (AppCompatButton)rootView.findViewById(R.id.watchBTN);
        cancelButton = (AppCompatButton) rootView.findViewById(R.id.cancelBTN);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.activity_media_selector_recyclerview);
        recyclerView.setHasFixedSize(true);
        // The layout manager is built with the application context from FXCoreApplication, not the
        // hosting activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FXCoreApplication.getInstance());
        recyclerView.setLayoutManager(mLayoutManager);


        // Each button's text color is derived by NuncheeThemes from its own tint: code 20001 for
        // watch, code 20002 for cancel.
        int textColor = NuncheeThemes.getTextColorByColor(Utilities.getColor(20001));
        watchButton.setBackgroundTintList(ColorStateList.valueOf(Utilities.getColor(20001)));
        watchButton.setTextColor(textColor);
        watchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The adapter used here is the one setData builds; the selected item's id is
                // dispatched through EventsHandler before the dialog closes.
                GenericMediaModel model = mediaAdapter.getSelectedItem();
                EventsHandler.dispatchVideoPlayRequest(getContext(), model.getId());
                dismiss();
            }
        });


        textColor = NuncheeThemes.getTextColorByColor(Utilities.getColor(20002));
        cancelButton.setBackgroundTintList(ColorStateList.valueOf(Utilities.getColor(20002)));
        cancelButton.setTextColor(textColor);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
    /**
     * A null list leaves the list without an adapter and the spinner showing; an empty list still
     * binds an adapter and hides the spinner.
     */
    private void setData(ArrayList<GenericMediaModel> media, EventModel eventModel)
    {
        if (media!=null)
        {
            mediaAdapter = new MediaElementAdapter(FXCoreApplication.getInstance(), media);
            recyclerView.setAdapter(mediaAdapter);
            mediaAdapter.notifyDataSetChanged();
            progress.setVisibility(View.GONE);
        }
    }
}
