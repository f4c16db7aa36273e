/*
 * Push notification data: a numeric id, message, deep link and title. It is built only through the
 * four-argument constructor or from a Parcel, since there is no no-argument constructor, and it is
 * passed between Android components as a Parcelable.
 */
package com.dalnenia.nunchee.fx.core.datamodels.Notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push notification shown by the app.
 */
public class NotificationModel implements Parcelable {
    private int notificationID;
    private String message;
    private String deepLink;
    private String title;

    public NotificationModel(int notificationID, String message, String deepLink, String title) {
        this.notificationID = notificationID;
        this.message = message;
        this.deepLink = deepLink;
        this.title = title;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id comes first, then message, deepLink and title. The Parcel constructor reads
        // in exactly this order, and readInt would misread the data if the id moved.
        dest.writeInt(this.notificationID);
        dest.writeString(this.message);
        dest.writeString(this.deepLink);
        dest.writeString(this.title);
    }

    protected NotificationModel(Parcel in) {
        // Mirrors writeToParcel field by field.
        this.notificationID = in.readInt();
        this.message = in.readString();
        this.deepLink = in.readString();
        this.title = in.readString();
    }

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
