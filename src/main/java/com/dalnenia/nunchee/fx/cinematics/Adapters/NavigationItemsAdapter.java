/*
 * Adapter for the navigation drawer list. Each DrawerItem row shows text, an icon, an optional
 * colour indicator, a selected highlight and a separator, and a tap sends either a local broadcast
 * or a deep-link view intent. The same adapter supplies the sticky header: one header view built
 * from the DrawerHeader given to the constructor. It also supplies a footer view. The highlighted
 * row is the one whose position equals drawerProps' selected index. Two static loadImage helpers
 * load images with Glide, either by local resource name or through a generated remote URL.
 */
package com.dalnenia.nunchee.fx.cinematics.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerHeader;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerItem;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerProps;
import com.dalnenia.nunchee.fx.cinematics.R;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;

public class NavigationItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<DraweHeaderAdapter>,FooterAdapter<DrawerFooterAdapter> {

    private static final String TAG = NavigationItemsAdapter.class.getSimpleName();
    private static final String MODE_IMAGE_KIND_REMOTE = "remote";
    private static final String MODE_IMAGE_KIND_LOCAL = "local";
    private static final String MODE_IMAGE_KIND_CORE = "core";
    /**
     * Holds the caller's list itself, since the constructor assigns the reference without copying
     * it. Changes the caller makes show up once the adapter is notified.
     */
    private ArrayList<DrawerItem> items = new ArrayList<>();
    private Context context;
    private DrawerLayout   drawerLayout;
    private final DrawerHeader header;
    DrawerProps              drawerProps;

    public NavigationItemsAdapter(Context context, ArrayList<DrawerItem> itemsArray, DrawerLayout drawerLayout, DrawerHeader header_,DrawerProps drawerProps) {

        this.items = itemsArray;
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.header = header_;
        this.drawerProps = drawerProps;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_layout_item_constraint, parent, false);
        RecyclerView.ViewHolder vh = new GenericHolder(v);
        return vh;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public long getFooterId(int position) {
        // Every position reports the same footer id, the last index, e.g. 5 items give 4.
        return items.size()-1;
    }

    @Override
    public DrawerFooterAdapter onCreateFooterViewHolder(ViewGroup parent) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_drawer_footer, parent, false);
        ImageView footerImage = view.findViewById(R.id.item_drawer_footer_image);

        return new DrawerFooterAdapter(view);
    }

    @Override
    public void onBindFooterViewHolder(DrawerFooterAdapter footerHolder, int position) {

    }

    private void  setData(int position, RecyclerView.ViewHolder holder) {
        final DrawerItem item = items.get(position);
        if (item != null) {
            final GenericHolder viewHolder = (GenericHolder) holder;

            viewHolder.text.setText(Utilities.getStringFromHash(item.getText()));
            // The default colour is set first, so it applies whenever the item colour is missing
            // or cannot be parsed.
            viewHolder.text.setTextColor(Utilities.getColor(20002));
            if (item.getTextColor() != null && !item.getTextColor().isEmpty()) {

                try {
                    // Color.parseColor throws IllegalArgumentException on a malformed string such
                    // as "red1", which the catch turns into the default colour.
                    viewHolder.text.setTextColor(Color.parseColor(item.getTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.text.setTextColor(Utilities.getColor(20002));
                }

            } else {
                viewHolder.text.setTextColor(Utilities.getColor(20002));
            }

            try {

                // The icon is hidden with GONE when the item has none, so a recycled row does not
                // keep an old icon visible.
                if (item.getIcon() != null) {

                    Utilities.loadImage(context, viewHolder.icon, item.getIcon().get_id(), 0, item.getIcon().getType(), item.getIcon().getMode(),0);
                    viewHolder.icon.setVisibility(View.VISIBLE);

                } else if (item.getIcon() == null) {

                    viewHolder.icon.setVisibility(View.GONE);
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if(item.getIconColor()!=null && !item.getIconColor().isEmpty()) {
                // This parseColor is outside any try, so a malformed iconColor throws out of the
                // bind.
                viewHolder.icon.setColorFilter(Color.parseColor(item.getIconColor()), PorterDuff.Mode.SRC_IN);
            }

            Utilities.setRippleToView(viewHolder.itemView, 20002, 20001);
            // setBackground exists only from API 16 (JELLY_BEAN). Older versions need the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.itemView.setBackground(Utilities.getAdaptiveRippleDrawable(
                        20002, 20001));
            }else{
                viewHolder.itemView.setBackgroundDrawable(Utilities.getAdaptiveRippleDrawable(
                        20002, 20001));
            }


            // Clears any listener left by a previous binding, so a recycled row that now shows a
            // non-selectable item does not react to taps.
            viewHolder.itemView.setOnClickListener(null);
            if (item.isSelectable()) {

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // firingTrigger wins over deepLink when both are set. Only the
                            // broadcast path closes the drawer.
                            if (item.getFiringTrigger() != null) {
                                Log.d(TAG,"firingTrigger "+item.getFiringTrigger());
                                // The trigger string becomes the intent action, so receivers
                                // registered for that action with LocalBroadcastManager get it
                                // inside this app.
                                Intent mInfoIntent = new Intent(item.getFiringTrigger());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(mInfoIntent);
                                drawerLayout.closeDrawer(Gravity.LEFT);
                            } else if (item.getDeepLink() != null) {

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(item.getDeepLink()));
                                // NEW_TASK is needed because the context may not be an Activity,
                                // and startActivity from a non-Activity context requires it.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);

                            }

                        } catch (Exception e) {
                            // Catches failures such as ActivityNotFoundException when no app
                            // handles the deep link.
                            e.printStackTrace();
                        }

                    }
                });
            }



            if (item.getColorIndicator() != null) {
                viewHolder.selectedIdicator.setVisibility(View.VISIBLE);
                viewHolder.selectedIdicator.setBackgroundColor(Color.parseColor(item.getColorIndicator()));

            }


            // selectedIndex is a nullable Integer. When it is null, no row is highlighted.
            if (drawerProps.getSelectedIndex() != null && drawerProps.getSelectedIndex().intValue() == position) {
                if (item.getSelectedBackgroundColor() != null && !item.getSelectedBackgroundColor().isEmpty()) {
                    try {
                        // A malformed colour leaves the background untinted, but the selected view
                        // is still shown.
                        viewHolder.selected.getBackground().setColorFilter(Color.parseColor(item.getSelectedBackgroundColor()), PorterDuff.Mode.SRC_IN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                viewHolder.selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selected.setVisibility(View.INVISIBLE);

            }

            // The separator is null-checked because findViewById returns null if the inflated
            // layout lacks that id.
            if (item.isSeparator() && viewHolder.separator!=null) {
                viewHolder.separator.setVisibility(View.VISIBLE);
                // The separator is tinted black at 20% alpha.
                viewHolder.separator.getBackground().setColorFilter(
                        Utilities.getColorWithAlpha(Color.BLACK, 0.2f), PorterDuff.Mode.SRC_IN);

            } else if (!item.isSeparator() && viewHolder.separator!=null) {
                viewHolder.separator.setVisibility(View.INVISIBLE);

            }



        }
    }

    /**
     * Chooses a source by mode, compared case-insensitively. "local" and "core" resolve imageUrl
     * as a drawable resource name in this package, and "remote" builds a URL. Any other mode loads
     * nothing, and a null mode throws NullPointerException. The loaded image is set as the view's
     * background, not its image content.
     */
    public static void loadImage(final Context mContext, final ImageView intoView,final String imageUrl,
                                  final int defaultImageResource, final String type, String mode)
    {

    if(mode.equalsIgnoreCase(MODE_IMAGE_KIND_LOCAL))
        {

            // getIdentifier returns 0 for an unknown name, in which case Glide falls back to the
            // error resource.
            final int resImgId = mContext.getResources().getIdentifier(imageUrl,
                    "drawable", mContext.getPackageName());

            Glide
                    .with(mContext)
                    .load(resImgId)
                    .crossFade()
                    .error(defaultImageResource)
                    .centerCrop()
                    .into(new ViewTarget<ImageView, GlideDrawable>(intoView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                            intoView.setBackground(resource);
                        }
                    });
        }
        else if(mode.equalsIgnoreCase(MODE_IMAGE_KIND_CORE))
        {
            final int resImgId = mContext.getResources().getIdentifier(imageUrl,
                    "drawable", mContext.getPackageName());

            Glide
                    .with(mContext)
                    .load(resImgId)
                    .crossFade()
                    .centerCrop()
                    .error(defaultImageResource)
                    .into(new ViewTarget<ImageView, GlideDrawable>(intoView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                            intoView.setBackground(resource);
                        }
                    });
        }
        else if(mode.equalsIgnoreCase(MODE_IMAGE_KIND_REMOTE))
        {
            Glide
                    .with(mContext)
                    .load(Utilities.imageUrlGenerator(mContext, imageUrl, type, "0.4"))
                    .placeholder(defaultImageResource)
                    .crossFade()
                    .centerCrop()
                    .error(defaultImageResource)
                    .into(new ViewTarget<ImageView, GlideDrawable>(intoView) {
                              @Override
                              public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                                  intoView.setBackground(resource);
                              }

                              @Override
                              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                  // Calling super keeps the default failure handling of
                                  // ViewTarget.
                                  super.onLoadFailed(e, errorDrawable);
                              }

                          }
                    );
        }


    }

    private void setViewHolder(int position, RecyclerView.ViewHolder holder) {
        this.setData(position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.setViewHolder(position, holder);
    }
    class GenericHolder extends RecyclerView.ViewHolder {
        TextView          text;
        ImageView         icon;
        RelativeLayout    separator;
        RelativeLayout    selectedIdicator;
        RelativeLayout    selected;
        View              itemView;

        public GenericHolder(View itemView) {
            super(itemView);
            text               = (TextView) itemView.findViewById(R.id.navigation_title);
            icon               = itemView.findViewById(R.id.navigation_icon);
            separator          = itemView.findViewById(R.id.item_drawer_separator);
            selectedIdicator   = itemView.findViewById(R.id.item_drawer_selectedIndicator);
            selected           = itemView.findViewById(R.id.item_drawer_selected);

            this.itemView   = itemView;

        }

    }


    /*
     * Sticky Header Methods
     */

    @Override
    public long getHeaderId(int position) {
        return DraweHeaderAdapter.getSectionInterval(position, header);
    }

    @Override
    public DraweHeaderAdapter onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_drawer_header, parent, false);
        view.setBackgroundColor(Utilities.getColor(20002));

        // The holder gets the same header object that every header binding uses.
        return new DraweHeaderAdapter(view, header, parent.getContext());
    }

    @Override
    public void onBindHeaderViewHolder(DraweHeaderAdapter viewholder, int position) {

        // Uses the header captured at construction rather than anything tied to the position, so
        // every header binding shows the same content.
        DrawerHeader header = this.header;
        ObjectMapper oMapper = new ObjectMapper();
        try {
            Log.d(TAG, "" + oMapper.writeValueAsString(header));
        } catch (JsonProcessingException e) {

        }
        if (header != null) {


            try {
                Log.d(TAG, "onBindHeaderViewHolder: userTEST" + oMapper.writeValueAsString(UserProfile.getProfile()));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            Log.e(TAG, "viewholder with: " + viewholder.itemView.getWidth());

            // Once the header is non-null, a title and subtitle are required, since both are
            // dereferenced without checks.
            viewholder.headerTitle.setText(header.getTitle().getValueFrom(1).toString());
            viewholder.headerSubTitle.setText(header.getSubtitle().getValueFrom(1).toString());

            if (header.getMainImage() != null) {
                // Passes the application context, not the adapter's, to the four-argument loader.
                // R.drawable.square1x1 serves as the error image and also sets the image type.
                loadImage(FXCoreApplication.getInstance(), viewholder.headerImage,
                        Utilities.getPropertyValue(header.getMainImage(), "hola", 1), R.drawable.square1x1);
            }

            viewholder.headerTitle.setTextColor(Utilities.getColor(20003));
            viewholder.headerSubTitle.setTextColor(Utilities.getColor(20003));
            viewholder.headerTitle.setVisibility(View.VISIBLE);


            try {
                if (viewholder.backgroundImage != null && header.getBackgroundImage() != null && header.getBackgroundImage().get_id() != null)
                {

                    // The background image id is treated as a drawable name. If it is not found,
                    // the id is 0, getDrawable throws Resources.NotFoundException, and the catch
                    // skips the background image.
                    int resImgId = context.getResources().getIdentifier(header.getBackgroundImage().get_id(),
                            "drawable", context.getPackageName());
                    viewholder.backgroundImage.setBackground(ContextCompat.getDrawable(context, resImgId));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A non-empty header colour replaces the default background. Unlike the item text
            // colour, a malformed value is not caught here.
            if (viewholder != null && header.getBackgroundColor() != null && !header.getBackgroundColor().equals("")) {
                viewholder.itemView.setBackgroundColor(Color.parseColor(header.getBackgroundColor()));
            } else
            {
                viewholder.itemView.setBackgroundColor(Utilities.getColor(20002));
            }


        }




    }
    /**
     * Loads the URL built from imageUrl into the view's image content with fitCenter. The image
     * type comes from defaultImageResource, and that resource is also shown on error.
     */
    public static void loadImage(final Context mContext, final ImageView intoView, final String imageUrl,final int defaultImageResource) {

        Glide
                .with(mContext)
                .load(Utilities.imageUrlGenerator(mContext, imageUrl, Utilities.getImageTypeFromDrawableRes(defaultImageResource), "100"))
                .crossFade()
                .fitCenter()

                .error(defaultImageResource)
                .into(intoView);

    }

}
