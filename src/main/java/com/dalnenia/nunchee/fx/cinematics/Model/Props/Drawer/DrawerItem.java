/*
 * Describes one drawer entry read from JSON, with an icon, a raw text map, colors, a deep link and
 * a trigger string. Entries nest through the items array, so a full set of entries forms a tree of
 * DrawerItem objects whose leaves have null or empty items. Unknown JSON keys are ignored. Each
 * field is read and written through its public getter and setter.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawerItem {
    FXImageModel icon;
    /**
     * Raw map with no key or value types; code reading it must cast its contents.
     */
    HashMap text;
    /**
     * Child entries of this item. They are null when none were supplied, so any walk down the tree
     * needs a null check at each level.
     */
    DrawerItem[] items;
    String firingTrigger;
    boolean collapsible;
    boolean separator;
    boolean selectable;
    String colorIndicator;
    String deepLink;
    String textColor;
    String iconColor;
    String selectedBackgroundColor;
    boolean isSelected;
    /**
     * Starts true, and neither constructor assigns it. An item therefore counts as a header until
     * setHeader or setIsHeader passes false.
     */
    boolean isHeader = true;

    public DrawerItem() {
    }

    /**
     * Parameter order differs from field order: isSelected comes first, and iconColor sits before
     * deepLink and textColor. Swapping adjacent String arguments still compiles but stores the
     * wrong color or link.
     */
    public DrawerItem(boolean isSelected, FXImageModel icon, HashMap text, DrawerItem[] items, String firingTrigger,
                      boolean collapsible, boolean separator, boolean selectable, String colorIndicator,
                      String iconColor, String deepLink, String textColor, String selectedBackgroundColor) {
        this.icon = icon;
        this.text = text;
        this.items = items;
        this.firingTrigger = firingTrigger;
        this.collapsible = collapsible;
        this.separator = separator;
        this.selectable = selectable;
        this.colorIndicator = colorIndicator;
        this.iconColor = iconColor;
        this.deepLink = deepLink;
        this.textColor = textColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.isSelected = isSelected;
    }

    /**
     * Writes the same flag as setIsHeader, so the two setters are interchangeable.
     */
    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public FXImageModel getIcon() {
        return icon;
    }

    public void setIcon(FXImageModel icon) {
        this.icon = icon;
    }

    public HashMap getText() {
        return text;
    }

    public void setText(HashMap text) {
        this.text = text;
    }

    public DrawerItem[] getItems() {
        return items;
    }

    public void setItems(DrawerItem[] items) {
        this.items = items;
    }

    public String getFiringTrigger() {
        return firingTrigger;
    }

    public void setFiringTrigger(String firingTrigger) {
        this.firingTrigger = firingTrigger;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getColorIndicator() {
        return colorIndicator;
    }

    public void setColorIndicator(String colorIndicator) {
        this.colorIndicator = colorIndicator;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public void setSelectedBackgroundColor(String selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Same effect as setHeader: both assign the single isHeader field.
     */
    public void setIsHeader(boolean header) {
        isHeader = header;
    }
}
