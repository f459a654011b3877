/*
 * STAND-IN for the weather service (www.weather.com.cn), which cannot be reached here. It answers
 * /data/sk/<city code>.html with the current weather in the service's JSON shape
 * ({"weatherinfo":{"cityid","temp","WD","WS","SD","time"}}), worked out from the city code and
 * the hour of the request, not read from a stored reply.
 * Run it with: java stubs/server/stubserver/WeatherServer.java [port]  (default 8082), then point
 * the app at it with the system property garderen.weatherurl=
 * http://127.0.0.1:<port>/data/sk/101010100.html.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;

public final class WeatherServer {
    private static final String[] DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private final HttpServer server;

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/sk/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The weather of a city at an hour: warmer in the afternoon, the wind turning with the hour. */
    static String weather(String city, int hour) {
        int seed = Math.abs(city.hashCode());
        int temp = seed % 20 + 8 - Math.abs(hour - 14) / 2;
        String direction = DIRECTIONS[(seed + hour) % DIRECTIONS.length];
        int force = (seed / 7 + hour) % 5 + 1;
        int humidity = 30 + (seed / 13 + hour * 3) % 60;
        return "{\"weatherinfo\":{\"cityid\":\"" + city + "\",\"temp\":\"" + temp + "\",\"WD\":\"" + direction
                + "\",\"WS\":\"" + force + "级\",\"SD\":\"" + humidity + "%\",\"time\":\"" + hour + ":00\"}}";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/data/sk/".length());
        if (!name.matches("\\d+\\.html")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = weather(name.substring(0, name.indexOf('.')), LocalTime.now().getHour()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("weather stand-in at http://127.0.0.1:" + server.port() + "/data/sk/101010100.html");
    }
}
