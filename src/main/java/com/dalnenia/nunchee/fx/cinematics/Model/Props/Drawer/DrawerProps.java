package com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer;

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Drawer" prop of a scene set (or the film's global navigation): the side menu items with their
 * optional header and footer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawerProps {
    String type;
    DrawerItem[] items;
    DrawerHeader header;
    boolean displayHeader;
    DrawerFooter footer;
    boolean displayFooter;
    NuncheeHexColor backgroundColor;
    boolean globalNavigation;
    Integer selectedIndex;

    public DrawerProps() {
    }

    public String getType() {
        return type;
    }

    public DrawerItem[] getItems() {
        return items;
    }

    /**
     * The items as the collapsible drawer list shows them: every item followed by its sub items,
     * which are marked as non header rows.
     */
    public List<Object> getItemsList() {
        List<Object> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (DrawerItem item : items) {
            list.add(item);
            if (item.getItems() != null) {
                for (DrawerItem subItem : item.getItems()) {
                    subItem.setHeader(false);
                    list.add(subItem);
                }
            }
        }
        return list;
    }

    public DrawerHeader getHeader() {
        return header;
    }

    public boolean isDisplayHeader() {
        return displayHeader;
    }

    public DrawerFooter getFooter() {
        return footer;
    }

    public boolean isDisplayFooter() {
        return displayFooter;
    }

    public NuncheeHexColor getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isGlobalNavigation() {
        return globalNavigation;
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
    }
}
