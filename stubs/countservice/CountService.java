/* Stand-in for the count service (see README, stubs): an HTTP answer to the POST that lists its UDP
 * collector, and that UDP collector keeping each report it receives. */
package countservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CountService {
    private final HttpServer http;
    private final DatagramSocket collector;
    private final BlockingQueue<String> reports;

    /** an HTTP listing on 127.0.0.1:httpPort of the collector on 127.0.0.1:udpPort, which adds each report to reports */
    public CountService(int httpPort, int udpPort, BlockingQueue<String> reports) throws IOException {
        this.reports = reports;
        collector = new DatagramSocket(new InetSocketAddress("127.0.0.1", udpPort));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InetSocketAddress address = (InetSocketAddress) collector.getLocalSocketAddress();
                byte[] body = ("{\"COUNT_SERVICE_CONFIG\":[{\"COUNT_SERVICE_HOST\":\"" + address.getHostString()
                        + "\",\"COUNT_SERVICE_PORT\":" + address.getPort() + "}],\"COUNT_SERVICE_STRATEGY\":1}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    public void start() {
        http.start();
        Thread receiver = new Thread(new Runnable() {
            public void run() {
                byte[] buffer = new byte[65535];
                try {
                    while (true) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        collector.receive(packet);
                        // decoded with the default charset, as the sender encodes it
                        reports.add(new String(packet.getData(), 0, packet.getLength()));
                    }
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        }, "count-collector-" + collector.getLocalPort());
        receiver.setDaemon(true);
        receiver.start();
    }

    public void stop() {
        http.stop(0);
        collector.close();
    }

    /** args: pairs of HTTP port and UDP port; prints each report received until killed */
    public static void main(String[] args) throws Exception {
        BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            new CountService(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), reports).start();
            System.out.println("count service: POST http://127.0.0.1:" + args[i] + "/ lists UDP 127.0.0.1:" + args[i + 1]);
        }
        while (true) {
            System.out.println(reports.take());
        }
    }
}
