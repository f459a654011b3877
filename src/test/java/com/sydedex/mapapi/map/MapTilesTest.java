/*
 * Runs MapView against a local MapServer that startServer opens and stopServer closes, pointing
 * the sydedex.server property at its port in between. show builds a MapView from a compiled
 * one-attribute layout element, centres it at level 12 and returns a frame drawn by settle.
 * requests filters the server's request log by path, share measures how much of a frame has one
 * colour, and pan drags the map with touch events. The tests cover the grid map, the satellite
 * layer, the vector map and the naming of mesh tiles.
 */
package com.sydedex.mapapi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.minimap.map.vmap.TileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.MapServer;

/** The base maps and the satellite layer, fetched from the map-server stand-in and drawn. */
@RunWith(RobolectricTestRunner.class)
public class MapTilesTest {
    private MapServer server;
    private MapView map;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the property that
        // show() relies on.
        server = new MapServer(0);
        System.setProperty("sydedex.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty("sydedex.server");
        server.stop();
    }

    /**
     * The attributes of one element, compiled as aapt compiles a layout (binary XML: a string pool,
     * then the element with one attribute), for a layout that a test cannot ship.
     */
    static AttributeSet element(String tag, String name, String value) throws Exception {
        // The string order matters, because the element written below refers to these strings by
        // their position in the pool.
        String[] strings = {name, tag, value};
        ByteBuffer pool = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        pool.putShort((short) 1).putShort((short) 28).putInt(0).putInt(strings.length).putInt(0)
                .putInt(0x100).putInt(28 + 4 * strings.length).putInt(0);
        // Each entry takes its length twice as single bytes, the ASCII text and a zero, that is
        // length + 3 bytes; for example, "mapType" (7 letters) at offset 0 puts the next string at
        // 10.
        int offset = 0;
        for (String s : strings) {
            pool.putInt(offset);
            offset += s.length() + 3;
        }
        for (String s : strings) {
            pool.put((byte) s.length()).put((byte) s.length()).put(s.getBytes(StandardCharsets.US_ASCII)).put((byte) 0);
        }
        // The pool is padded to a multiple of four, and then its total size is written back at
        // offset 4, since the size is known only now.
        while (pool.position() % 4 != 0) {
            pool.put((byte) 0);
        }
        pool.putInt(4, pool.position());
        ByteBuffer xml = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        xml.putShort((short) 3).putShort((short) 8).putInt(0).put(pool.array(), 0, pool.position());
        // The attribute's typed value is Integer.parseInt(value), so value must be a decimal
        // number such as "2", or a NumberFormatException is thrown.
        xml.putShort((short) 0x102).putShort((short) 16).putInt(56).putInt(1).putInt(-1)
                .putInt(-1).putInt(1).putShort((short) 20).putShort((short) 20).putShort((short) 1).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0)
                .putInt(-1).putInt(0).putInt(2).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(Integer.parseInt(value));
        xml.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(1);
        // The outer header's size is patched in the same way once every chunk is written, and only
        // the written bytes are copied out.
        xml.putInt(4, xml.position());
        byte[] data = java.util.Arrays.copyOf(xml.array(), xml.position());
        // XmlBlock and its newParser are not public API, so they are reached by reflection to
        // parse the bytes as compiled XML.
        Object block = Class.forName("android.content.res.XmlBlock").getConstructor(byte[].class).newInstance(data);
        java.lang.reflect.Method newParser = block.getClass().getDeclaredMethod("newParser");
        newParser.setAccessible(true);
        XmlPullParser parser = (XmlPullParser) newParser.invoke(block);
        // Advances to the first start tag so that the AttributeSet describes that element.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        return Xml.asAttributeSet(parser);
    }

    /** A MapView in an activity, as a layout declares it, centred on Beijing at level 12. */
    private Bitmap show(String mapType) throws Exception {
        AttributeSet attrs = element("MapView", "mapType", mapType);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        map = new MapView(activity, attrs);
        activity.setContentView(map);
        map.getController().setZoomLevel(12);
        // This centre at level 12 lies in tile 3372/1552, which the tests expect to be requested.
        map.getController().setCenter(new GeoPoint(39908600, 116397500));
        return settle();
    }

    /** Lets the worker threads download and the UI thread take the results, then draws a frame. */
    private Bitmap settle() throws InterruptedException {
        // Fifteen rounds of a real 100 ms sleep for the download threads plus 100 ms of looper
        // time, about 1.5 s in all, before a frame of the view's laid-out size is drawn.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Bitmap frame = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(frame));
        return frame;
    }

    private List<String> requests(String path) {
        List<String> found = new ArrayList<String>();
        // The loop runs under the list's monitor, so writers that lock the same object cannot
        // change the list while it is read.
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.startsWith(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The share of the frame in the given colour. */
    private static float share(Bitmap frame, int rgb) {
        // Samples every fourth pixel in both directions and ignores alpha; the divisor is the
        // sample count, for example 10 x 5 for a 40 x 17 frame.
        int count = 0;
        for (int x = 0; x < frame.getWidth(); x += 4) {
            for (int y = 0; y < frame.getHeight(); y += 4) {
                count += (frame.getPixel(x, y) & 0xFFFFFF) == rgb ? 1 : 0;
            }
        }
        return count / (float) ((frame.getWidth() + 3) / 4 * ((frame.getHeight() + 3) / 4));
    }

    private void pan(int dx, int dy) {
        // All events share this down time: down at (200, 200), four moves 20 ms apart each
        // covering a quarter of the drag, then up at the end point after 100 ms.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        for (int i = 1; i <= 4; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 200 + dx * i / 4, 200 + dy * i / 4, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void theGridMapFetchesAndDrawsTheTilesAroundItsCentreAsksAgainForAFailedOneAndFollowsAPan() throws Exception {
        // Beijing at level 12 lies in tile 3372/1552; that tile fails once.
        server.failOnce.add("v=w2.61&z=12&x=3372&y=1552");
        Bitmap frame = show("2");
        List<String> tiles = requests("/sydedex/maptile");
        // The failed tile must be asked for at least twice, its upper-left neighbour must be
        // fetched, and over 80% of the samples must be the base colour.
        assertTrue(tiles.stream().filter(r -> r.endsWith("z=12&x=3372&y=1552")).count() >= 2);
        assertTrue(tiles.stream().anyMatch(r -> r.endsWith("z=12&x=3371&y=1551")));
        assertTrue(share(frame, 0xEEEAE2) > 0.8f);

        // before marks where the new requests begin; a 300 px drag to the left must bring column
        // 3374 into the requests.
        int before = tiles.size();
        pan(-300, 0);
        settle();
        tiles = requests("/sydedex/maptile");
        assertTrue(tiles.subList(before, tiles.size()).stream().anyMatch(r -> r.contains("&x=3374&")));
    }

    @Test
    public void theSatelliteLayerDrawsOverTheBaseMapUntilTakenAway() throws Exception {
        show("2");
        map.setSatellite(true);
        Bitmap frame = settle();
        // With satellite on, tiles come from /appmaptile for the same tile and cover most of the
        // frame; turning it off brings the base colour back.
        assertTrue(requests("/appmaptile").stream().anyMatch(r -> r.startsWith("/appmaptile?z=12&x=3372&y=1552")));
        assertTrue(share(frame, 0x2E4A2A) > 0.8f);
        map.setSatellite(false);
        frame = settle();
        assertTrue(share(frame, 0xEEEAE2) > 0.8f);
    }

    @Test
    public void theVectorMapStoresTheMeshesAroundItsCentreRendersThemAndAsksForNewOnesAfterAPan() throws Exception {
        Bitmap frame = show("0");
        List<String> meshes = requests("/bmserver/VMMV2");
        assertFalse(meshes.isEmpty());
        // The first layer's engine is queried directly to tell whether each mesh of the shown
        // level was stored.
        MapTileLayer layer = (MapTileLayer) map.layerHost.layerManager.layers.get(0);
        // Meshes are named by quadkey, one digit a level: those of the shown level are kept.
        int stored = 0;
        for (String request : meshes) {
            // The mesh names follow "mesh=" and are separated by semicolons; a name whose length
            // equals the zoom level belongs to that level.
            for (String name : request.substring(request.indexOf("mesh=") + 5).split(";")) {
                if (name.length() == map.getZoomLevel()) {
                    assertTrue(name, layer.engine.hasGridData(name));
                    stored++;
                }
            }
        }
        assertTrue(stored >= 4);
        // The stand-in paints tiles in the land colour F2EFE9, through RGB 565.
        assertTrue(share(frame, 0xF7EFEF) > 0.8f);

        // A 600 px drag must cause further mesh requests beyond those already seen.
        pan(-600, 0);
        settle();
        assertTrue(requests("/bmserver/VMMV2").size() > meshes.size());
    }

    @Test
    public void vectorMeshNamesAreTheQuadkeysOfTheGridTiles() {
        GridPoint pixels = TileUtil.lonLatToPixels(116.3975, 39.9086);
        // The pixel values are shifted right by 8, that is divided by 256, before pixelsToTile is
        // applied.
        GridPoint tile = TileUtil.pixelsToTile(pixels.column >> 8, pixels.row >> 8);
        assertEquals(3372, tile.column);
        assertEquals(1552, tile.row);
        assertEquals("132100121100", TileUtil.tileToName(3372, 1552, 12));
        // Dropping the last digit of the level-12 name gives the level-11 parent, whose column and
        // row are 1686 and 776, half of 3372 and 1552.
        GridPoint back = TileUtil.nameToTile("13210012110");
        assertEquals(3372 / 2, back.column);
        assertEquals(1552 / 2, back.row);
    }
}
