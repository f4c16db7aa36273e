/*
 * Extends the generic media model with one image and adds it to the JSON binding, with unknown
 * keys ignored, and to parceling. writeToParcel lets the superclass write its fields first and
 * then appends the image as a Parcelable. The Parcel constructor mirrors this by letting the
 * superclass read first and then reading the image.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsMediaModel extends GenericMediaModel {

    ImageModel image;

    public NewsMediaModel(String id, String _id, HashMap videoUrl, int priority, ImageModel image) {
        // Arguments go to the superclass in the order id, videoUrl, _id, priority, which differs
        // from this constructor's parameter order.
        super(id, videoUrl, _id, priority);
        this.image = image;
    }

    public NewsMediaModel(){}

    public NewsMediaModel(ImageModel image){
        this.image = image;
    }

    /**
     * Reads only the superclass fields from the parcel and takes the image from the argument
     * instead.
     */
    public NewsMediaModel(Parcel in, ImageModel image) {
        super(in);
        this.image = image;
    }

    public ImageModel getImage() {
        return image;
    }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try{
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.image, flags);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    protected NewsMediaModel(Parcel in) {
        super(in);
        try{
            // ImageModel's class loader lets readParcelable resolve the class name stored by
            // writeParcelable; if reading fails, the error is only printed and image stays null.
            this.image = in.readParcelable(ImageModel.class.getClassLoader());
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public static final Creator<NewsMediaModel> CREATOR = new Creator<NewsMediaModel>() {
        @Override
        public NewsMediaModel createFromParcel(Parcel source) {
            return new NewsMediaModel(source);
        }

        @Override
        public NewsMediaModel[] newArray(int size) {
            return new NewsMediaModel[size];
        }
    };
}
