/*
 * Stand-in for the FlycoTabLayout library's CustomTabEntity, which can't be had here: one tab's
 * title and its icons when selected and not (0 for none).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
