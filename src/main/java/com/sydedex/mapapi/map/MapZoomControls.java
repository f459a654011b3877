/*
 * Builds both zoom buttons once. It adds them to the map with default params, loads three bitmaps
 * for each button into state lists for pressed, enabled and disabled, sets the enabled states from
 * the current zoom, hides the buttons, and leaves the controls disabled. A HiddenOverlay is set on
 * before this set-up and off after it. Later, show posts HideZoomControlsTask, which hides the
 * buttons again unless another show reposts it first, and layoutButtons places the pair at the
 * bottom centre for a given view size.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;

import com.sydedex.mapapi.core.CoreSettings;
import com.sydedex.mapapi.core.DisplayUtil;
import com.sydedex.mapapi.core.ImageType;

/**
 * Zoom-in and zoom-out buttons on the map view. Showing them reposts a task to run 10 s later.
 */
public final class MapZoomControls {
	ZoomButton zoomOutButton;
	ZoomButton zoomInButton;
	final MapView mapView;
	/**
	 * While false, setControlsVisible, and so show, do nothing; the constructor ends with it
	 * false.
	 */
	private boolean enabled;
	/**
	 * The last state that was set while the overlay list existed.
	 */
	private boolean visible;
	/**
	 * Handler() binds to the looper of the thread that runs the constructor, and the hide task
	 * runs there.
	 */
	private Handler handler;
	private Runnable hideTask;
	Bitmap zoomInBitmap;
	Bitmap zoomInDisabledBitmap;
	Bitmap zoomInSelectedBitmap;
	Bitmap zoomOutBitmap;
	Bitmap zoomOutDisabledBitmap;
	Bitmap zoomOutSelectedBitmap;
	StateListDrawable zoomInDrawable;
	StateListDrawable zoomOutDrawable;
	private HiddenOverlay touchArea;

	public MapZoomControls(MapView mapview) {
		// These are null at this point, so every bitmap below is always loaded.
		zoomInBitmap = null;
		zoomInDisabledBitmap = null;
		zoomInSelectedBitmap = null;
		zoomOutBitmap = null;
		zoomOutDisabledBitmap = null;
		zoomOutSelectedBitmap = null;
		zoomInDrawable = null;
		zoomOutDrawable = null;
		mapView = mapview;
		enabled = true;
		visible = true;
		handler = new Handler();
		hideTask = new HideZoomControlsTask(this);
		zoomInButton = new ZoomButton(mapView, 4097);
		zoomOutButton = new ZoomButton(mapView, 4098);

		// Added with default parameters. layoutButtons later sets their real size and position.
		mapView.addView(zoomInButton, MapView.createLayoutParams());
		mapView.addView(zoomOutButton, MapView.createLayoutParams());
		// An empty rectangle for now; the overlay is set on here and off again at the end of the
		// constructor.
		touchArea = new HiddenOverlay(new Rect(0, 0, 0, 0));
		mapView.layerHost.layerManager.setCustomOverlay(touchArea, true);

		StateListDrawable statelistdrawable = new StateListDrawable();
		// Each bitmap is fetched from the shared image store by its ImageType ordinal.
		if (zoomInBitmap == null || zoomInBitmap.isRecycled()) {
			zoomInBitmap = CoreSettings.images.getBitmap(
					ImageType.ezoomin.ordinal());
		}

		if (zoomInDisabledBitmap == null || zoomInDisabledBitmap.isRecycled()) {
			zoomInDisabledBitmap = CoreSettings.images
					.getBitmap(ImageType.ezoomindisable.ordinal());
		}

		if (zoomInSelectedBitmap == null || zoomInSelectedBitmap.isRecycled()) {
			zoomInSelectedBitmap = CoreSettings.images
					.getBitmap(ImageType.ezoominselected.ordinal());
		}

		BitmapDrawable bitmapdrawable = new BitmapDrawable(zoomInBitmap);
		BitmapDrawable bitmapdrawable1 = new BitmapDrawable(zoomInSelectedBitmap);
		BitmapDrawable bitmapdrawable2 = new BitmapDrawable(
				zoomInDisabledBitmap);
		// StateListDrawable uses the first matching state. Pressed-and-enabled must therefore come
		// before enabled, with the empty set last as the disabled fallback.
		statelistdrawable.addState(MapView.PRESSED_ENABLED_STATE_SET,
				bitmapdrawable1);
		statelistdrawable.addState(MapView.ENABLED_STATE_SET,
				bitmapdrawable);
		statelistdrawable.addState(MapView.EMPTY_STATE_SET, bitmapdrawable2);
		zoomInDrawable = statelistdrawable;

		StateListDrawable statelistdrawable1 = new StateListDrawable();
		if (zoomOutBitmap == null || zoomOutBitmap.isRecycled()) {
			zoomOutBitmap = CoreSettings.images.getBitmap(ImageType.ezoomout.ordinal());
		}

		if (zoomOutDisabledBitmap == null || zoomOutDisabledBitmap.isRecycled()) {
			zoomOutDisabledBitmap = CoreSettings.images
					.getBitmap(ImageType.ezoomoutdisable.ordinal());
		}

		if (zoomOutSelectedBitmap == null || zoomOutSelectedBitmap.isRecycled()) {
			zoomOutSelectedBitmap = CoreSettings.images
					.getBitmap(ImageType.ezoomoutselected.ordinal());
		}

		BitmapDrawable bitmapdrawable3 = new BitmapDrawable(zoomOutBitmap);
		BitmapDrawable bitmapdrawable4 = new BitmapDrawable(
				zoomOutSelectedBitmap);
		BitmapDrawable bitmapdrawable5 = new BitmapDrawable(
				zoomOutDisabledBitmap);
		// Same order as the zoom-in drawable: pressed, then enabled, then the empty fallback.
		statelistdrawable1.addState(
				MapView.PRESSED_ENABLED_STATE_SET, bitmapdrawable4);
		statelistdrawable1.addState(MapView.ENABLED_STATE_SET, bitmapdrawable3);
		statelistdrawable1.addState(MapView.EMPTY_STATE_SET, bitmapdrawable5);
		zoomOutDrawable = statelistdrawable1;
		// Each button gets its state list as its background, so the button's pressed and enabled
		// states pick the picture.
		zoomOutButton.setBackgroundDrawable(zoomOutDrawable);
		zoomInButton.setBackgroundDrawable(zoomInDrawable);
		// Button states are set from the current zoom before the buttons are hidden.
		updateButtonStates();
		// setControlsVisible does nothing while enabled is false. It is forced true so the call
		// hides both buttons, and left false afterwards.
		enabled = true;
		setControlsVisible(false);
		enabled = false;
		mapView.layerHost.layerManager.setCustomOverlay(touchArea, false);
	}

	// Places both buttons side by side at the bottom centre of the map view
	static void layoutButtons(MapZoomControls controls, int width, int height) {
		// Each button is 69 x 33 dp. With width 480 and height 800, the anchors are (241, 792) and
		// (239, 792), 2 px apart.
		MapView.LayoutParams zoomInParams = new MapView.LayoutParams(
				DisplayUtil.dipToPixel(controls.mapView.getContext(), 69),
				DisplayUtil.dipToPixel(controls.mapView.getContext(), 33),
				width / 2 + 1, height - 8, Gravity.BOTTOM | Gravity.LEFT);
		MapView.LayoutParams zoomOutParams = new MapView.LayoutParams(
				DisplayUtil.dipToPixel(controls.mapView.getContext(), 69),
				DisplayUtil.dipToPixel(controls.mapView.getContext(), 33),
				width / 2 - 1, height - 8, Gravity.BOTTOM | Gravity.RIGHT);
		// A button that is not yet a child is added. Otherwise only its layout is updated, so
		// repeated calls never add it twice.
		if (-1 == controls.mapView.indexOfChild(controls.zoomInButton)) {
			controls.mapView.addView(controls.zoomInButton, zoomInParams);
		} else {
			controls.mapView.updateViewLayout(controls.zoomInButton, zoomInParams);
		}
		if (-1 == controls.mapView.indexOfChild(controls.zoomOutButton)) {
			controls.mapView.addView(controls.zoomOutButton, zoomOutParams);
		} else {
			controls.mapView.updateViewLayout(controls.zoomOutButton, zoomOutParams);
		}
	}

	public final void show() {
		// This goes through setControlsVisible, so it also restarts the 10 s hide timer.
		setControlsVisible(true);
	}

	public final void setControlsVisible(boolean show) {
		// Does nothing while disabled or while an item is dragged on the map.
		if (enabled
				&& mapView.touchEnabled){
		// Hiding does not cancel a pending hide task; the task still runs later and hides again,
		// which changes nothing.
		if (show) {
			// Removing first leaves only one hideTask pending. Each show restarts the 10 s wait.
			handler.removeCallbacks(hideTask);
			handler.postDelayed(hideTask, 10000L);
		}
		// States are refreshed before the buttons show, so a button already at the zoom limit
		// appears disabled at once.
		updateButtonStates();
		zoomInButton.setButtonVisible(show);
		zoomOutButton.setButtonVisible(show);
		// visible is updated only when the map's overlay list exists.
		if (mapView.getOverlays() != null
				&& visible != show) {
			visible = show;
		}
		}
	}

	public final void updateButtonStates() {
		LayerHost mapviewrenderer = mapView.layerHost;
		// The zoom is read fresh from the controller on each call, so calling this after a zoom
		// change keeps the buttons in step.
		int i = mapviewrenderer.controller.getZoomLevel();
		LayerHost mapviewrenderer1 = mapView.layerHost;
		int j = mapviewrenderer1.controller.getMinZoom();
		// At minimum zoom, zoom-out is unpressed and disabled. At maximum zoom, the same happens
		// to zoom-in. Both buttons are disabled when minimum equals maximum.
		if (i == j) {
			// setPressed(false) comes first, so a button held down as the limit is reached is not
			// left drawn pressed while disabled.
			zoomOutButton.setPressed(false);
			zoomOutButton.setEnabled(false);
		} else {
			// Enabling leaves the pressed state as the touch left it.
			zoomOutButton.setEnabled(true);
		}
		LayerHost mapviewrenderer2 = mapView.layerHost;
		int k = mapviewrenderer2.controller.getZoomLevel();
		LayerHost mapviewrenderer3 = mapView.layerHost;
		int l = mapviewrenderer3.controller.getMaxZoom();
		if (k == l) {
			zoomInButton.setPressed(false);
			zoomInButton.setEnabled(false);
		} else {
			zoomInButton.setEnabled(true);
		}
	}

	public final void bringControlsToFront() {
		// Zoom-in is raised first and zoom-out last, so zoom-out ends on top of every other child.
		zoomInButton.bringToFront();
		zoomOutButton.bringToFront();
	}
}
