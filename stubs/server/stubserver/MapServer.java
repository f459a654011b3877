/*
 * STAND-IN for the map servers, which cannot be reached here. It answers what the map library
 * asks for, working each answer out from the request (nothing is stored):
 *   /sydedex/maptile?...&z=&x=&y=   a grid (street) tile: a PNG showing z/x/y on a light grid
 *   /appmaptile?z=&x=&y=...         a satellite tile: a PNG showing z/x/y on dark green
 *   /bmserver/VMMV2?...&mesh=a;b;c  vector map data: one record per mesh name, in the framing
 *                                   TileDownloader reads (gzipped with cp=1)
 * Run it with: java stubs/server/stubserver/MapServer.java [port]  (default 8081), then point
 * the app at it with the system property sydedex.server=http://127.0.0.1:<port>.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public final class MapServer {
    /** Every request served, in order, so a run can see what the map asked for. */
    public final List<String> requests = new ArrayList<String>();
    /** Tile requests (their query) to answer with an error once, as a failing server would. */
    public final List<String> failOnce = new ArrayList<String>();
    private final HttpServer server;

    public MapServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(path + "?" + query);
        }
        Map<String, String> params = parse(query);
        byte[] body;
        String type;
        synchronized (failOnce) {
            if (failOnce.remove(query)) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
        }
        if (path.equals("/sydedex/maptile") || path.equals("/appmaptile")) {
            body = tile(path.equals("/appmaptile"), params.get("z"), params.get("x"), params.get("y"));
            type = "image/png";
        } else if (path.equals("/bmserver/VMMV2")) {
            body = meshes(params.get("mesh").split(";"), "1".equals(params.get("cp")));
            type = "application/octet-stream";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** A 256-pixel tile that shows which tile it is. */
    static byte[] tile(boolean satellite, String z, String x, String y) throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(satellite ? new Color(0x2E, 0x4A, 0x2A) : new Color(0xEE, 0xEA, 0xE2));
        g.fillRect(0, 0, 256, 256);
        g.setColor(satellite ? new Color(0x6B, 0x8E, 0x5A) : new Color(0xC8, 0xC0, 0xB0));
        g.drawRect(0, 0, 255, 255);
        g.setColor(satellite ? Color.WHITE : new Color(0x40, 0x40, 0x40));
        g.drawString((satellite ? "satellite " : "street ") + z + "/" + x + "/" + y, 16, 128);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * An 8-byte header (status 0, record count), then per mesh a frame: packed length, unpacked
     * length (0 when not gzipped), and the record: 2 + 2 + 4 header bytes (kind 1, version 1,
     * data length), the name's length in a byte, the name, and the data (here the mesh's name).
     */
    static byte[] meshes(String[] names, boolean gzip) throws IOException {
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(response);
        out.writeInt(0);
        out.writeInt(names.length);
        for (String name : names) {
            byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
            byte[] data = ("mesh " + name).getBytes(StandardCharsets.US_ASCII);
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            DataOutputStream r = new DataOutputStream(record);
            r.writeShort(1);
            r.writeShort(1);
            r.writeInt(data.length);
            r.writeByte(nameBytes.length);
            r.write(nameBytes);
            r.write(data);
            byte[] payload = record.toByteArray();
            if (gzip) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (GZIPOutputStream zip = new GZIPOutputStream(packed)) {
                    zip.write(payload);
                }
                out.writeInt(packed.size());
                out.writeInt(payload.length);
                out.write(packed.toByteArray());
            } else {
                out.writeInt(payload.length);
                out.writeInt(0);
                out.write(payload);
            }
        }
        return response.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        MapServer server = new MapServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("map server stand-in at http://127.0.0.1:" + server.port());
    }
}
