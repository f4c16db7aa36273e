/*
 * Lists the videos of one content as rows in a dialog sheet, each showing the video's name with an
 * empty subtitle. Binding reads the item at that position from the array. A tap sends a play
 * request for that item's id through EventsHandler and then dismisses the dialog given to the
 * constructor, so the sheet closes only after the request has been dispatched.
 */
package com.dalnenia.nunchee.fx.core.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.io.IOException;

/**
 * The videos of a content to choose from in the video selection sheet; a tap asks to play the video
 * and closes the sheet.
 */
public class FXVideoSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final GenericMediaModel[] items;
    private final String actorID;
    /**
     * The sheet hosting the list; a row tap dismisses it.
     */
    private final Dialog dialog;

    public FXVideoSelectionAdapter(Context context, GenericMediaModel[] items, String actorID, Dialog dialog) throws IOException {
        this.context = context;
        this.items = items;
        this.actorID = actorID;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_selection, parent, false);
        return new GenericHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GenericMediaModel item = items[position];
        // Null slots in the array are skipped, so this call gives such a row no text, colour or
        // click listener.
        if (item == null) {
            return;
        }
        GenericHolder genericHolder = (GenericHolder) holder;
        // Passes null as the image source together with the drawable R.drawable.medium4x3, so
        // nothing from the item goes into the picture.
        Utilities.loadImage(context, genericHolder.image, null, R.drawable.medium4x3);
        genericHolder.title.setText(Utilities.getStringFromHash(item.getName()));
        genericHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
        genericHolder.subtitle.setText("");
        genericHolder.subtitle.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
        genericHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is the final local captured at bind time, so the id sent is that of the
                // item the row was last bound to.
                EventsHandler.dispatchVideoPlayRequest(context, item.getId());
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list rather than failing.
        return items == null ? 0 : items.length;
    }

    static class GenericHolder extends RecyclerView.ViewHolder {
        FXTextView title;
        FXTextView subtitle;
        ImageView image;

        GenericHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_videoSelection_title);
            subtitle = itemView.findViewById(R.id.item_videoSelection_subtitle);
            image = itemView.findViewById(R.id.item_videoSelection_image);
        }
    }
}
