/*
 * Turns touches on the map into pans, flings, taps, long presses and pinch zooms or rotations.
 * dispatchTouch stops keyController, then feeds the multi-touch TouchHelper when touch is enabled
 * and always feeds the GestureDetector, which calls back the listener methods here. Pinch state
 * lives in mapView.layerHost.projection: shouldRedraw picks and applies scale or rotation on each
 * event, onLevelChanged starts and ends a pinch, and onDraw paints the layers through the shared
 * matrix. Pans move the map only while projection.scaleMode is -1.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Scroller;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;

/**
 * 画布对象控制,缩放,拖动等操作
 */
public final class MapTouchController extends ImageView implements
		GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
		TransformListener {

	private MapView mapView;

	private boolean scrolling = false;

	private ArrayList listeners = new ArrayList();

	private final long tapTimeout;

	private TouchHelper touchHelper;

	private GestureDetector gestureDetector;

	Scroller scroller;
	/**
	 * Screen center in pixels from the display metrics; onFling starts the scroller here, e.g.
	 * 540,960 on a 1080x1920 display.
	 */
	int centerX = 0;
	int centerY = 0;

	/**
	 * Display width and height in pixels; onFling widens them by 20% for the scroller bounds.
	 */
	private int flingMaxX;

	private int flingMaxY;

	public MapTouchController(MapView map, Context context) {
		super(context);
		mapView = map;
		tapTimeout = 300L;
		touchHelper = new TouchHelper(this, (byte) 0);
		gestureDetector = new GestureDetector(this);
		scroller = new Scroller(context);

		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		flingMaxX = dm.widthPixels;
		flingMaxY = dm.heightPixels;

		centerX = dm.widthPixels / 2;
		centerY = dm.heightPixels / 2;
	}

	// bit 1: rotation enabled, bit 2: separate x/y scaling
	private int gestureMode = 1;

	private float startX = 0;
	private float startY = 0;
	private float pivotAngle = 0;

	/**
	 * Map rotation in radians with the sign flipped from controller.rotation degrees; 90 degrees
	 * gives about -1.571.
	 */
	private float rotation = 0;

	private float pinchX = 0;
	private float pinchY = 0;

	/**
	 * Level last passed to onLevelChanged; a change to 2 starts a pinch and a change away from 2
	 * ends one.
	 */
	private int state = 0;
	/**
	 * Time of the last reported single tap, so onSingleTapConfirmed reports at most one per
	 * second.
	 */
	private long lastTapTime = 0;

	/**
	 * Offsets subtracted from the gesture's angle and scale; onLevelChanged zeroes them when a
	 * pinch starts. baseScale here is a different field from projection.baseScale.
	 */
	private float baseRotation = 0;
	private float baseScale = 0;

	/**
	 * Pinch scale matrix that onDraw hands to drawMap; shouldRedraw rebuilds it and applyMatrix
	 * copies into it.
	 */
	private Matrix matrix = new Matrix();
	private float scale = 1;

	/**
	 * Last finger position in unrotated screen coordinates; while it is null, updateAnchor ignores
	 * moves.
	 */
	private Point lastPoint = null;

	public final void removeListener(GestureDetector.OnGestureListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Seeds the transform with the current rotation and scale so the gesture continues from them;
	 * without bit 2 one uniform scale is used, the average of projection.scale and
	 * projection.baseScale.
	 */
	@Override
	public final void onTransformChanged(ViewTransform transformEvent) {
		rotation = -(mapView.layerHost.controller.rotation * (float) Math.PI) / 180.0F;

		transformEvent.setTransformWithFlags(startX, startY,
				!((gestureMode & 2) != 0),
				(mapView.layerHost.projection.scale + mapView.layerHost.projection.baseScale) / 2,
				(gestureMode & 2) != 0,
				mapView.layerHost.projection.scale,
				mapView.layerHost.projection.baseScale,
				(gestureMode & 1) != 0, rotation);
	}

	public final boolean dispatchTouch(MotionEvent ev) {
		// Stops any running keyController motion first so the finger takes over at once; the
		// gesture detector gets every event even when touchEnabled is false.
		mapView.keyController.stop();
		if (mapView.touchEnabled)
			touchHelper.processEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public final boolean shouldRedraw(ViewTransform e) {
		float x = e.getOriginX();
		float y = e.getOriginY();
		float sx = (gestureMode & 2) != 0 ? e.getScaleY() : e
				.getScaleX();
		float sy = (gestureMode & 2) != 0 ? e.getScaleZ() : e
				.getScaleX();
		float angle = e.getRotation();
		// mode 0: undecided, 1: scaling, 2: rotating
		if (mapView.layerHost.projection.scaleMode == 0) {
			// The pinch mode is picked by whichever moved more: an angle change of 0.3 against a
			// scale change of 0.1 picks rotation (2). Equal changes leave mode 0 for the next
			// event.
			float deltaAngle = Math.abs(angle - rotation);
			float deltaScale = Math.abs(sx - mapView.layerHost.projection.scale);

			if (mapView.scaleEnabled) {
				if (deltaAngle > deltaScale) {
					mapView.layerHost.projection.scaleMode = 2;
				} else if (deltaAngle < deltaScale) {
					int zoomLevel = mapView.layerHost.controller.getZoomLevel();
					// A zoom-in pinch at max zoom, or a zoom-out pinch at min zoom, is switched to
					// rotation, so the map does not scale past its limits.
					if (sx > 1) {
						if (zoomLevel >= mapView.layerHost.controller.getMaxZoom()) {
							mapView.layerHost.projection.scaleMode = 2;
							return true;
						}
					} else {
						if (zoomLevel <= mapView.layerHost.controller.getMinZoom()) {
							mapView.layerHost.projection.scaleMode = 2;
							return true;
						}
					}
					mapView.layerHost.projection.scaleMode = 1;
				}
			} else {
				mapView.layerHost.projection.scaleMode = 1;
			}
		} else {
			if (mapView.layerHost.projection.scaleMode == 1) {
				mapView.layerHost.layerManager.setAnimating(true);
				mapView.layerHost.layerManager.zooming = true;
				pinchX = x;
				pinchY = y;
				// Horizontal scale goes into projection.scale and vertical into
				// projection.baseScale; onLevelChanged reads projection.scale to pick zoom steps.
				mapView.layerHost.projection.scale = sx - baseScale;
				mapView.layerHost.projection.baseScale = sy - baseScale;
				matrix.reset();
				// Scales about the map's center point, not about the fingers.
				matrix.postScale(mapView.layerHost.projection.scale,
						mapView.layerHost.projection.baseScale,
						mapView.layerHost.mapState.centerPoint.x,
						mapView.layerHost.mapState.centerPoint.y);

				if (mapView.layerHost.controller != null)
					mapView.layerHost.controller.notifyListeners(false);

			} else if (mapView.layerHost.projection.scaleMode == 2) {
				rotation = angle - baseRotation;
				// Wraps once when past a full turn, e.g. 7.0 becomes about 0.717.
				if (rotation > Math.PI * 2) {
					rotation = (float) (rotation - Math.PI * 2);
				}
				// Stored as negative whole degrees: 0.5 radians is 28.6 degrees, saved as -28.
				mapView.layerHost.controller.rotation = -(int) (rotation * 180.0F / (float) Math.PI);
			}
			mapView.invalidate();
		}
		return true;
	}

	private int offsetX = 0;
	private int offsetY = 0;

	public final boolean handleTouch(MotionEvent ev) {
		mapView.keyController.stop();
		int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		// lastPoint is cleared on every call and rebuilt only for ACTION_DOWN.
		lastPoint = null;
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			lastPoint = new Point(x, y);

			break;

		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_MOVE:

			// Scrolls by the absolute touch position times 25 (x 10 gives 250), not by the
			// finger's movement.
			int tempX = (int) (ev.getX() * 25);
			int tempY = (int) (ev.getY() * 25);

			mapView.keyController.onScroll(tempX, tempY);
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent ev) {

		// On a rotated map the touch is rotated about the center point by the rotation in radians
		// (90 degrees gives π/2), so the anchor is in the same frame as onScroll's points.
		if (mapView.layerHost.controller.rotation != 0) {

			PointF geoOutput = new PointF();
			MapView.rotatePoint((int) ev.getX(), (int) ev.getY(), geoOutput,
					mapView.layerHost.mapState.centerPoint, Math.PI
							* mapView.layerHost.controller.rotation / 180);

			if (lastPoint == null) {
				lastPoint = new Point((int) geoOutput.x, (int) geoOutput.y);
			} else {
				lastPoint.set((int) geoOutput.x, (int) geoOutput.y);
			}

		} else {
			if (lastPoint == null) {
				lastPoint = new Point((int) ev.getX(), (int) ev.getY());
			} else {
				lastPoint.set((int) ev.getX(), (int) ev.getY());
			}
		}

		return true;
	}

	@Override
	public final void onLongPress(MotionEvent ev) {
		MapLayerManager layers = mapView.layerHost.layerManager;
		GeoPoint point = layers.engine.projection.toGeoPoint((int) ev.getX(), (int) ev.getY());
		// Every overlay gets the long press, last in the list first; return values are ignored.
		for (int i = layers.overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = (Overlay) layers.overlays.get(i);
			if (overlay != null) {
				if (overlay instanceof ItemizedOverlay) {
					((ItemizedOverlay) overlay).onLongPressAt(point, layers.engine.controller.mapView);
				} else {
					overlay.onLongPressAt(point, layers.engine.controller.mapView);
				}
			}
		}
	}

	@Override
	public final boolean onFling(MotionEvent ev1, MotionEvent ev2, float vx,
			float vy) {

		// The fling bounds are 20% past the screen size, e.g. 1296 for 1080. The cast binds before
		// the multiply, so vx 1000 gives -600.
		int maxX = (int) (flingMaxX * 1.2);
		int maxY = (int) (flingMaxY * 1.2);
		// Starts from the screen center with the velocity reversed and cut to 3/5.
		scroller.fling(centerX, centerY, (int) -vx * 3 / 5, (int) -vy * 3 / 5,
				-maxX, maxX, -maxY, maxY);
		return true;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {

		// Zooms in centered on the tapped pixel.
		mapView.keyController.zoomInAt((int) e.getX(), (int) e.getY());

		return true;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent ev1, MotionEvent ev2,
			float distanceX, float distanceY) {

		// Uses the current finger position from ev2 rather than the distance arguments;
		// updateAnchor derives the step from lastPoint.
		int x = (int) ev2.getX();
		int y = (int) ev2.getY();

		if (mapView.layerHost.controller.rotation != 0) {

			PointF geoOutput = new PointF();
			MapView.rotatePoint(x, y, geoOutput, mapView.layerHost.mapState.centerPoint,
					Math.PI * mapView.layerHost.controller.rotation / 180);

			updateAnchor((int) geoOutput.x, (int) geoOutput.y);
			mapView.invalidate();
		} else {

			updateAnchor(x, y);
			mapView.invalidate();
		}

		return true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		mapView.layerHost.layerManager.drawMap(canvas, matrix);
	}

	private void updateAnchor(int x, int y) {

		if (lastPoint == null) {
			return;
		}

		offsetX = x;
		offsetY = y;

		if (lastPoint != null) {
			// The step is previous minus current, so a finger moving right by 30 pixels gives dx
			// -30.
			int dx = lastPoint.x - offsetX;
			int dy = lastPoint.y - offsetY;

			lastPoint.x = offsetX;
			lastPoint.y = offsetY;

			// Pans only when no pinch is active; the anchor still moves, so a pan resuming after a
			// pinch does not jump.
			if (mapView.layerHost.projection.scaleMode == -1) {
				mapView.keyController.onScroll(dx, dy);
			}

		}
	}

	@Override
	public final void onShowPress(MotionEvent e) {

	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// A tap within 1000 ms of the last reported one is dropped.
		if (TapDispatcher.listener != null
				&& System.currentTimeMillis()
						- lastTapTime > 1000l) {
			lastTapTime = System.currentTimeMillis();
			TapDispatcher.listener.onSingleTap();

		}
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent ev) {
		MapLayerManager layers = mapView.layerHost.layerManager;
		GeoPoint point = layers.engine.projection.toGeoPoint((int) ev.getX(), (int) ev.getY());
		// Overlays are asked top first (last in the list), and the first one returning true keeps
		// the tap from the overlays below.
		for (int i = layers.overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = (Overlay) layers.overlays.get(i);
			if (overlay != null && (overlay instanceof ItemizedOverlay
					? ((ItemizedOverlay) overlay).onTap(point, layers.engine.controller.mapView)
					: overlay.onTap(point, layers.engine.controller.mapView))) {
				break;
			}
		}
		// Registered listeners get every tap-up whether or not an overlay consumed it.
		for (Object listener : listeners) {
			((GestureDetector.OnGestureListener) listener).onSingleTapUp(ev);
		}

		return false;
	}

	public final float getScale() {
		return scale;
	}

	final void applyMatrix(float scale, Matrix matrix) {
		this.scale = scale;
		// Matrix.set copies the values, so the caller may reuse its Matrix.
		this.matrix.set(matrix);
		mapView.invalidate();
		if (mapView.layerHost.controller != null)
			mapView.layerHost.controller.notifyListeners(false);
	}

	@Override
	public final void onLevelChanged(int level) {
		// Ignored unless the level changes; state is updated at the end of every change.
		if (level == state)
			return;

		switch (state) {
		case 0: {
			// Entering level 2 starts a pinch: the mode becomes undecided and the angle and scale
			// offsets are cleared.
			if (level == 2) {
				mapView.layerHost.projection.scaleMode = 0;
				baseRotation = 0;
				baseScale = 0;
			}
			break;
		}

		case 1: {
			if (level == 2) {
				mapView.layerHost.projection.scaleMode = 0;
				baseRotation = 0;
				baseScale = 0;
			}

			break;
		}

		case 2: {

			// Leaving level 2 ends the pinch and stops the layer animation.
			mapView.layerHost.layerManager.setAnimating(false);
			mapView.layerHost.layerManager.zooming = false;

			if (mapView.layerHost.projection.scaleMode == 1) {

				float sc = mapView.layerHost.projection.scale;

				boolean zoomIn = false;
				int z = 0;
				// Turns the pinch scale into whole zoom steps: 2.5 gives +2, and 0.4 gives
				// floor(1/0.4 = 2.5) so -2; a scale between 0.9 and 1.1 gives no step and only
				// redraws.
				if (sc >= 1.1f) {
					zoomIn = true;
					z = (int) Math.floor(sc);
				} else if (sc > 0f && sc <= 0.9f) {
					zoomIn = false;
					z = (int) Math.floor(1 / sc);
				}

				if (z != 0) {
					mapView.keyController.stop();

					int finalZoom = 0;
					if (zoomIn) {
						finalZoom = mapView.layerHost.controller.getZoomLevel() + z;
					} else {
						finalZoom = mapView.layerHost.controller.getZoomLevel() - z;
					}

					// Clamped to the allowed zoom range; if that leaves the level unchanged, only
					// a redraw is done.
					int clampedZoom = mapView.layerHost.clampZoomLevel(finalZoom);

					if (clampedZoom != mapView.layerHost.controller.getZoomLevel()) {
						mapView.layerHost.controller.setZoomLevel(clampedZoom);
					} else {
						mapView.invalidate();
					}
				} else {
					mapView.invalidate();
				}
			}

			// -1 means no pinch, which lets updateAnchor pan again; both scales go back to 1 for
			// the next gesture.
			mapView.layerHost.projection.scaleMode = -1;

			if (mapView.layerHost.controller != null)
				mapView.layerHost.controller.notifyListeners(false);

			mapView.layerHost.projection.scale = 1;
			mapView.layerHost.projection.baseScale = 1;
			break;
		}
		}
		state = level;
	}
}
