/*
 * Holds the settings of one navigation bar button (an integer icon, a side, an action string, a
 * type and an image model) so Android can pass it between components as a Parcelable. Callers fill
 * it through the full constructor, or through the no-argument constructor and the setters.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds
 * them in the same order.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarButton;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

public class NavBarButtonProp implements Parcelable {
    int icon;
    String side;
    String triggerdAction;
    String type;
    FXImageModel iconDefinition;

    public NavBarButtonProp(int icon, String side, String triggerdAction, String type, FXImageModel iconDefinition) {
        this.icon = icon;
        this.side = side;
        this.triggerdAction = triggerdAction;
        this.type = type;
        this.iconDefinition = iconDefinition;
    }

    public NavBarButtonProp(){

    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getTriggerdAction() {
        return triggerdAction;
    }

    public void setTriggerdAction(String triggerdAction) {
        this.triggerdAction = triggerdAction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FXImageModel getIconDefinition() {
        return iconDefinition;
    }

    public void setIconDefinition(FXImageModel iconDefinition) {
        this.iconDefinition = iconDefinition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.icon);
        dest.writeString(this.side);
        dest.writeString(this.triggerdAction);
        dest.writeString(this.type);
        dest.writeParcelable(this.iconDefinition, flags);
    }

    protected NavBarButtonProp(Parcel in) {
        this.icon = in.readInt();
        this.side = in.readString();
        this.triggerdAction = in.readString();
        this.type = in.readString();
        // The FXImageModel class loader lets the Parcel find that class when it rebuilds the
        // nested image. A null iconDefinition written by writeParcelable comes back as null.
        this.iconDefinition = in.readParcelable(FXImageModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<NavBarButtonProp> CREATOR = new Parcelable.Creator<NavBarButtonProp>() {
        @Override
        public NavBarButtonProp createFromParcel(Parcel source) {
            return new NavBarButtonProp(source);
        }

        @Override
        public NavBarButtonProp[] newArray(int size) {
            return new NavBarButtonProp[size];
        }
    };
}
