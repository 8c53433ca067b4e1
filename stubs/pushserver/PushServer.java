/* Stand-in for the push server that MobilePush connects to (push_address:push_port of assets/mobile-config.xml):
 * keeps the registered accounts and relays texts between them, one line of text per message (see README, stubs).
 * Start: java stubs/pushserver/PushServer.java [port] */
package pushserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lines from a client: "REGISTER account", "SEND account content". Answers: "REGISTERED account";
 * the text goes to the account's connection as "TEXT content" and the sender gets "SENT content";
 * "ERROR reason" when the account is not registered. The content is relayed as it came.
 */
public class PushServer implements Runnable {
    private final ServerSocket serverSocket;
    private final Map<String, PrintWriter> accounts = new ConcurrentHashMap<String, PrintWriter>();

    public PushServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** accepts clients until closed, each on its own thread */
    public void run() {
        try {
            while (true) {
                final Socket socket = serverSocket.accept();
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                });
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket socket) {
        String account = null;
        PrintWriter out = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] parts = line.split(" ", 3);
                if ("REGISTER".equals(parts[0])) {
                    account = parts[1];
                    accounts.put(account, out);
                    out.println("REGISTERED " + account);
                } else if ("SEND".equals(parts[0])) {
                    PrintWriter to = accounts.get(parts[1]);
                    if (to == null) {
                        out.println("ERROR " + parts[1] + " is not registered");
                    } else {
                        to.println("TEXT " + parts[2]);
                        out.println("SENT " + parts[2]);
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (account != null) {
                accounts.remove(account, out);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 15222;
        PushServer server = new PushServer(port);
        System.out.println("push server on 127.0.0.1:" + port);
        server.run();
    }
}
