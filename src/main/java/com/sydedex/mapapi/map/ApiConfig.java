/*
 * Holds per-map settings for tile and sensor services: the API key, which is also handed to
 * ApiUtils, a platform string chosen from the screen density level, an SDK id taken from the
 * context, a network proxy, and a map of services keyed by type number. Construction registers a
 * TileService as the default under key 0 and a CompassSensor under key 2. LayerRefresher and
 * RefreshTask walk the services map directly, and LayerRefresher writes proxy.
 */
package com.sydedex.mapapi.map;

import android.content.Context;

import com.sydedex.mapapi.core.ApiUtils;
import com.sydedex.mapapi.core.CoreSettings;

import java.net.Proxy;
import java.util.HashMap;

/**
 * 用于对地图和服务相关应用参数进行控制
 */
public final class ApiConfig {
    /**
     * 服务图层，按类型编号存放
     */
    HashMap services;
    /**
     * 默认的瓦片服务
     */
    TileService defaultService;
    /**
     * 上下文参数
     */
    final Context context;
    /**
     * 控制器参数
     */
    private LayerHost owner;
    /**
     * sdk的Id参数
     */
    private String sdkId;
    /**
     * 网络代理
     */
    Proxy proxy;
    /**
     * 服务版本参数
     */
    private String platform;
    /**
     * Key :开发人员申请的特定Key, 用于保证用户的使用安全
     */
    private String apiKey;

    /**
     * 构造地图和服务的参数配置
     *
     * @param controller 控制器
     * @param context    上下文
     * @param key        开发人员申请的特定Key, 用于保证用户的使用安全
     * @param platform   平台
     */

    public ApiConfig(LayerHost controller, Context context, String key,
                     String platform) {
        owner = controller;
        sdkId = "";
        this.platform = "android";
        services = new HashMap();
        defaultService = null;
        this.context = context;
        this.apiKey = key;

        ApiUtils.setKey(apiKey);

        if (platform != null) {
            this.platform = platform;
        }

        // Every branch assigns the platform, so the stored value follows CoreSettings.densityLevel
        // alone: level 2 yields androidh, 1 yields androidl and any other value android.
        if (CoreSettings.densityLevel == 2) {
            this.platform = "androidh";
        } else if (CoreSettings.densityLevel == 1) {
            this.platform = "androidl";
        } else {
            this.platform = "android";
        }

        this.sdkId = ApiUtils.getSdkId(this.context);

        // TileLayer reaches the default tile service through defaultService to signal its request
        // and response handlers. LayerRefresher starts both entries, and RefreshTask updates them
        // on every run.
        defaultService = new TileService(owner);
        services.put(0, defaultService);
        services.put(2, new CompassSensor(owner, context));
    }

    /**
     * 获取Key
     *
     * @return Key
     */
    public final String getApiKey() {
        return this.apiKey;
    }

    /**
     * 获取平台
     *
     * @return 平台
     */
    public final String getPlatform() {
        return this.platform;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public final Context getContext() {
        return this.context;
    }

    /**
     * 获取网络代理
     *
     * @return 当前使用的网络代理
     */
    public final Proxy getProxy() {
        // Null until LayerRefresher.refreshAll assigns it from ApiUtils; TileLayer passes it to
        // every download task.
        return this.proxy;
    }
}
