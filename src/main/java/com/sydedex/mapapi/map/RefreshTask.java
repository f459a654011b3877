/*
 * Periodic job that calls update on every service in the map's ApiConfig. It then reschedules
 * itself on the map view's Handler after refreshInterval, so one run keeps the cycle going.
 */
package com.sydedex.mapapi.map;

import android.os.Handler;

import java.util.Iterator;
import java.util.Map;

/**
 * <b>定时更新各服务图层的任务</b>
 */

final class RefreshTask implements Runnable {

    private MapView mapView;

    /**
     * 构造函数
     *
     * @param mapView 所属的地图视图
     */
    RefreshTask(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void run() {
        LayerRefresher refresher = mapView.layerHost.refresher;

        Iterator iter = refresher.host.apiConfig.services.entrySet().iterator();

        ManagedLayer service = null;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            service = (ManagedLayer) entry.getValue();
            if (service != null) {
                service.update();
            }
        }
        // The handler is created lazily and binds to the looper of the thread running this task.
        if (mapView.handler == null) {
            mapView.handler = new Handler();
        }
        // Removing pending callbacks first keeps at most one scheduled run of refreshTask, even
        // when run is called twice.
        mapView.handler.removeCallbacks(mapView.refreshTask);
        mapView.handler.postDelayed(mapView.refreshTask, mapView.refreshInterval);
    }
}
