/*
 * Holds the views of the navigation drawer's header row and offers static helpers around it. The
 * constructor looks up the title, subtitle, header image and background image once, so binding
 * code can set them directly. The static methods compute a container height from a dimension
 * resource and answer section queries that take a DrawerHeader.
 */
package com.dalnenia.nunchee.fx.cinematics.Adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerHeader;
import com.dalnenia.nunchee.fx.cinematics.R;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

public class DraweHeaderAdapter extends RecyclerView.ViewHolder {
    public final String TAG = DraweHeaderAdapter.class.getSimpleName();

    public RelativeLayout parent_container;
    public FXTextView headerSubTitle, headerTitle;

    public ImageView backgroundImage, headerImage;

    View itemView;


    public DraweHeaderAdapter(View v, DrawerHeader drawerHeader, Context context) {
        super(v);
        this.itemView = v;
        this.headerTitle = itemView.findViewById(R.id.item_drawer_header_title);
        this.headerSubTitle = itemView.findViewById(R.id.item_drawer_header_subTitle);
        this.headerImage = itemView.findViewById(R.id.item_drawer_header_image);
        this.backgroundImage = itemView.findViewById(R.id.item_drawer_header_backgroundImage);
    }


    /**
     * Returns half of the drawer_layout dimension in pixels, so 600 px gives 300.0. The context
     * must be an Activity, because it is cast to one to reach the window manager.
     */
    public static float containerHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (float) (context.getResources().getDimension(R.dimen.drawer_layout) / 2.0);
    }

    public static String getSectionName(int sectionIndex, DrawerHeader drawerHeader) {
        return "";
    }

    public static long getSectionInterval(int sectionIndex, DrawerHeader drawerHeader) {
        return 0;
    }

    /**
     * Ignores the index and returns the same header that was passed in.
     */
    public static DrawerHeader getSection(int sectionIndex, DrawerHeader drawerHeader) {
        return drawerHeader;
    }

    /**
     * Half-open range test: between(4, 0, 5) is true and between(5, 0, 5) is false.
     */
    public static boolean between(int i, int minValueInclusive, int maxValueExclusive) {
        return i >= minValueInclusive && i < maxValueExclusive;
    }

}
