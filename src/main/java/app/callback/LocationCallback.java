package app.callback;

import android.location.Location;

/**
 * 位置更新回调接口
 */
public interface LocationCallback {
    /**
     * 位置信息接收回调
     * 
     * @param location 位置信息
     */
    void onLocationReceived(Location location);
}
