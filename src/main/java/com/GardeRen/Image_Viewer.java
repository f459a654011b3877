/*
 * Shows one image, named by the "attimagename" intent extra, inside nested vertical and horizontal
 * scroll views with zoom, save and close buttons. onCreate wires the controls, hides the zoom
 * controls and submits an ImageLoader to the executor. scaleToFit resizes a bitmap against the
 * scroll view's current size and records the result in scaledWidth and scaledHeight. Touch drags
 * scroll both views at once.
 */
package com.GardeRen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.ZoomControls;

import com.GardeRen.util.ImageUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Image_Viewer extends Activity {

    ImageView imageView = null;
    ProgressBar progressBar = null;
    ZoomControls zoomControls = null;
    ScrollView scrollView = null;
    private HorizontalScrollView hScrollView = null;
    String imageName = "";
    int fitWidth = 0;
    int imageWidth = 0;
    int scaledWidth = 0;
    int scaledHeight = 0;
    Button closeButton, saveButton;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    static Bitmap cachedBitmap = null;
    private float touchX = 0;
    private float touchY = 0;
    /**
     * Created with the activity, so it posts to the looper of the thread that built it, which is
     * the UI thread.
     */
    Handler uiHandler = new Handler();
    /**
     * A pool of five threads. onCreate submits one ImageLoader to it; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    // 按滚动区域大小缩放图片，并记录缩放后的尺寸
    Bitmap scaleToFit(Bitmap bitmap) {
        // Reads the view's laid-out size, so the numbers are real only after layout; before
        // layout, getWidth and getHeight return 0.
        int width = scrollView.getWidth();
        int height = scrollView.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleX = (float) width / bitmapWidth;
        float scaleY = (float) height / bitmapHeight;
        // Example with a 480x800 view: a 240x400 bitmap has scaleX 2.0, so width becomes
        // 240*2.0=480 and height stays 800. A 960x400 bitmap has scaleX 0.5 and scaleY 2.0, so
        // height becomes 400*0.5=200 and width stays 480. When both scales are below 1, the bitmap
        // is scaled to the full view size.
        if (scaleX >= 1.0F) {
            width = (int) (bitmapWidth * scaleY);
        } else if (scaleY >= 1.0F) {
            height = (int) (bitmapHeight * scaleX);
        }
        scaledWidth = width;
        scaledHeight = height;
        return ImageUtil.scaleBitmap(bitmap, width, height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_viewer);
        //获取传递过来的参数
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras that include "attimagename".
        imageName = extras.getString("attimagename");

        imageView = findViewById(R.id.item_image);
        progressBar = findViewById(R.id.image_progress_loading);

        // zoom controls
        scrollView = findViewById(R.id.v_scroll);
        hScrollView = findViewById(R.id.h_scroll);

        zoomControls = findViewById(R.id.zoom_controls);
        zoomControls.setIsZoomInEnabled(true);
        zoomControls.setIsZoomOutEnabled(true);
        zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
        // Hidden, with the progress bar shown, until the image is fitted.
        zoomControls.setVisibility(View.GONE);

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new SaveImageClickListener(this));

        // Show image
        executor.submit(new ImageLoader(this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags pan by the distance moved since the last event. For example, a finger moving from
        // x=100 to x=80 calls scrollBy with +20 in x on both views.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                scrollView.scrollBy((int) (touchX - x), (int) (touchY - y));
                hScrollView.scrollBy((int) (touchX - x), (int) (touchY - y));

                touchX = x;
                touchY = y;
                break;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();

                scrollView.scrollBy((int) (touchX - x), (int) (touchY - y));
                hScrollView.scrollBy((int) (touchX - x), (int) (touchY - y));
                break;
            default:
                break;
        }
        // Returning true consumes every event, which keeps the later MOVE and UP events coming to
        // this method.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pool from accepting new work; a load that is already running is not
        // interrupted.
        executor.shutdown();
    }
    

}
