/*
 * Builds a playlist row list where each non-null string in the array yields one row showing the
 * backdrop image and the literal texts "Title" and "Subtitle". Beyond its null check, the string's
 * own value is never read. Creation inflates the playlist row layout into GenericHolder, and
 * binding runs onBindViewHolder, then setViewHolder, then setData. The item count tracks the
 * caller's array directly, since the constructor keeps that reference.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;

public class FXOTTContentDetailPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = "NotificationAdapter";
    private String[]         items;
    private Context          context;
    private String           actorID;

    private final FXOTTConfiguration configuration;
    
    /**
     * Returned by reference from getSelectedNotifications; nothing in this class adds to it.
     */
    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<>();

    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications() {
        return selectedNotifications;
    }

    /**
     * Basic constructor.
     *
     * @param context   - Context parameter needed in nearly every Android operation.
     * @param items     - Items to fetch in the adapter.
     * @param actorID   - The assigned actorID to the specific call
     **/
    public FXOTTContentDetailPlaylistAdapter(Context context, String[] items, FXOTTConfiguration configuration, String actorID) throws IOException {
        this.items   = items;
        this.context = context;
        this.configuration = configuration;
        this.actorID   = actorID;
        
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ott_content_detail_playlist_view, parent, false);

        return new GenericHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { this.setViewHolder(position, holder);}

    @Override
    public int getItemCount() {
        // A null array throws NullPointerException when the RecyclerView asks for the count.
        return items.length;
    }

    private void setData(int position, RecyclerView.ViewHolder holder){
        // Out-of-range positions and null strings bind nothing, so a reused holder keeps its
        // earlier texts and image.
        if (position < this.items.length) {
            String item = this.items[position];
            if (item != null) {
                GenericHolder genericHolder = (GenericHolder)holder;
                // Passes a null image id together with backdrop16x9 as the fallback drawable.
                Utilities.loadImage(context, genericHolder.backgroundImage, null, R.drawable.backdrop16x9);

                genericHolder.title.setText("Title");
                // Title and subtitle take the same text color, derived from theme color 20005 and
                // looked up separately for each of them.
                genericHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));

                genericHolder.subtitle.setText("Subtitle");
                genericHolder.subtitle.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
            }
        }
    }

    private void setViewHolder(int position, RecyclerView.ViewHolder holder){
        setData(position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every row uses the same layout.
        return 0;
    }
    class GenericHolder extends RecyclerView.ViewHolder {
        View      itemView;
        FXTextView title, subtitle;
        ImageView backgroundImage;
        
        /**
         * Retrieves all the item views
         *
         * @param itemView - Current view of the item (ie.: Layout of the recycler list item).
         */
        public GenericHolder(View itemView) {
            super(itemView);

            // The casts assume the layout ids name an FXTextView and an ImageView; any other view
            // type there throws ClassCastException when the holder is built.
            title   = (FXTextView) itemView.findViewById(R.id.item_ott_contentDetail_playlist_view_title);
            subtitle    = (FXTextView) itemView.findViewById(R.id.item_ott_contentDetail_playlist_view_subtitle);
            backgroundImage = (ImageView) itemView.findViewById(R.id.item_ott_contentDetail_playlist_view_image);
            this.itemView = itemView;
        }
    }
}
