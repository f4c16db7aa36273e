package com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

/**
 * Image of a news media item or clip (a thumbnail): the generic image model (_id, mode, type).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageModel extends FXImageModel {

    public ImageModel() {
    }

    protected ImageModel(Parcel in) {
        super(in);
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
