/*
 * Draws a set of OverlayItem markers on a map, draws the selected one last, and handles selection
 * and long-press dragging. The constructor prepares a default icon, a reflection drawable used as
 * the shadow, and the anchor alignment. initItems must run before draw, onTap, onLongPressAt or
 * any selection call, because they all go through itemList. drawItemIcon shifts a drawable's
 * bounds to an item's screen point, draws it and shifts them back, so every drawable keeps bounds
 * relative to its anchor. A long press sets the dragging flag, after which move events move
 * draggedItem and an up or cancel event ends the drag.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.CoreSettings;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.ImageType;
import com.sydedex.mapapi.core.OverlayItem;

/**
 * <p>该类代表一个由多种OverlayItem对象(图标类)组成的图层.
 * 负责绘制图标、处理选中、点击与拖动. 子类通过getItem和getItemCount提供图标.
 */
public abstract class ItemizedOverlay extends Overlay {
  /**
   * 当前显示的图标的Image作为所有图标的默认Image
   */
  /*package*/ Drawable icon;
  /**
   * 正在拖动的图标; 没有时为null
   **/
  /*package*/ OverlayItem draggedItem;
  /**
   * 图标的对齐方式设置，参见 ItemizedOverlay.alignDrawable .
   */
  private static int anchorMode = -1;
  /**
   * 绘制阴影时使用的Drawable.
   */
  private Drawable selectedIcon;
  /**
   * 是否突出绘制选中的图标
   */
  private boolean highlightEnabled = true;
  /**
   * 图标列表
   */
  private ItemList itemList = null;
  /**
   * 上一次选中的图标序号
   */
  private int lastIndex = -1;
  /**
   * 选中图标的Id
   */
  private int selectedIndex = -1;
  /**
   * 是否拖动中
   */
  private boolean dragging = false;

  /**
   * 使用指定的默认Image 来创建一个新的ItemizedOverlay.
   */
  public ItemizedOverlay(Drawable defaultMarker) {
    // Make sure drawable bounds are set and calculate center.
    this.icon = defaultMarker;
    // With no marker given, the built-in marker bitmap from CoreSettings is used, so icon is never
    // null after this.
    if (this.icon == null) {
      this.icon =
          new BitmapDrawable(CoreSettings.images.getBitmap(ImageType.emarker.ordinal()));
    }
    int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicHeight();
    icon.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

    // The reflection is built once here and is reused as the shadow drawable for every item in
    // drawItemIcon.
    this.selectedIcon = new ReflectionRenderer().createReflection(icon);

    // align the markers to centre, by default this is on the bottom
    if (1 == anchorMode) {
      alignDrawable(icon);
    } else if (2 == anchorMode) {
      anchorMode = 2;
      applyAlignment(icon, Alignment.Center);
    } else {
      alignDrawable(icon);
    }

  }

  /**
   * 强制地将全部的底部中点对齐到他们的地理坐标.这是ItemizedOverlay的默认行为.
   * 该静态方法必须在任意的规定好的ItemizedOverlay实例构造前调用
   */
  public static Drawable alignDrawable(Drawable drawable) {
    // Sets the shared anchor mode to 1 as a side effect, so later constructors use bottom-centre
    // alignment.
    anchorMode = 1;
    return applyAlignment(drawable, Alignment.CenterBottom);
  }

  /**
   * 设置Drawable对象的Alignment
   */
  private static Drawable applyAlignment(Drawable drawable, Alignment alignment) {
    // For a null drawable or Normal alignment, null is returned and the bounds are left unchanged.
    if (drawable != null && Alignment.Normal != alignment) {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      Rect b = drawable.getBounds();
      int halfWidth = b.width() / 2;
      // Bottom-centre example: a 40x60 drawable gets bounds (-20, -60, 20, 0), putting the anchor
      // at its bottom middle; Center gives (-20, -30, 20, 30).
      int top = -b.height();
      int bot = 0;
      if (alignment == Alignment.Center) {
        top = -b.height() / 2;
        bot = -top;
      }
      drawable.setBounds(-halfWidth, top, halfWidth, bot);
      return drawable;
    }
    return null;
  }

  /**
   * 在当前图标位置绘制图标或其阴影.
   *
   */
  private void drawItemIcon(Canvas canvas, MapView mapView, boolean shadow, OverlayItem item, int state) {
    // draw passes state 0 for ordinary items and 4 for the selected item.
    Drawable marker = item.getMarker(state);

    // Items without their own marker, or whose marker equals the default icon, use the shared icon
    // and its shadow; other markers are realigned on every draw.
    boolean itemCanvasDrawAnchor = marker == null || marker.equals(icon);

    if (itemCanvasDrawAnchor) {
    	//默认图标
      if (shadow) {
        marker = selectedIcon;
        selectedIcon.setBounds(icon.copyBounds());
        ReflectionRenderer.alignBelow(selectedIcon, icon);
      } else {
        marker = icon;
      }
    } else {
    	//自定义图标
      marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
      // Besides aligning the marker, this also resets the shared anchor mode to 1.
      alignDrawable(marker);
      
      if (shadow) {
    	  // The single shared shadow drawable takes the custom marker's bounds and is placed below
    	  // it, so one shadow serves every item.
    	  Drawable shadowMarker = selectedIcon;
        selectedIcon.setBounds(marker.copyBounds());
        ReflectionRenderer.alignBelow(selectedIcon,marker);
        marker = shadowMarker;
      }
    }

    // item在mapView中的当前屏幕位置
    Point point = mapView.getProjection().toScreenPoint(item.getPoint(), null);
    int drawPartLeft = point.x;
    int drawPartTop = point.y;
    Rect currentItemBounds = marker.getBounds();
    marker.setBounds(
        currentItemBounds.left + drawPartLeft,
        currentItemBounds.top + drawPartTop,
        currentItemBounds.right + drawPartLeft,
        currentItemBounds.bottom + drawPartTop);

    marker.draw(canvas);

    // 恢复Drawable原来的边界
    marker.setBounds(
    	currentItemBounds.left - drawPartLeft,
        currentItemBounds.top - drawPartTop,
        currentItemBounds.right - drawPartLeft,
        currentItemBounds.bottom - drawPartTop);
  }

  /**
   * 判断Drawable的边界是否包含某点的静态实用方法，本方法并不考虑透明度的影响．
   * 
   * @param drawable 要测试的Drawable
   * @param x X坐标
   * @param y Y坐标
   * @return boolean 此图标是否命中测试点
   */
  protected static boolean hitTest(Drawable drawable, int x, int y) {
    return drawable.getBounds().contains(x, y);
  }

  /**
   * 返回图标列表中指定位置的OverlayItem.
   */
  private OverlayItem getItemAt(int i) {
    return itemList.getItem(i);
  }

  /**
   * 在此ItemizedOverlay中返回此OverlayItem的总数。
   * 
   * @return 此ItemizedOverlay中返回此OverlayItem的总数
   */
  public abstract int getItemCount();

  protected abstract OverlayItem getItem(int itemIndex);

  /**
   * 以不同的状态画每一个图标.如果子类有重写此方法，他们需要负责画图标.
   * @param canvas 画图用的Canvas
   * @param mapView mapView对象
   * @param shadow 是原图(false), 还是阴影(true)
   */
  @Override
  public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    // Items are visited in the order given by getDrawIndex, and the selected one is skipped so it
    // can be drawn on top afterwards.
    for (int i = 0; i < itemList.size(); i++) {
      int nextItemIndex = itemList.getDrawIndex(i);
      if (nextItemIndex != selectedIndex) {
        // 绘制图标时，不需要绘制已选中的图标
        drawItemIcon(canvas, mapView, shadow, getItemAt(nextItemIndex), 0);
      }
    }
    OverlayItem item = null;
    if (selectedIndex != -1) {
      item = itemList.getItem(selectedIndex);
    }
        // The selected item is drawn last, shadow first and then marker, with state 4. This
        // happens only when highlighting is enabled; with it off, the selected item is not drawn
        // at all.
        if (highlightEnabled && item!=null) {
            this.drawItemIcon(canvas, mapView, true,item,4);
            this.drawItemIcon(canvas, mapView, false,item,4);
        }

  }

  @Override
  public final boolean onTouchEvent(MotionEvent e, MapView mapView) {
    // Events are acted on only while a drag started through onLongPressAt is active, and the
    // method returns false in every case.
    if (dragging && draggedItem != null) {
      switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	mapView.getProjection().toScreenPoint(draggedItem.getPoint(), null);
        	break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
          // Ending the drag clears both the view's dragging flag and this overlay's drag state.
          mapView.setItemDragging(false);
          dragging = false;
          draggedItem = null;
          break;
        case MotionEvent.ACTION_MOVE:
            // Each move converts the finger position back to a geographic point, moves the item
            // there and repaints the whole view.
            int x = (int) (e.getX() + 0.f);
            int y = (int) (e.getY() + 0.f);
            GeoPoint p = mapView.getProjection().toGeoPoint(x, y);
            draggedItem.setPoint(p);
            mapView.invalidate();
          break;
        default:
          break;
      }
    }
    return false;
  }

  @Override
  public final boolean onTap(GeoPoint p, MapView mapView) {
    return itemList.onTap(p, mapView);
  }

  /**
   * 初始化图标列表并清除选中状态.
   */
  protected final void initItems() {
    itemList = new ItemList(this);
    lastIndex = -1;
    selectedIndex = -1;
  }

  /**
   * 设置当前被选中的Item.
   */
  public final void setSelectedItem(OverlayItem item) {
    // Selecting the item that is already selected does nothing, and null clears an existing
    // selection. Otherwise the index is looked up, and a match is also remembered in lastIndex.
    if (item != null && selectedIndex == itemList.indexOf(item)) {
      // passed item is already selected
      return;
    } else if (item == null && selectedIndex != -1) {
      selectedIndex = -1;
    } else {
      selectedIndex = itemList.indexOf(item);
      if (selectedIndex != -1) {
        lastIndex = selectedIndex;
      }
    }
  }

  /**
   * 选择在ItemizedOverlay 中指定位置的Item
   */
  protected final boolean selectIndex(int i) {
    // Returns false whether or not the selection changed.
    if (i != selectedIndex) {
      OverlayItem item = getItemAt(i);
      setSelectedItem(item);
    }
    return false;

  }

  /**
   * 长按事件，此处不作处理.
   */
  @Override
  public final boolean onLongPress(MotionEvent e, MapView mapView) {
    return false;
  }

	@Override
	public final boolean onLongPressAt(GeoPoint point, MapView mapView) {
		// The item list handles the long press first. dragging is set in every case, but the view
		// is told only when draggedItem is non-null.
		itemList.onLongPress(point, mapView);
		this.dragging=true;
		if (draggedItem!=null){
			mapView.setItemDragging(true);
		}
		return false;
	}
}
