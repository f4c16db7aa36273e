/*
 * Lists media items inside a Dialog so that the user can pick one video. Each row shows the item's
 * name, an empty subtitle and a placeholder image. Tapping a row dispatches a play request with
 * that item's id through EventsHandler and then dismisses the dialog. Rows map one-to-one onto the
 * items array, and binding runs through onBindViewHolder, setViewHolder and setData with a single
 * view type.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTContentDetailConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;

public class FXVideoSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NotificationAdapter";
    private Context context;
    /**
     * Stored by reference; getItemCount reads its length, so the array must not be null.
     */
    private GenericMediaModel[] items;
    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<>();
    private final FXOTTContentDetailConfiguration configuration;
    private String actorID;
    /**
     * The dialog hosting this list, closed as soon as a row is chosen.
     */
    private final Dialog dialog;

    /**
     * Returns the adapter's own list object rather than a copy.
     */
    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications() {
        return selectedNotifications;
    }

    public FXVideoSelectionAdapter(Context context, GenericMediaModel[] items, FXOTTContentDetailConfiguration configuration, String actorID, Dialog dialog) throws IOException {
        this.items = items;
        this.context = context;
        this.configuration = configuration;
        this.actorID = actorID;
        this.dialog = dialog;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType){
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(com.dalnenia.nunchee.fx.ott.contentdetails.R.layout.item_video_selection,parent,false);
                return new GenericHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }



    //----------------------------------------------
    // PRIVATE
    //----------------------------------------------

    private void setData(int position, RecyclerView.ViewHolder holder){
        // Positions past the end of the array and null entries leave the row as it was last bound.
        if(position < items.length){
            GenericMediaModel currentItem = items[position];
            if(currentItem != null){
                // A final local variable lets the anonymous click listener capture this row's
                // item.
                final GenericMediaModel item = currentItem;
                GenericHolder genericHolder = (GenericHolder)holder;
                // No image source is passed here, only the medium4x3 drawable as the placeholder
                // argument.
                Utilities.loadImage(context, genericHolder.image,null,com.dalnenia.nunchee.fx.ott.contentdetails.R.drawable.medium4x3);
                // The name is passed through Utilities.getStringFromHash before it is shown.
                genericHolder.title.setText(Utilities.getStringFromHash(currentItem.getName()));
                // The title and the subtitle both take the text colour that
                // NuncheeThemes.getTextColorByColor picks for Utilities.getColor(20005).
                genericHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
                // Cleared explicitly, so a recycled row does not keep subtitle text from an
                // earlier bind.
                genericHolder.subtitle.setText("");
                genericHolder.subtitle.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
                // A new listener is set on every bind, replacing the one left from the row's
                // previous item.
                genericHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick: ");

                        // The play request uses the id captured for this row and is sent before
                        // the dialog is dismissed.
                        EventsHandler.dispatchVideoPlayRequest(context, item.getId());

                        dialog.dismiss();
                    }
                });
            }
        }
    }

    private void setViewHolder(int position, RecyclerView.ViewHolder holder){
        int viewType = getItemViewType(position);
        switch (viewType){
            default:
                setData(position, holder);
                break;
        }
    }

    //----------------------------------------------
    // HOLDERS
    //----------------------------------------------

    class GenericHolder extends RecyclerView.ViewHolder {

        View itemView;
        FXTextView title;
        FXTextView subtitle;
        ImageView image;

        /**
         * Subviews are looked up once per inflated row, so binding does not repeat findViewById
         * calls.
         */
        public GenericHolder(View itemView) {
            super(itemView);
            title = (FXTextView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_videoSelection_title);
            subtitle = (FXTextView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_videoSelection_subtitle);
            image = (ImageView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_videoSelection_image);
            this.itemView = itemView;

        }
    }

}
