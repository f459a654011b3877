/*
 * Builds a traffic server's answer by hand with protobuf's CodedOutputStream instead of through
 * the message classes, then checks two readers of those same bytes. The first test parses them
 * into MeshInfoList, reads a mesh and the event back, and requires that serializing again gives
 * identical bytes. The second test hands the bytes to TrafficTileTask and samples pixels of the
 * tile it caches, checking each segment's colour and the empty background. Both tests rest on
 * GEOMETRY, a bit-packed stream built by bits, and Robolectric's runner supplies the working
 * Bitmap and Color the second test needs.
 */
package com.sydedex.mapapi.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The traffic messages on the protobuf runtime, and the decoding of their segments. */
@RunWith(RobolectricTestRunner.class)
public class TrafficMessagesTest {

    /** Numbers of the given widths, most significant bit first, as the geometry stream holds them. */
    static byte[] bits(int... widthAndValue) {
        int total = 0;
        for (int i = 0; i < widthAndValue.length; i += 2) {
            total += widthAndValue[i];
        }
        // (total + 7) / 8 rounds up to whole bytes, so GEOMETRY's 48 + 42 = 90 bits take 12 bytes,
        // and the last 6 bits stay zero.
        byte[] out = new byte[(total + 7) / 8];
        int bit = 0;
        // Arguments come in (width, value) pairs, so an odd count throws when the missing last
        // value is read.
        for (int i = 0; i < widthAndValue.length; i += 2) {
            // Copies the value's low width bits from the top bit down into the next free bits,
            // filling each byte from bit 7; bits(4, 3, 4, 4) gives 0011 0100, the byte 0x34. A
            // negative value goes in as two's complement, so -2 in 4 bits is 1110.
            for (int b = widthAndValue[i] - 1; b >= 0; b--, bit++) {
                out[bit >> 3] |= (byte) ((widthAndValue[i + 1] >> b & 1) << (7 - (bit & 7)));
            }
        }
        return out;
    }

    /** Two segments: a slow one (15,20) (18,24) (16,25) and a fast one (100,200) (110,200). */
    static final byte[] GEOMETRY = bits(8, 2, 4, 4, 10, 25, 10, 30, 4, 3, 4, 4, 4, -2, 4, 1,
            8, 1, 4, 5, 10, 110, 10, 210, 5, 10, 5, 0);

    /** A traffic server's answer, written field by field in the wire format. */
    static byte[] message() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Field 1 holds the geometry as length-delimited bytes, which the first test reads back
        // through getBounds.
        out.writeBytes(1, ByteString.copyFrom(GEOMETRY));
        int[][] meshes = {{3372, 1552, 1, 40}, {3373, 1552, 3, 120}};
        for (int[] mesh : meshes) {
            // Each mesh is a group under field 2, closed by an end tag with the same number. The
            // first test's getters show that fields 3 to 6 hold tile x, tile y, the speed level
            // enum and the length.
            out.writeTag(2, WireFormat.WIRETYPE_START_GROUP);
            out.writeInt32(3, mesh[0]);
            out.writeInt32(4, mesh[1]);
            out.writeEnum(5, mesh[2]);
            out.writeInt32(6, mesh[3]);
            out.writeTag(2, WireFormat.WIRETYPE_END_GROUP);
        }
        // The event is one group, field 7; fields 9, 11, 13, 14 and 16 are checked only by the
        // byte-for-byte round trip.
        out.writeTag(7, WireFormat.WIRETYPE_START_GROUP);
        out.writeInt64(8, 1765800000000L);
        out.writeString(9, "施工");
        out.writeString(10, "东三环北路辅路施工");
        out.writeString(11, "朝阳区");
        out.writeInt32(12, 2);
        out.writeBytes(13, ByteString.copyFrom(new byte[] {1, 2, 3}));
        out.writeDouble(14, 39.9219);
        out.writeDouble(15, 116.4612);
        out.writeDouble(16, 43.5);
        out.writeEnum(17, 3);
        out.writeTag(7, WireFormat.WIRETYPE_END_GROUP);
        // CodedOutputStream buffers what it writes, so without flush the array would lack its
        // tail.
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void aMeshListParsesWithItsMeshesAndEventsAndWritesBackTheSameBytes() throws Exception {
        byte[] wire = message();
        MeshInfoList list = MeshInfoList.parseFrom(wire);
        assertEquals(2, list.getMeshList().size());
        // This is the mesh written as {3373, 1552, 3, 120}, so enum number 3 must map to FAST.
        MeshInfo fast = (MeshInfo) list.getMeshList().get(1);
        assertEquals(3373, fast.getTileX());
        assertEquals(1552, fast.getTileY());
        assertEquals(SpeedLevel.FAST, fast.getSpeedLevel());
        assertEquals(120, fast.getLength());
        // Passing through toBuilder and build means the event must also survive a copy through the
        // builder.
        ConstructionEvent event = (ConstructionEvent) list.toBuilder().build().events.get(0);
        assertEquals(1765800000000L, event.getTimeMillis());
        assertEquals("东三环北路辅路施工", event.getDescription());
        assertEquals(2, event.getLevel());
        // A delta of 0 demands the exact double; writeDouble stores all 8 bytes, so the value
        // comes back bit for bit.
        assertEquals(116.4612, event.getLongitude(), 0);
        assertEquals(TrafficEventType.ROAD_CLOSURE, event.getCategory());
        assertArrayEquals(GEOMETRY, list.getBounds().toByteArray());
        // The bytes only match if every field, read or not, is written again in its order and with
        // its group tags.
        assertArrayEquals(wire, list.toByteArray());
    }

    @Test
    public void theTileTaskDrawsEachSegmentInItsSpeedsColour() throws Exception {
        TileLayer layer = new TileLayer();
        layer.tileCache = new TileCache(4, 1, false, 0);
        TileIndex tile = new TileIndex(3372, 1552, 12);
        TrafficTileTask task = new TrafficTileTask(tile, null, "", "");
        task.setTileLayer(layer);
        // The lines below check that the tile was stored in the layer's cache under the key
        // x-y-level, here 3372-1552-12, and that tile.state holds its index.
        assertTrue((Boolean) task.parseResponse(new ByteArrayInputStream(message())));
        assertEquals(tile.state, layer.tileCache.getIndex("3372-1552-12"));
        Bitmap drawn = layer.tileCache.getBitmap(tile.state);
        // (17,22) lies half a pixel from the piece (15,20)-(18,24), whose x is 16.5 at y 22, so
        // the stroke must reach it.
        int slow = drawn.getPixel(17, 22);
        assertTrue(Color.red(slow) > 150 && Color.green(slow) < 80);
        // (17,25) is half a pixel below (17,24.5), the midpoint of (18,24)-(16,25), so the line
        // must carry on past the bend.
        int bend = drawn.getPixel(17, 25);
        assertTrue(Color.red(bend) > 150);
        // (105,200) lies on the fast segment from (100,200) to (110,200).
        int fast = drawn.getPixel(105, 200);
        assertTrue(Color.green(fast) > 120 && Color.red(fast) < 80);
        // (60,100) is far from both segments, so any pixel not drawn must stay fully transparent.
        assertEquals(0, Color.alpha(drawn.getPixel(60, 100)));
    }
}
