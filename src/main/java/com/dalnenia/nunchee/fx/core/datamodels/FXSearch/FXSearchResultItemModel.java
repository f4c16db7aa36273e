/*
 * Describes one entry in a search result: an id, a type label, title and description maps, a
 * deeplink string, images, and a nested object with fuller details. Jackson fills it through the
 * empty constructor and setters and ignores unknown JSON keys. The class can also travel inside a
 * Parcel, where the nested object and the images are written through their own Parcelable code.
 * The write side and the read side share a fixed field order, and both must keep it.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXSearchResultItemModel implements Parcelable{
    String __id;
    HashMap typeDisplayName;
    HashMap title;
    HashMap description;
    String deeplink;
    FXImageModel[] images;
    FXSearchResultObjectModel innerObject;

    public FXSearchResultItemModel(
            String __id,
            HashMap typeDisplayName,
            HashMap title,
            HashMap description,
            String deeplink,
            FXImageModel[] images,
            FXSearchResultObjectModel innerObject){
        this.__id = __id;
        this.typeDisplayName = typeDisplayName;
        this.title = title;
        this.description = description;
        this.deeplink = deeplink;
        this.images = images;
        this.innerObject = innerObject;
    }

    public FXSearchResultItemModel(){}

    public String get__id() {
        return __id;
    }

    public void set__id(String __id) {
        this.__id = __id;
    }

    public HashMap getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setTypeDisplayName(HashMap typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public HashMap getDescription() {
        return description;
    }

    public void setDescription(HashMap description) {
        this.description = description;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public FXImageModel[] getImages() {
        return images;
    }

    public void setImages(FXImageModel[] images) {
        this.images = images;
    }

    public FXSearchResultObjectModel getInnerObject() {
        return innerObject;
    }

    public void setInnerObject(FXSearchResultObjectModel innerObject) {
        this.innerObject = innerObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven values go out as id, type name, title, description, deeplink, images, inner
        // object, and the Parcel constructor must read them back in that same order or every later
        // field gets the wrong bytes.
        dest.writeString(this.__id);
        // The three maps travel by Java serialization, so a null map is allowed, but every key and
        // value inside must be Serializable.
        dest.writeSerializable(this.typeDisplayName);
        dest.writeSerializable(this.title);
        dest.writeSerializable(this.description);
        dest.writeString(this.deeplink);
        dest.writeTypedArray(this.images, flags);
        dest.writeParcelable(this.innerObject, flags);
    }

    protected FXSearchResultItemModel(Parcel in) {
        this.__id = in.readString();
        this.typeDisplayName = (HashMap) in.readSerializable();
        this.title = (HashMap) in.readSerializable();
        this.description = (HashMap) in.readSerializable();
        this.deeplink = in.readString();
        this.images = in.createTypedArray(FXImageModel.CREATOR);
        // readParcelable first reads the class name that writeParcelable stored, then finds that
        // class through the given loader, and a null inner object comes back as null.
        this.innerObject = in.readParcelable(FXSearchResultObjectModel.class.getClassLoader());
    }

    public static final Creator<FXSearchResultItemModel> CREATOR = new Creator<FXSearchResultItemModel>() {
        @Override
        public FXSearchResultItemModel createFromParcel(Parcel source) {
            return new FXSearchResultItemModel(source);
        }

        @Override
        public FXSearchResultItemModel[] newArray(int size) {
            return new FXSearchResultItemModel[size];
        }
    };
}
