/*
 * Builds and shows a pop-up of selectable options anchored to a view. Builder collects the anchor,
 * style and gravity. build wires the layout, the caller's adapter and the prop texts into a
 * focusable PopupWindow. The action button stores the selected option keys in the user options
 * under the prop's preference key, closes the pop-up and sends a local REFRESH broadcast. show
 * places the window above or below the anchor according to the gravity.
 */
package com.dalnenia.nunchee.fx.cinematics.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.cinematics.Adapters.NavDrawerSelectorAdapter;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarSelector.NavBarSelectorProps;
import com.dalnenia.nunchee.fx.cinematics.R;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeButton;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pop-up anchored to the toolbar selector icon (NavBarSelector prop): lists the options of the prop
 * and, with its action button, stores the chosen ones in the user options under the prop's preference
 * key and tells the modules to refresh (after xizzhu's simple-tool-tip, Apache License 2.0).
 */
public class ToolTipView {

    /** Tells the host when the pop-up goes away. */
    public interface TooltipEvents {
        /**
         * Called on every dismissal, whether from a touch outside or from the action button after
         * saving.
         */
        void onDismissListener();
    }

    private final View anchor;
    private final int gravity;
    private final PopupWindow popupWindow;

    private ToolTipView(Builder builder, final NavDrawerSelectorAdapter adapter, final NavBarSelectorProps props,
                        FragmentManager fragmentManager, final TooltipEvents events, final Activity activity) {
        this.anchor = builder.anchor;
        this.gravity = builder.gravity;

        // Inflated with no parent, so the layout root's params are not applied and the popup's
        // width and height decide the size.
        View content = LayoutInflater.from(builder.context).inflate(R.layout.dialog_nav_drawer_selector, null);
        ToolTip toolTip = builder.toolTip;
        // Without a ToolTip, the layout keeps its own padding and background.
        if (toolTip != null) {
            // Reorders ToolTip's left, right, top, bottom into View.setPadding's left, top, right,
            // bottom.
            content.setPadding(toolTip.getLeftPadding(), toolTip.getTopPadding(), toolTip.getRightPadding(), toolTip.getBottomPadding());
            content.setBackgroundColor(toolTip.getBackgroundColor());
        }
        // With a ToolTip, the text colour is derived from its background so the text stays
        // readable. Without one, a fixed colour from Utilities is used.
        int textColor = toolTip != null ? NuncheeThemes.getTextColorByColor(toolTip.getBackgroundColor()) : Utilities.getColor(20004);

        FXTextView title = content.findViewById(R.id.dialog_nav_drawer_selector_title);
        title.setText(Utilities.getStringFromHash(props.getTitle()));
        title.setTextColor(textColor);

        RecyclerView options = content.findViewById(R.id.dialog_nav_drawer_selector_recyclerView);
        options.setLayoutManager(new LinearLayoutManager(activity));
        options.setAdapter(adapter);

        // Width is 85% of the screen, for example 918 px on a 1080 px screen, truncated to an int.
        // The height wraps the content, and the window is created focusable.
        popupWindow = new NuncheePopUpWindow(content, (int) (Utilities.getScreenWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside touch, so a tap outside the window
        // dismisses it. Without a ToolTip it is colour 0.
        popupWindow.setBackgroundDrawable(new ColorDrawable(toolTip != null ? toolTip.getBackgroundColor() : 0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (events != null) {
                    events.onDismissListener();
                }
            }
        });

        FXNuncheeButton actionButton = content.findViewById(R.id.dialog_nav_drawer_selector_button);
        actionButton.setText(Utilities.getStringFromHash(props.getActionButtonTitle()));
        actionButton.setTextColor(textColor);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> selected = adapter.getSelectedOptions();
                // If a choice is required and nothing is selected, the click is ignored and the
                // pop-up stays open.
                if (props.isSelectionRequired() && (selected == null || selected.isEmpty())) {
                    return;
                }
                // The selection is saved before the dismissal and the broadcast, so receivers of
                // REFRESH already see the new options.
                saveSelection(props.getPreferenceKey(), selected);
                popupWindow.dismiss();
                // LocalBroadcastManager delivers the intent only to receivers registered in this
                // process.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(EventsHandler.REFRESH));
            }
        });
    }

    /**
     * Stores only the keys of the selected map, as a list that replaces any earlier list under the
     * key. For example, {"a":"A","b":"B"} becomes ["a","b"] in HashMap iteration order. When no
     * options are stored yet, a new object with an empty map is started, and a null selection
     * stores an empty list.
     */
    private static void saveSelection(String preferenceKey, HashMap<String, String> selected) {
        FXUserOptions userOptions = FXUserOptions.getUserOptions();
        if (userOptions == null || userOptions.getUserOptionsHash() == null) {
            userOptions = new FXUserOptions();
            userOptions.setUserOptions(new HashMap());
        }
        userOptions.getUserOptionsHash().put(preferenceKey,
                new ArrayList<>(selected != null ? selected.keySet() : new ArrayList<String>()));
        FXUserOptions.addUserOptions(userOptions);
    }

    public void show() {
        // showAsDropDown places the window below the anchor. For TOP, the content is measured
        // first to get its height, and the y offset moves it up by the anchor height plus that
        // height. For example, anchor 100 and content 400 give -500.
        if (gravity == Gravity.TOP) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + popupWindow.getContentView().getMeasuredHeight()));
        } else {
            // Any gravity other than TOP, including the default BOTTOM, shows the window directly
            // below the anchor.
            popupWindow.showAsDropDown(anchor);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private ToolTip toolTip;
        /**
         * BOTTOM unless withGravity sets another value. Only TOP changes where show places the
         * window.
         */
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * show positions the window against this anchor, so it must be set before show is called.
         */
        public Builder withAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        /** {@link Gravity#BOTTOM} shows the tool tip below the anchor, {@link Gravity#TOP} above it. */
        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ToolTipView build(NavDrawerSelectorAdapter adapter, NavBarSelectorProps props, FragmentManager fragmentManager,
                                 TooltipEvents events, Activity activity) {
            return new ToolTipView(this, adapter, props, fragmentManager, events, activity);
        }
    }
}
