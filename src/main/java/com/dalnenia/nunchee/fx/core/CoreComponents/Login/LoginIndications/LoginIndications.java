/*
 * Holds the login screen's setup as read from JSON: colors, images, texts, login methods, the
 * nested LoginElements and flags such as autologin and allowRegister. Jackson ignores unknown
 * properties, and the login methods come from the key loginOptionsTypeConfig under both Jackson
 * and Gson. Most members only store and return a field. getExternalAuthProviderList is the one
 * that computes, turning the authProviders strings into ExternalAuthProvider constants.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginIndications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginMethods;
import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider;
import com.dalnenia.nunchee.fx.core.datamodels.NuncheeWhatsNew;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.PolicyDialogModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Clase concreta donde se cargan los indicadores del view Login que indique el JSON
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginIndications {

	private String type;

	private HashMap title;

	private String backgroundColor;

	/**
	 * The JSON key differs from the field name, so both annotations map loginOptionsTypeConfig
	 * onto loginMethods for whichever library deserializes.
	 */
	@SerializedName("loginOptionsTypeConfig")
	@JsonProperty("loginOptionsTypeConfig")
	private LoginMethods loginMethods;

	private String[] loginReferrer;

	private LoginElements loginElements;

	private NuncheeText welcomeText;

	private boolean autologin;

	private boolean autocheckStatus;

	private boolean allowRegister;

	/**
	 * Raw provider names that getExternalAuthProviderList resolves; this class gives no setter for
	 * them.
	 */
	private String[] authProviders;

	private FXImageModel backgroundImage;
	private FXImageModel logoImage;
	private FXImageModel placeholderGif;
	/**
	 * whatsNew, like welcomeTextColor and authProviders, has a getter but no setter in this class.
	 */
	private NuncheeWhatsNew whatsNew;
	private String inputColors;
	private String inputTextColors;
	private PolicyDialogModel policyDialog;
	private String welcomeTextColor;

	/**
	 * Starts true, so it stays true when the JSON leaves it out; the no-argument constructor lets
	 * the initializer run before fields are filled.
	 */
	private boolean useOverlay = true;

	/**
	 * Defaults to false, like autologin, autocheckStatus and allowRegister.
	 */
	private boolean hasToShowPolicyDialog;

	public LoginIndications() {
	}


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isAutocheckStatus() {
		return autocheckStatus;
	}

	public void setAutocheckStatus(boolean autocheckStatus) {
		this.autocheckStatus = autocheckStatus;
	}

	public boolean isHasToShowPolicyDialog() {
		return hasToShowPolicyDialog;
	}

	public void setHasToShowPolicyDialog(boolean hasToShowPolicyDialog) {
		this.hasToShowPolicyDialog = hasToShowPolicyDialog;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public FXImageModel getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(FXImageModel backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * Builds a new list on each call, so changes to it do not reach authProviders, and a null
	 * authProviders gives an empty list.
	 */
	public List<ExternalAuthProvider> getExternalAuthProviderList() {
		List<ExternalAuthProvider> list = new ArrayList<ExternalAuthProvider>();

		if (null != authProviders) {
			// Keeps the order of authProviders and keeps duplicates, while a name that matches no
			// constant is skipped. For example, the names A, Z, A, where only A matches a
			// constant's string form, give a list holding that constant twice.
			for (String provider : authProviders) {
				for (ExternalAuthProvider p : ExternalAuthProvider.values()) {
					// Matching is exact and case-sensitive against getStringRepresentation, and
					// the break stops at the first constant that matches.
					if (p.getStringRepresentation().equals(provider)) {
						list.add(p);
						break;
					}
				}
			}
		}


		return list;
	}

	public FXImageModel getLogoImage() {
		return logoImage;
	}

	public NuncheeWhatsNew getWhatsNew() {
		return whatsNew;
	}

	public void setLogoImage(FXImageModel logoImage) {
		this.logoImage = logoImage;
	}

	public HashMap getTitle() {
		return title;
	}

	public void setTitle(HashMap title) {
		this.title = title;
	}

	public LoginMethods getLoginMethods() {
		return loginMethods;
	}

	public void setLoginMethods(LoginMethods loginMethods) {
		this.loginMethods = loginMethods;
	}


	public LoginElements getLoginElements() {
		return loginElements;
	}

	public void setLoginElements(LoginElements loginElements) {
		this.loginElements = loginElements;
	}


	public boolean isAllowRegister() {
		return allowRegister;
	}

	public void setAllowRegister(boolean allowRegister) {
		this.allowRegister = allowRegister;
	}

	public NuncheeText getWelcomeText() {
		return welcomeText;
	}

	public void setWelcomeText(NuncheeText welcomeText) {
		this.welcomeText = welcomeText;
	}

	public boolean isAutologin() {
		return autologin;
	}

	public void setAutologin(boolean autologin) {
		this.autologin = autologin;
	}

	public String getInputColors() {
		return inputColors;
	}

	public void setInputColors(String inputColors) {
		this.inputColors = inputColors;
	}

	public String getInputTextColors() {
		return inputTextColors;
	}

	public void setInputTextColors(String inputTextColors) {
		this.inputTextColors = inputTextColors;
	}

	public FXImageModel getPlaceholderGif() {
		return placeholderGif;
	}

	public void setPlaceholderGif(FXImageModel placeholderGif) {
		this.placeholderGif = placeholderGif;
	}

	public String[] getLoginReferrer() {
		return loginReferrer;
	}

	public void setLoginReferrer(String[] loginReferrer) {
		this.loginReferrer = loginReferrer;
	}

	public PolicyDialogModel getPolicyDialog() {
		return policyDialog;
	}

	public void setPolicyDialog(PolicyDialogModel policyDialog) {
		this.policyDialog = policyDialog;
	}

	public String getWelcomeTextColor() {
		return welcomeTextColor;
	}

	public String[] getAuthProviders() {
		return authProviders;
	}

	public boolean isUseOverlay() {
		return useOverlay;
	}

	public void setUseOverlay(boolean useOverlay) {
		this.useOverlay = useOverlay;
	}
}
