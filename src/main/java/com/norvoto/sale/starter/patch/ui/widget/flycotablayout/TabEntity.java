/*
 * Holds the title, icon resource ids and an extra description for one tab, handed out through the
 * CustomTabEntity getters.
 */
package com.norvoto.sale.starter.patch.ui.widget.flycotablayout;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;
    public String des;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        // Delegates with an empty description, so des is never null from this constructor.
        this(title, selectedIcon, unSelectedIcon ,"");
    }
    /**
     * Icons stay 0 and des stays null here.
     */
    public TabEntity(String title) {
        this.title = title;
    }
    public TabEntity(String title,String des) {
        this.title = title;
        this.des = des;
    }
    public TabEntity(String title, int selectedIcon, int unSelectedIcon, String des) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.des = des;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    /**
     * Not one of the overridden getters; it returns whatever the constructor stored, possibly
     * null.
     */
    public String getDes() { return des;}
}
