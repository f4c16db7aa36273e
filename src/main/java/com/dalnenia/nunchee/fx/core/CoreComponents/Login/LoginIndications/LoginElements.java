/*
 * Holds the login view's configuration read from JSON, where Jackson skips any property that has
 * no field here, and makes it Parcelable so it can travel between Android components.
 * writeToParcel and the protected Parcel constructor work as a pair: both walk the same thirteen
 * fields in the same order, and CREATOR calls that constructor to rebuild an instance. Adding or
 * reordering a field means changing both methods together, or every later field is read from the
 * wrong slot.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginIndications;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

import java.util.HashMap;

/**
 * Clase concreta donde se cargan los elementos de configuracion del view Login que indique el JSON
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginElements implements Parcelable {

	/**
	 * Raw HashMaps like this one are parceled with Java serialization, so their contents must be
	 * Serializable.
	 */
	private HashMap buttonText;

	private String buttonColor;

	private HashMap userPlaceholder;

	private HashMap passwordPlaceholder;

	private String userMask;

    private String usernameRegex;

	private String[] socialNetworks;

	private boolean restorePasswordAvailable;

	private HashMap restoreText;

	private String buttonTextColor;

	private String textColor;

	private String inputColors;

	/**
	 * Has a getter but no setter, and the field-argument constructor does not set it; the Parcel
	 * constructor assigns it.
	 */
	private NuncheeText credentialsText;


	public LoginElements() {
	}

	/**
	 * Sets eleven of the thirteen fields, so usernameRegex and credentialsText stay null until
	 * something else assigns them.
	 */
	public LoginElements(HashMap buttonText, String buttonColor,
			HashMap userPlaceholder, HashMap passwordPlaceholder,
			String userMask,String[] socialNetworks, boolean restorePasswordAvailable,
			HashMap restoreText, String buttonTextColor, String textColor, String inputColors) {
		this.buttonText = buttonText;
		this.buttonColor = buttonColor;
		this.userPlaceholder = userPlaceholder;
		this.passwordPlaceholder = passwordPlaceholder;
		this.userMask = userMask;
		this.socialNetworks = socialNetworks;
		this.restorePasswordAvailable = restorePasswordAvailable;
		this.restoreText = restoreText;
		this.buttonTextColor = buttonTextColor;
		this.textColor = textColor;
		this.inputColors = inputColors;
	}



	// ******************************    Getters & Setters   *******************************************

	public HashMap getButtonText() {
		return buttonText;
	}

	public void setButtonText(HashMap buttonText) {
		this.buttonText = buttonText;
	}

	public String getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}

	public HashMap getUserPlaceholder() {
		return userPlaceholder;
	}

	public void setUserPlaceholder(HashMap userPlaceholder) {
		this.userPlaceholder = userPlaceholder;
	}

	public HashMap getPasswordPlaceholder() {
		return passwordPlaceholder;
	}

	public void setPasswordPlaceholder(HashMap passwordPlaceholder) {
		this.passwordPlaceholder = passwordPlaceholder;
	}

	public String getUserMask() {
		return userMask;
	}

	public void setUserMask(String userMask) {
		this.userMask = userMask;
	}


	public String [] getSocialNetworks() {
		return socialNetworks;
	}

	public void setSocialNetworks(String [] socialNetworks) {
		this.socialNetworks = socialNetworks;
	}


	public boolean isRestorePasswordAvailable() {
		return restorePasswordAvailable;
	}

	public void setRestorePasswordAvailable(boolean restorePasswordAvailable) {
		this.restorePasswordAvailable = restorePasswordAvailable;
	}


	public HashMap getRestoreText() {
		return restoreText;
	}

	public void setRestoreText(HashMap restoreText) {
		this.restoreText = restoreText;
	}

	public String getButtonTextColor() {
		return buttonTextColor;
	}

	public void setButtonTextColor(String buttonTextColor) {
		this.buttonTextColor = buttonTextColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getInputColors() {
		return inputColors;
	}

	public void setInputColors(String inputColors) {
		this.inputColors = inputColors;
	}

    public NuncheeText getCredentialsText() {
        return credentialsText;
    }

	public String getUsernameRegex() {
		return usernameRegex;
	}

	public void setUsernameRegex(String usernameRegex) {
		this.usernameRegex = usernameRegex;
	}

	/**
	 * Writes the fields in a fixed order that the Parcel constructor reads back one for one; a
	 * null string, array or serializable is written so that it comes back as null.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable( this.buttonText);
        dest.writeString(this.buttonColor);
        dest.writeSerializable(this.userPlaceholder);
        dest.writeSerializable(this.passwordPlaceholder);
        dest.writeString(this.userMask);
        dest.writeString(this.usernameRegex);
        dest.writeStringArray(this.socialNetworks);
        // The boolean is stored as byte 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.restorePasswordAvailable ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.restoreText);
        dest.writeString(this.buttonTextColor);
        dest.writeString(this.textColor);
        dest.writeString(this.inputColors);
        // NuncheeText has to be Serializable for this call to compile, and it is read back with a
        // cast to the same type.
        dest.writeSerializable(this.credentialsText);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, because a mismatch shifts every later value
     * and can make the casts fail.
     */
    protected LoginElements(Parcel in) {
        this.buttonText = (HashMap)in.readSerializable();
        this.buttonColor = in.readString();
        this.userPlaceholder = (HashMap)in.readSerializable();
        this.passwordPlaceholder = (HashMap)in.readSerializable();
        this.userMask = in.readString();
        this.usernameRegex = in.readString();
        // createStringArray matches writeStringArray and gives back null when a null array was
        // written.
        this.socialNetworks = in.createStringArray();
        this.restorePasswordAvailable = in.readByte() != 0;
        this.restoreText = (HashMap)in.readSerializable();
        this.buttonTextColor = in.readString();
        this.textColor = in.readString();
        this.inputColors = in.readString();
        this.credentialsText = (NuncheeText) in.readSerializable();
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, when unparceling.
     */
    public static final Parcelable.Creator<LoginElements> CREATOR = new Parcelable.Creator<LoginElements>() {
        public LoginElements createFromParcel(Parcel source) {
            return new LoginElements(source);
        }

        public LoginElements[] newArray(int size) {
            return new LoginElements[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor that needs special marshaling.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
