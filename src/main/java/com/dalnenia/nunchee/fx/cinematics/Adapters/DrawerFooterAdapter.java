/*
 * Fills the drawer footer row as soon as the holder is built, so no bind step is needed
 * afterwards. It shows the app name, the installed version, a build-variant label and the
 * signed-in user's id. The version and name come from the package manager through the application
 * context, and the colors come from the shared Utilities palette. The id comes from the cached
 * UserProfile. The static section helpers mirror those of the header holder.
 */
package com.dalnenia.nunchee.fx.cinematics.Adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerHeader;
import com.dalnenia.nunchee.fx.cinematics.R;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

public class DrawerFooterAdapter extends RecyclerView.ViewHolder {

    public FXTextView appName, appVersion, buildVariant, userID, poweredBy;

    View itemView;


    public DrawerFooterAdapter(View v) {
        super(v);
        this.itemView = v;
        this.appName = itemView.findViewById(R.id.item_drawer_footer_appName);
        this.appVersion = itemView.findViewById(R.id.item_drawer_footer_version);
        this.poweredBy = itemView.findViewById(R.id.item_drawer_footer_poweredBy);
        this.userID = itemView.findViewById(R.id.item_drawer_footer_userID);

        // If the package lookup fails, the stack trace is printed and the version text stays as
        // inflated from the layout.
        try {
            final PackageInfo pInfo = FXCoreApplication.getAppContext().getPackageManager().getPackageInfo(FXCoreApplication.getAppContext().getPackageName(), 0);
            final String version = pInfo.versionName;
            appVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both branches look up the same view. Outside debug builds it is made INVISIBLE rather
        // than GONE, so it still takes up its space in the layout.
        if (Utilities.isDebug())
            buildVariant = itemView.findViewById(R.id.item_drawer_footer_buildVariant);
        else {
            buildVariant = itemView.findViewById(R.id.item_drawer_footer_buildVariant);
            buildVariant.setVisibility(View.INVISIBLE);
        }

        //General Color
        poweredBy.setTextColor(Utilities.getColor(20004));
        appVersion.setTextColor(Utilities.getColor(20004));
        buildVariant.setTextColor(Utilities.getColor(20004));

        // The name is the application label, which getApplicationName below resolves through the
        // package manager.
        appName.setText(getApplicationName(FXCoreApplication.getAppContext()));
        appName.setTextColor(Utilities.getColor(20004));

        // The id line is set only when a profile with a friendlyId entry exists; otherwise the
        // layout's own text stays. %.0f needs a floating-point value and rounds it, so 12345.0
        // becomes "12345" and 7.6 becomes "8".
        UserProfile userProfile = UserProfile.getProfile();
        if (userProfile != null && userProfile.getData() != null &&  userProfile.getData().containsKey("friendlyId")) {
            userID.setText(FXCoreApplication.getInstance().getString(R.string.user_id) + " " +String.format("%.0f",userProfile.getData().get("friendlyId")));
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getSectionName(int sectionIndex, DrawerHeader drawerHeader) {
        return "";
    }

    public static long getSectionInterval(int sectionIndex, DrawerHeader drawerHeader) {
        return 0;
    }

    public static DrawerHeader getSection(int sectionIndex, DrawerHeader drawerHeader) {
        return drawerHeader;
    }

    /**
     * Half-open range test: between(3, 3, 4) is true and between(4, 3, 4) is false.
     */
    public static boolean between(int i, int minValueInclusive, int maxValueExclusive) {
        return i >= minValueInclusive && i < maxValueExclusive;
    }
}
