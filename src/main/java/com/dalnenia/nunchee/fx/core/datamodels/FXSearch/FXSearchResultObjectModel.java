/*
 * Holds the detailed object nested in a search result item: id, title map, description, release
 * date, tags, staff list and images. Jackson fills it from JSON through the empty constructor and
 * setters and skips unknown keys. For the Parcel it uses four kinds of write: plain strings, Java
 * serialization for the title map, nested Parcelables for description and date, and typed arrays
 * for staff and images. All of them are written and read in one shared order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXSearchResultObjectModel implements Parcelable {
    String _id;
    HashMap title;
    FXDescription description;
    FXDate releaseDate;
    String[] tags;
    FXStaffModel[] staff;
    FXImageModel[] images;

    public FXSearchResultObjectModel(
            String _id,
            HashMap title,
            FXDescription description,
            FXDate releaseDate,
            String[] tags,
            FXStaffModel[] staff,
            FXImageModel[] images){
        this._id = _id;
        this.title = title;
        this.description = description;
        this.releaseDate = releaseDate;
        this.tags = tags;
        this.staff = staff;
        this.images = images;
    }

    public FXSearchResultObjectModel(){}

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public FXDescription getDescription() {
        return description;
    }

    public void setDescription(FXDescription description) {
        this.description = description;
    }

    public FXDate getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(FXDate releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public FXStaffModel[] getStaff() {
        return staff;
    }

    public void setStaff(FXStaffModel[] staff) {
        this.staff = staff;
    }

    public FXImageModel[] getImages() {
        return images;
    }

    public void setImages(FXImageModel[] images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes run id, title, description, release date, tags, staff, images, and the Parcel
        // constructor follows this order, so any new field must go in at the same position on both
        // sides.
        dest.writeString(this._id);
        dest.writeSerializable(this.title);
        dest.writeParcelable(this.description, flags);
        dest.writeParcelable(this.releaseDate, flags);
        // writeStringArray stores the length and then each string, and createStringArray returns
        // null for a null array.
        dest.writeStringArray(this.tags);
        dest.writeTypedArray(this.staff, flags);
        dest.writeTypedArray(this.images, flags);
    }

    protected FXSearchResultObjectModel(Parcel in) {
        this._id = in.readString();
        this.title = (HashMap) in.readSerializable();
        // Description and release date each carry their class name in the Parcel, so reading needs
        // a class loader that can find them, and here each type's own loader is used.
        this.description = in.readParcelable(FXDescription.class.getClassLoader());
        this.releaseDate = in.readParcelable(FXDate.class.getClassLoader());
        this.tags = in.createStringArray();
        // Staff entries are rebuilt through FXStaffModel.CREATOR with no class name stored, so any
        // extra data a subclass wrote would not be read back.
        this.staff = in.createTypedArray(FXStaffModel.CREATOR);
        this.images = in.createTypedArray(FXImageModel.CREATOR);
    }

    public static final Creator<FXSearchResultObjectModel> CREATOR = new Creator<FXSearchResultObjectModel>() {
        @Override
        public FXSearchResultObjectModel createFromParcel(Parcel source) {
            return new FXSearchResultObjectModel(source);
        }

        @Override
        public FXSearchResultObjectModel[] newArray(int size) {
            return new FXSearchResultObjectModel[size];
        }
    };
}
