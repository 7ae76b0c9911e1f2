/*
 * Stand-in for the Baidu location SDK's LocationClient, which can't be had here (there is no
 * location device): it reports one fixed test position. After start(), one report goes on the
 * main looper to every registered listener; requestLocation() asks for one more while started
 * (a report already waiting serves both); after stop() nothing is reported, nor to a listener
 * taken off with unRegisterLocationListener.
 *
 * The position comes from System properties, read at each report:
 *   location.lat, location.lng            degrees (default 39.9042, 116.4074)
 *   location.city, location.province      (default 北京市, 北京市)
 *   location.cityCode, location.address   (default 131, 北京市东城区)
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean reportPending;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            reportPending = false;
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("location.lat", "39.9042")),
                    Double.parseDouble(System.getProperty("location.lng", "116.4074")),
                    System.getProperty("location.province", "北京市"),
                    System.getProperty("location.city", "北京市"),
                    System.getProperty("location.cityCode", "131"),
                    System.getProperty("location.address", "北京市东城区"));
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        scheduleReport();
    }

    public void requestLocation() {
        if (started) {
            scheduleReport();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
        reportPending = false;
    }

    private void scheduleReport() {
        if (!reportPending) {
            reportPending = true;
            handler.post(report);
        }
    }
}
