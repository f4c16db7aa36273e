/*
 * Shows cast members in a RecyclerView, one row per staff model, each with a circular portrait, a
 * display name and an optional role line. Binding runs from onBindViewHolder through setViewHolder
 * into setData. setData picks the item's square image, builds its URL through
 * Utilities.imageUrlGenerator at a 0.25 scale and lets Glide crop it to a circle. The name and
 * role views get theme fonts and one shared text color on every bind, because holders are reused
 * across positions.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.Transformations.CircleTransformation;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTStaffModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;

public class FXOTTContentDetailCastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = "NotificationAdapter";
    private final Integer     color;
    private String actorID;
    private OTTStaffModel[] itemsStaff;
    private Context context;


    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<>();

    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications() {
        return selectedNotifications;
    }

    /**
     * Basic constructor.
     *
     * @param context - Context parameter needed in nearly every Android operation.
     * @param items   - Items to fetch in the adapter.
     * @param actorID - The assigned actorID to the specific call
     */
    public FXOTTContentDetailCastAdapter(Context context, OTTStaffModel[] items, String actorID,Integer color) throws IOException {
        this.itemsStaff = items;
        this.context = context;
        this.color = color;
        this.actorID = actorID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ott_content_detail_cast, parent, false);
        return new FXOTTContentDetailCastAdapter.GenericHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        this.setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {

        // Reads the array stored by the constructor; a null array throws NullPointerException.
        return itemsStaff.length;
    }

    private void setData(int position, RecyclerView.ViewHolder holder){
        // Positions past the end and null entries are skipped, leaving the holder's previous
        // content in place.
        if (position < this.itemsStaff.length) {
            OTTStaffModel item = this.itemsStaff[position];
            if (item != null) {
                FXOTTContentDetailCastAdapter.GenericHolder genericHolder = (FXOTTContentDetailCastAdapter.GenericHolder)holder;
                //Get square image from item
                FXImageModel squareImage = Utilities.findImage(item.getImages(), "square", false);
                // A fresh placeholder drawable is fetched for each bind and shown while Glide
                // loads the portrait.
                Drawable circlePageNoSelected = ContextCompat.getDrawable(context, R.drawable.circle_page_not_selected);
                circlePageNoSelected.setBounds(50,50,50,50);

                // Glide fits the image into the view and then applies CircleTransformation, so the
                // final bitmap is circular; crossFade animates the switch from the placeholder.
                Glide.with(context)
                        .load(Utilities.imageUrlGenerator(context, squareImage.get_id(), squareImage.getType(), 0.25f))
                        .placeholder(circlePageNoSelected)
                        .crossFade()
                        .fitCenter()
                        .bitmapTransform(new CircleTransformation(context))
                        .into(genericHolder.image);

                // A non-empty short name wins; otherwise the name is the first name plus a space,
                // then the last name. Example: short name "", first "Ana", last "Ruiz" gives "Ana
                // Ruiz". First "Ana" with no last name gives "Ana " with a trailing space. No name
                // object gives an empty string.
                String name = "";
                if(item.getName() != null && item.getName().getShortName() != null && !item.getName().getShortName().isEmpty()){

                    name = item.getName().getShortName();

                } else {
                    if(item.getName() != null && item.getName().getFirst() != null){
                        name = item.getName().getFirst()+" ";
                    }

                    if(item.getName() != null && item.getName().getLast() != null){
                        name += item.getName().getLast();
                    }
                }

                // Styles are reapplied on each bind because a recycled holder may come from any
                // row.
                NuncheeThemes.applyStyle(genericHolder.title, "FONT_REGULAR", "H5");
                NuncheeThemes.applyStyle(genericHolder.subtitle, "FONT_REGULAR", "H6");


                genericHolder.title.setText(name);
                // The color is computed once here and reused for both title and subtitle.
                int textColorDescription = NuncheeThemes.getTextColorByColor(Utilities.getColor(20004));
                genericHolder.title.setTextColor(textColorDescription);

                // A role is turned into display text with getStringFromHash. Without a role the
                // text is cleared but visibility is left unchanged, so the view stays as its
                // layout or a previous bind set it.
                if (item.getRole() != null) {
                    genericHolder.subtitle.setText(Utilities.getStringFromHash(item.getRole()));
                    genericHolder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    genericHolder.subtitle.setText("");
                }

                genericHolder.subtitle.setTextColor(textColorDescription);
            }
        }
    }

    private void setViewHolder(int position, RecyclerView.ViewHolder holder){
        setData(position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 0, so onCreateViewHolder ignores viewType.
        return 0;
    }

    class GenericHolder extends RecyclerView.ViewHolder {
        View itemView;
        FXTextView title, subtitle;
        ImageView image;

        /**
         * Retrieves all the item views
         *
         * @param itemView - Current view of the item (ie.: Layout of the recycler list item).
         */
        public GenericHolder(View itemView) {
            super(itemView);

            // The generic findViewById infers the FXTextView and ImageView types from the field
            // assignments.
            title = itemView.findViewById(R.id.item_ott_contentDetail_cast_title);
            subtitle = itemView.findViewById(R.id.item_ott_contentDetail_cast_subtitle);
            image = itemView.findViewById(R.id.item_ott_contentDetail_cast_image);
            this.itemView = itemView;
        }
    }
}
