/*
 * Keeps one socket to the push server per Context, in a map guarded by synchronizing on the map
 * itself. connect starts a daemon thread that connects, broadcasts success and turns each received
 * line into a broadcast. register and sendMessage queue lines on that connection's single writer
 * thread, so lines go out in call order. Outcomes reach callers only as PushReceiverManager
 * broadcasts, never as return values.
 */
package com.ai.mobile.im;

import android.content.Context;

import com.ai.mobile.im.msg.TextMessage;
import com.ai.mobile.im.receiver.PushListenerReceiver;
import com.ai.mobile.im.receiver.PushReceiverManager;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送管理：每个上下文一条到推送服务器的连接，连接、注册账号、发消息和销毁。
 * 连接的读写在各自的线程中，事件经PushReceiverManager交给该上下文的监听器。
 * <ol>与推送服务器的协议，每行一条，UTF-8，文本内容经URL编码
 * <li>客户端发：REGISTER 账号；SEND 账号 内容</li>
 * <li>服务器发：REGISTERED 账号；TEXT 内容(收到的消息)；SENT 内容(发送成功)；ERROR 原因</li>
 * </ol>
 */
public class PushManager {
    /** 状态：已连接 */
    public static final String STATUS_CONNECTED = "connected";
    /** 状态：账号已注册 */
    public static final String STATUS_REGISTERED = "registered";
    /** 状态：连接已销毁 */
    public static final String STATUS_DESTROYED = "destroyed";

    /** 连接超时(毫秒) */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * The same charset serves the socket reader, the writer, and the URL encoding and decoding of
     * message text.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * Read and changed only inside blocks synchronized on this map. A second connect for the same
     * context replaces the existing entry.
     */
    private static final Map<Context, Connection> connections = new HashMap<Context, Connection>();

    /**
     * 在新线程中连接推送服务器，成功后保持连接接收消息
     * @param address 服务器地址
     * @param port 服务器端口
     */
    public static void connect(Context context, String address, int port) {
        // Returns at once, because the socket connects on the new thread. A line queued before the
        // socket connects fails, since getOutputStream throws on an unconnected socket, and is
        // broadcast as EXCEPTION; register therefore belongs after CONNECTION_SUCCEED.
        Connection connection = new Connection(context, new InetSocketAddress(address, port));
        synchronized (connections) {
            connections.put(context, connection);
        }
        Thread thread = new Thread(connection, "PushManager " + address + ":" + port);
        // As a daemon, the reader thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** 在推送服务器注册账号，之后发给该账号的消息推送到本连接 */
    public static void register(Context context, String account) {
        write(context, "REGISTER " + account);
    }

    /** 发送文本消息给账号，服务器转发后回调onSentSucceed */
    public static void sendMessage(Context context, String account, String content) {
        try {
            // Only the content is URL-encoded, so the account must not contain spaces. For
            // example, account u1 with content hi there sends SEND u1 hi+there. The IOException
            // caught here is encode's unsupported-charset error.
            write(context, "SEND " + account + " " + URLEncoder.encode(content, CHARSET));
        } catch (IOException e) {
            PushReceiverManager.broadcast(context, PushListenerReceiver.EXCEPTION, e);
        }
    }

    /** 关闭上下文的连接，并通知连接已销毁 */
    public static void destory(Context context) {
        Connection connection;
        synchronized (connections) {
            // The entry is removed under the lock but closed outside it. The broadcasts below are
            // sent even when the context had no connection.
            connection = connections.remove(context);
        }
        if (connection != null) {
            // close sets closed first, so a read that is in progress ends without a
            // CONNECTION_FAILED broadcast.
            connection.close();
        }
        PushReceiverManager.broadcast(context, PushListenerReceiver.STATUS, STATUS_DESTROYED);
        PushReceiverManager.broadcast(context, PushListenerReceiver.CONNECTION_DESTROY, null);
    }

    private static void write(Context context, String line) {
        Connection connection;
        synchronized (connections) {
            connection = connections.get(context);
        }
        if (connection == null) {
            PushReceiverManager.broadcast(context, PushListenerReceiver.EXCEPTION, new IllegalStateException("未连接推送服务器"));
        } else {
            connection.write(line);
        }
    }

    /** 一条连接：读线程连接并接收，写线程按顺序发送 */
    private static class Connection implements Runnable {
        private final Context context;
        private final InetSocketAddress address;
        /**
         * Created unconnected; run connects it, and close may run from another thread at any time.
         */
        private final Socket socket = new Socket();
        /**
         * A single thread runs the writes one after another, so lines never interleave on the
         * stream.
         */
        private final ExecutorService writer = Executors.newSingleThreadExecutor();
        /**
         * Written by close and read by the reader thread; volatile makes the change visible across
         * threads.
         */
        private volatile boolean closed;

        Connection(Context context, InetSocketAddress address) {
            this.context = context;
            this.address = address;
        }

        public void run() {
            BufferedReader in;
            try {
                // Gives up after CONNECT_TIMEOUT milliseconds if the server does not answer.
                socket.connect(address, CONNECT_TIMEOUT);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), CHARSET));
            } catch (IOException e) {
                remove();
                PushReceiverManager.broadcast(context, PushListenerReceiver.CONNECTION_FAILED, e);
                return;
            }
            PushReceiverManager.broadcast(context, PushListenerReceiver.STATUS, STATUS_CONNECTED);
            PushReceiverManager.broadcast(context, PushListenerReceiver.CONNECTION_SUCCEED, null);
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    receive(line);
                }
                // readLine returns null when the server closes the stream. Throwing here sends
                // that case down the same path as a read error.
                throw new EOFException("推送服务器关闭了连接");
            } catch (IOException e) {
                // close makes the blocked readLine throw; the closed flag tells that case apart
                // from a real drop, so only a real drop is reported.
                if (!closed) {
                    // 未经destory而断开的连接按连接失败通知，由监听器重新连接
                    remove();
                    PushReceiverManager.broadcast(context, PushListenerReceiver.CONNECTION_FAILED, e);
                }
            }
        }

        private void receive(String line) throws IOException {
            // Splits only at the first space, so the content may contain spaces: TEXT a+b%21 gives
            // the command TEXT and, after decoding, the content a b!. Unknown commands are
            // ignored, REGISTERED's account is not used, and ERROR's reason is passed on without
            // decoding.
            String[] parts = line.split(" ", 2);
            if ("TEXT".equals(parts[0])) {
                PushReceiverManager.broadcast(context, PushListenerReceiver.MESSAGE_RECEIVED, new TextMessage(URLDecoder.decode(parts[1], CHARSET)));
            } else if ("SENT".equals(parts[0])) {
                PushReceiverManager.broadcast(context, PushListenerReceiver.SENT_SUCCEED, new TextMessage(URLDecoder.decode(parts[1], CHARSET)));
            } else if ("REGISTERED".equals(parts[0])) {
                PushReceiverManager.broadcast(context, PushListenerReceiver.STATUS, STATUS_REGISTERED);
            } else if ("ERROR".equals(parts[0])) {
                PushReceiverManager.broadcast(context, PushListenerReceiver.EXCEPTION, new IOException(parts[1]));
            }
        }

        void write(final String line) {
            // Runs on the writer thread. The newline ends the line for the server, and socket
            // errors are broadcast instead of being thrown to the caller.
            writer.execute(new Runnable() {
                public void run() {
                    try {
                        OutputStream out = socket.getOutputStream();
                        out.write((line + "\n").getBytes(CHARSET));
                        out.flush();
                    } catch (IOException e) {
                        PushReceiverManager.broadcast(context, PushListenerReceiver.EXCEPTION, e);
                    }
                }
            });
        }

        /** 连接失败或中断后不再属于该上下文 */
        private void remove() {
            synchronized (connections) {
                // Removes the entry only if the map still points to this Connection, so a newer
                // connection for the same context is kept.
                if (connections.get(context) == this) {
                    connections.remove(context);
                }
            }
            close();
        }

        void close() {
            // closed is set before the socket closes, so the reader sees it when its read fails.
            // shutdown lets writes already queued run and then ends the writer thread.
            closed = true;
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException e) {
                // 已关闭
            }
        }
    }
}
