/*
 * Starts every service registered in the owner's ApiConfig and then rereads the network proxy. The
 * constructor runs this once, so the services start as soon as the refresher is created.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ApiUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 图层刷新器，用于图层刷新。
 * 
 */
public final class LayerRefresher {
    /**
     * 所属的地图控制器
     */
    final LayerHost host;
    
    /**
     * 构造一个图层刷新器，所属控制器为给定值。
     * 
     * @param host 所属的地图控制器
     */
    public LayerRefresher(LayerHost host) {
        this.host = host;
        refreshAll();
    }

    /**
     * 启动所有服务图层并更新网络代理
     */
    public final void refreshAll() {
    	// Null entries are skipped, and each other value is cast to ManagedLayer, so every value
    	// in services must be one.
    	Iterator services = host.apiConfig.services.entrySet().iterator();
        while (services.hasNext()) {
            Map.Entry entry = (Map.Entry) (services.next());
            ManagedLayer service = (ManagedLayer) entry.getValue();
            if (service != null) {
                service.start();
            }
        }
        // The proxy is read again on each call.
        host.apiConfig.proxy =
            ApiUtils.getProxy(host.apiConfig.context);
    }
}
