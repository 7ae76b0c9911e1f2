/*
 * Carries a tab name and sub-tab name, both starting as empty strings.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

public class HomeTabEvent {

    public String tab = "";
    public String subTab = "";

    public HomeTabEvent() {
    }

    public HomeTabEvent(String tab) {
        this.tab = tab;
    }
}
