/*
 * Holds one commerce product as Jackson-mapped fields and carries it between Android components as
 * a Parcelable, with unknown JSON keys skipped instead of failing the mapping. writeToParcel
 * writes the nine fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must change together.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceProducts implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances; createFromParcel hands the
     * parcel to the protected constructor, and newArray only allocates a null-filled array of the
     * given size.
     */
    public static final Creator<FXCommerceProducts> CREATOR = new Creator<FXCommerceProducts>() {
        @Override
        public FXCommerceProducts createFromParcel(Parcel in) {
            return new FXCommerceProducts(in);
        }

        @Override
        public FXCommerceProducts[] newArray(int size) {
            return new FXCommerceProducts[size];
        }
    };
    String _id;

    NuncheeText name;
    /**
     * Null defaults mean a missing array or object stays null, and the parcel round trip keeps it
     * null instead of turning it into an empty value.
     */
    FXCommerceGatewayPlan[] gateways = null;
    String[] tags = null;
    FXCommerceAvailable available = null;
    FXDescription description = null;
    String _createDate = null;
    FXCommerceGateways gatewaysProduct = null;
    FXImageModel[] images = null;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


    public NuncheeText getName() {
        return name;
    }

    public void setName(NuncheeText name) {
        this.name = name;
    }

    public FXCommerceGatewayPlan[] getGateways() {
        return gateways;
    }

    public FXImageModel[] getImages() {
        return images;
    }

    public void setGateways(FXCommerceGatewayPlan[] gateways) {
        this.gateways = gateways;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public FXCommerceAvailable getAvailable() {
        return available;
    }

    public FXDescription getDescription() {
        return description;
    }

    public void setDescription(FXDescription description) {
        this.description = description;
    }

    public void setAvailable(FXCommerceAvailable available) {
        this.available = available;
    }

    public String get_createDate() {
        return _createDate;
    }

    public void set_createDate(String _createDate) {
        this._createDate = _createDate;
    }

    public FXCommerceGateways getGatewaysProduct() {
        return gatewaysProduct;
    }

    public void setGatewaysProduct(FXCommerceGateways gatewaysProduct) {
        this.gatewaysProduct = gatewaysProduct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        // NuncheeText goes through Java serialization rather than Parcelable, so it has to stay
        // Serializable, and the reader casts the result back.
        parcel.writeSerializable(name);
        // A typed array is written as a length and then its elements with no class names, so the
        // reader must supply the matching element CREATOR.
        parcel.writeTypedArray(gateways, i);
        parcel.writeStringArray(tags);
        // writeParcelable also records the class name, which is why the reader passes a class
        // loader to resolve it.
        parcel.writeParcelable(available, i);
        parcel.writeParcelable(description, i);
        parcel.writeString(_createDate);
        parcel.writeParcelable(gatewaysProduct, i);
        parcel.writeTypedArray(images, i);
    }


    /**
     * Each read mirrors the write at the same position; a skipped or reordered field would shift
     * every later read onto the wrong bytes.
     */
    protected FXCommerceProducts(Parcel parcel) {
        _id = parcel.readString();
        name = (NuncheeText) parcel.readSerializable();
        gateways = parcel.createTypedArray(FXCommerceGatewayPlan.CREATOR);
        tags = parcel.createStringArray();
        available = parcel.readParcelable(FXCommerceAvailable.class.getClassLoader());
        description = parcel.readParcelable(FXDescription.class.getClassLoader());
        _createDate = parcel.readString();
        gatewaysProduct = parcel.readParcelable(FXCommerceGateways.class.getClassLoader());
        images = parcel.createTypedArray(FXImageModel.CREATOR);
    }


}
