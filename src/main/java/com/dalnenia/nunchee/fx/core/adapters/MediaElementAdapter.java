/*
 * Shows a list of media names with a check mark on the one selected row, starting with the first.
 * selectedPosition is the only shared state: binding compares each row against it, a tap moves it
 * and rebinds the old and new rows, and getSelectedItem reads it back for the caller.
 */
package com.dalnenia.nunchee.fx.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;

/**
 * Single choice list of the media of an event; the first one is selected until the user picks another.
 */
public class MediaElementAdapter extends RecyclerView.Adapter<MediaElementAdapter.MediaHolder> {

    private final Context context;
    private final ArrayList<GenericMediaModel> media;
    /**
     * Index into media of the chosen row; it stays 0 until a tap, so the first element counts as
     * chosen by default.
     */
    private int selectedPosition = 0;

    public MediaElementAdapter(Context context, ArrayList<GenericMediaModel> media) {
        this.context = context;
        this.media = media;
    }

    public GenericMediaModel getSelectedItem() {
        // An empty list has no selection, so null is returned instead of calling get(0).
        return media.isEmpty() ? null : media.get(selectedPosition);
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_element, parent, false);
        return new MediaHolder(view);
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, int position) {
        GenericMediaModel item = media.get(position);
        holder.title.setText(Utilities.getStringFromHash(item.getName()));
        holder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
        // INVISIBLE rather than GONE keeps the check's space, so titles stay aligned whether or
        // not a row is selected.
        holder.check.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.check.setColorFilter(Utilities.getColor(20001));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous = selectedPosition;
                // The holder's adapter position is read at tap time rather than the position
                // captured at bind time, which can be out of date after rows move.
                selectedPosition = holder.getAdapterPosition();
                // Both rows are rebound: with row 0 selected, tapping row 2 sets previous to 0 and
                // selectedPosition to 2, hiding the check on row 0 and showing it on row 2.
                notifyItemChanged(previous);
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView check;

        MediaHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_mediaElement_title);
            check = itemView.findViewById(R.id.item_mediaElement_check);
        }
    }
}
