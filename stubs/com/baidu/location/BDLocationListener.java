/*
 * Stand-in for the Baidu location SDK's BDLocationListener, which can't be had here: what a
 * LocationClient reports its position to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
