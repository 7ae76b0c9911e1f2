/*
 * Stand-in for the Baidu location SDK's LocationClientOption, which can't be had here: the
 * options of a location request. The stand-in LocationClient always reports its one test
 * position once, with its address, so the options change nothing.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpanMs) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
