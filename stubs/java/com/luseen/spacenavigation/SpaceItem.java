// Stand-in for SpaceNavigationView's SpaceItem (bottom bar library, not served).
package com.luseen.spacenavigation;

public class SpaceItem {

    String itemName;
    int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
