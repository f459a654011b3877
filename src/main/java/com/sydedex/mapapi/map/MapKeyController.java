/*
 * Turns D-pad presses, scroll offsets and zoom requests into changes on the map held by a
 * LayerHost. Scrolls go to the host's mapState. Zoom changes pass through the host's
 * clampZoomLevel and are then either handed to ZoomAnimator or applied directly by setZoomLevel,
 * while panTo hands a target point to PanAnimator. zoomToFit picks a level from the ratio of a
 * requested size to the current map size, or stores the request in scaleStepX and scaleStepY while
 * the map has no size. suppressPan makes the next onScroll call do nothing.
 */
package com.sydedex.mapapi.map;

import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

public final class MapKeyController implements View.OnKeyListener {
	/**
	 * When false, zoomIn, zoomOut and zoomInAt return false without changing the level.
	 * setZoomLevel and zoomToFit ignore this flag.
	 */
	boolean zoomEnabled;
	/**
	 * Pending size from zoomToFit, stored only while the map has zero width or height and cleared
	 * only by resetScaleStepX and resetScaleStepY.
	 */
	private int scaleStepX;
	private int scaleStepY;
	/**
	 * When false, onScroll still notifies listeners but does not move the map.
	 */
	boolean scrollEnabled;
	/**
	 * Set by suppressPan(). The next onScroll call clears it and returns before anything else,
	 * even for a zero offset.
	 */
	private boolean skipNextScroll;
	LayerHost controller;
	private ZoomAnimator zoomAnimator;
    private PanAnimator panAnimator;
    
	MapKeyController(LayerHost controller) {
		scaleStepX = 0;
		scaleStepY = 0;
		zoomEnabled = true;
		scrollEnabled = true;
		this.controller = controller;
		skipNextScroll = false;
		zoomAnimator = new ZoomAnimator(this);
		panAnimator = new PanAnimator(this);
	}

    // Counts the powers of two (1, 2, 4, ...) that do not exceed rawScale.
    private static int levelsForScale( float rawScale )
    {
      // For rawScale 3, scale goes 1 to 2 (i = 1), then 2 to 4 (i = 2), and 4 > 3 stops the loop,
      // returning 2. Any rawScale below 1 returns 0, and rawScale 1 returns 1.
      int i = 0;int level = 1;
      for(int scale = 1; !(scale > rawScale); ++level) {
    	 scale = scale << 1;
    	 i = level;
      }
      return i;
    }
    
    /**
     * Returns false when zooming is disabled or clampZoomLevel leaves the level unchanged.
     * Otherwise the animator gets the number of levels actually moved: at 17, zooming in by 3 with
     * clampZoomLevel returning 18 animates 1 level.
     */
    private boolean zoom( int x, int y, boolean zoomingIn, boolean animateZoom, int levels )
    {
        if( !zoomEnabled )
            return false;
        int newLevel;
        if( zoomingIn )
            newLevel = controller.controller.getZoomLevel() + levels;
        else
            newLevel = controller.controller.getZoomLevel() - levels;
        newLevel = controller.clampZoomLevel( newLevel );
        if( newLevel != controller.controller.getZoomLevel() )
        {
            zoomAnimator.animateAt( x, y, Math.abs( newLevel - controller.controller.getZoomLevel() ), zoomingIn, animateZoom );
            return true;
        } else
        {
            return false;
        }
    }
    
    final int getScaleStepX()
    {
    	return scaleStepX;
    }
    
    final int getScaleStepY()
    {
    	return scaleStepY;
    }
    
    /**
     * Passes the offset as the touch point, with (0, 0) as the other point, to mapState.scroll at
     * the current zoom. Listeners are notified after any non-zero offset, even with scrolling
     * disabled, but not after a skipped or zero call.
     */
    public final void onScroll( int offsetX, int offsetY )
    {
        if( skipNextScroll )
        {
            skipNextScroll = false;
            return;
        }
        if( offsetX == 0 && offsetY == 0 )
            return;
        if( scrollEnabled )
        {
            PointF pcnew = new PointF( 0.0F, 0.0F );
            PointF ptouch = new PointF( offsetX, offsetY );
            controller.mapState.scroll( pcnew, ptouch, controller.controller.getZoomLevel() );
        }
        controller.controller.notifyListeners( false );
    }
    
    @Override
    public final boolean onKey( View view_, int keyCode, KeyEvent keyEvent )
    {
        // Only ACTION_DOWN is handled; other actions are not consumed.
        if( keyEvent.getAction() != KeyEvent.ACTION_DOWN )
            return false;
        // Each D-pad press scrolls 256 in its direction. Any other key is left unconsumed.
        switch( keyCode )
        {
        default:
            return false;

        case KeyEvent.KEYCODE_DPAD_LEFT:
            onScroll( -256, 0 );
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            onScroll( 256, 0 );
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
            onScroll( 0, -256 );
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN:
            onScroll( 0, 256 );
            break;
        }
        // Returning true consumes the four D-pad keys.
        return true;
    }
    
    /**
     * stop() halts the pan that starts here.
     */
    public final void panTo( GeoPoint point )
    {
        panAnimator.startScroll( point );
    }
    
    public final void resetScaleStepX()
    {
        scaleStepX = 0;
    }
    
    public final void resetScaleStepY()
    {
        scaleStepY = 0;
    }
    
    /**
     * Applies the clamped level at once, without animation, and returns it so a caller can see how
     * the request was adjusted. onZoomLevelChanged runs only if the host has a MapView with a
     * keyController.
     */
    public final int setZoomLevel( int level )
    {
        MapView view_ = controller.controller.getMapView();
        int newLevel = controller.clampZoomLevel( level );
        controller.controller.setZoomLevel( newLevel );
        if( view_ != null && view_.keyController != null )
            view_.onZoomLevelChanged();
        return newLevel;
    }
    
    /**
     * A null point is ignored.
     */
    public final void setCenter( GeoPoint point )
    {
        if( point == null )
        {
            return;
        } else
        {
            controller.controller.setCenter( point );
            return;
        }
    }
    
    public final void stop()
    {
        zoomAnimator.cancelAll();
        panAnimator.stopScroll();
    }
    
    public final void suppressPan()
    {
        skipNextScroll = true;
    }
    
    /**
     * Example: with a 400×300 map at level 10, a request of 1000×600 gives fitScale max(2.5, 2.0)
     * = 2.5, and levelsForScale gives 2, so the target is 8, used only if it is above the minimum
     * zoom. A request of 100×60 gives 0.25 and levelsForScale(4) = 3, so the level becomes 10 + 3
     * − 1 = 12, capped at the maximum.
     */
    public final void zoomToFit( int viewWidth, int viewHeight )
    {
        // Non-positive sizes are ignored entirely and do not update scaleStepX or scaleStepY.
        if( viewWidth <= 0 || viewHeight <= 0 )
            return;
        int zmin = controller.controller.getMinZoom();
        int zmax = controller.controller.getMaxZoom();
        int currentLevel = controller.controller.getZoomLevel();
        int mcy = controller.mapState.getMapHeight();
        int mcx = controller.mapState.getMapWidth();
        // Until the viewport has both a width and a height, the request is only stored in
        // scaleStepX and scaleStepY, and no zoom happens.
        if( mcy == 0 || mcx == 0 ) {
            scaleStepX = viewWidth;
            scaleStepY = viewHeight;
        } else {
            float fitScale = Math.max((float)viewWidth / (float)mcx, (float)viewHeight / (float)mcy);
            if( fitScale > 1.0F ) {
                int targetLevel = currentLevel - levelsForScale( fitScale );
                if( targetLevel > zmin )
					zmin = targetLevel;
            } else if( fitScale < 0.5D ) {
                zmin = currentLevel + levelsForScale( 1.0F / fitScale ) - 1;
                if( zmin >= zmax )
					zmin = zmax;
            } else {
                // A ratio between 0.5 and 1 keeps the current level.
                zmin = currentLevel;
            }
            // zmin is reused as the chosen level, and setZoomLevel passes it through
            // clampZoomLevel again.
            setZoomLevel( zmin );
        }
    }
    
    public final boolean zoomIn()
    {
        return zoomIn( 1 );
    }
    
    final boolean zoomIn( int count )
    {
        // Zooms around the map centre without animation: on an 800×600 map that is (400, 300).
        return zoom( controller.mapState.getMapWidth() / 2, controller.mapState.getMapHeight() / 2, true, false, count );
    }
    
    public final boolean zoomInAt( int x_, int y )
    {
        // Unlike zoomIn, this asks the animator to animate, around the given screen point.
        return zoom( x_, y, true, true, 1 );
    }
    
    public final boolean zoomOut()
    {
        return zoomOut( 1 );
    }

    final boolean zoomOut( int count )
    {
        return zoom( controller.mapState.getMapWidth() / 2, controller.mapState.getMapHeight() / 2, false, false, count );
    }
    
    final boolean isAnimating()
    {
        return zoomAnimator.animating;
    }
}
