/*
 * Carries a whole search response: a time value, the result items, the section descriptors and
 * pagination data, read from JSON by Jackson with unknown keys ignored. As a Parcelable it writes
 * the time first, then the two typed arrays, then pagination. The Parcel constructor reads them
 * back in that order and uses each element type's CREATOR to rebuild the arrays.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXSearchResultModel implements Parcelable {
    /**
     * This is a primitive double, so a response without this key leaves it at 0.0 rather than
     * null.
     */
    double time;
    FXSearchResultItemModel[] items;
    FXSearchSections[] sections;
    FXPagination pagination;

    public FXSearchResultModel(
            double time,
            FXSearchResultItemModel[] items,
            FXSearchSections[] sections,
            FXPagination pagination){
        this.time = time;
        this.items = items;
        this.sections = sections;
        this.pagination = pagination;
    }

    public FXSearchResultModel(){}

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public FXSearchResultItemModel[] getItems() {
        return items;
    }

    public void setItems(FXSearchResultItemModel[] items) {
        this.items = items;
    }

    public FXSearchSections[] getSections() {
        return sections;
    }

    public void setSections(FXSearchSections[] sections) {
        this.sections = sections;
    }

    public FXPagination getPagination() {
        return pagination;
    }

    public void setPagination(FXPagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.time);
        // Each array is written as its length followed by each element. A null array is written as
        // length -1 and comes back as null, while an empty array comes back empty.
        dest.writeTypedArray(this.items, flags);
        dest.writeTypedArray(this.sections, flags);
        dest.writeParcelable(this.pagination, flags);
    }

    protected FXSearchResultModel(Parcel in) {
        this.time = in.readDouble();
        this.items = in.createTypedArray(FXSearchResultItemModel.CREATOR);
        this.sections = in.createTypedArray(FXSearchSections.CREATOR);
        this.pagination = in.readParcelable(FXPagination.class.getClassLoader());
    }

    public static final Creator<FXSearchResultModel> CREATOR = new Creator<FXSearchResultModel>() {
        @Override
        public FXSearchResultModel createFromParcel(Parcel source) {
            return new FXSearchResultModel(source);
        }

        @Override
        public FXSearchResultModel[] newArray(int size) {
            return new FXSearchResultModel[size];
        }
    };
}
