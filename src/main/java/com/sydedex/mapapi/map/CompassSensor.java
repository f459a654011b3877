/*
 * Ties the device's orientation sensor to the map as a managed layer. The constructor fetches the
 * sensor service and the default orientation sensor once. start registers the listener for updates
 * at the game delay rate, and stop removes it again.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 使用方向传感器的罗盘层。
 */
final class CompassSensor extends ManagedLayer {
	/**
	 * 传感器管理器
	 */
	private SensorManager sensorManager;
	/**
	 * 传感器
	 */
    private Sensor sensor;
    /**
     * 传感器事件监听器
     */
    private SensorEventListener listener = null;
   
    /**
     * 构造一个罗盘层，所属地图控制器为指定值。
     * 
     * @param host 所属的地图控制器
     * @param context 上下文
     */
    public CompassSensor(LayerHost host, Context context) {
    	super(host);
    	// The context is used only here; the layer keeps the manager, not the context.
    	sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    	// getDefaultSensor returns null on devices that lack this sensor type.
    	sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }
    
    /**
     * 注册传感器监听，返回注册状态。
     *
     * @return 是否成功
     */
    private boolean registerSensor() {
        // Returns false while no listener is set. Any exception from registerListener is swallowed
        // and also reported as false.
        boolean sensorRegisterResult = false;
        if (listener != null) {
            try {
                // SENSOR_DELAY_GAME asks for updates faster than the normal UI rate.
                sensorRegisterResult = 
                    sensorManager.registerListener(
                        listener, sensor, SensorManager.SENSOR_DELAY_GAME);
            } catch (Exception e) {
            }
        }
        return sensorRegisterResult;
    }  

    @Override
    public final void start() {
        // The registration result is ignored, so start does nothing visible while listener is
        // null.
        registerSensor();
    }

    @Override
    public final void stop() {
    	// Exceptions are swallowed, so stop can be called even when nothing was registered.
    	if (listener != null) {
            try {
                // Unregistering with only the listener removes it from every sensor it was
                // registered for.
                sensorManager.unregisterListener(listener);
            } catch (Exception e) {
            }
        }
    }
    
}
