// Stand-in for the native socket layer (UnixJNI and its library), which is outside code: plain TCP in Java.
package com.zenbenia.mobile;

import com.zenbenia.manage.SocketEventRegistry;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The socket layer the dispatchers talk through.
 * <p>
 * Frame format of this stand-in (both directions, on a plain TCP connection):
 * <pre>
 * offset  size   field
 *  0      4      length L of the rest of the frame, unsigned, little-endian (L >= 1)
 *  4      1      flag: client to server the send flag of sendTcpMsg ('1', '4', ...);
 *                server to client the message type handed to SocketDispatcher.dispatch
 *                (any char but 'C', 'D', 'S', 'F', which are the layer's own events)
 *  5      L - 1  payload: the 56-byte CspSessionHead followed by the body
 * </pre>
 * Events reach the registry as SByteObject (event, key = connection, data, len): 'C' connected,
 * 'F' connect failed, 'D' connection lost or closed by S_Close, and every frame read as
 * (flag, payload). S_Connect returns the connection key at once and connects in the background.
 */
public class UnixJNI {

    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * How long an event waits for EsBaseApi to register the connection's dispatcher, which it does
     * right after S_Connect returns.
     */
    private static final long REGISTER_WAIT = 2000;

    private static final AtomicInteger nextKey = new AtomicInteger(1);
    private static final Map<Integer, Connection> connections = new ConcurrentHashMap<>();

    private static volatile SocketEventRegistry registry;
    private static volatile String packageNo;

    /**
     * Starts the layer for an application key. The key is not checked here; it is kept as the
     * package number. An empty key does not start the layer.
     */
    public static int S_Init(String key) {
        if (key == null || key.isEmpty()) {
            return -1;
        }
        packageNo = key;
        return 0;
    }

    public static int S_RegEvent(SocketEventRegistry eventRegistry) {
        registry = eventRegistry;
        return 0;
    }

    public static String S_GetPackageNo() {
        return packageNo;
    }

    public static int S_Connect(String ip, int port) {
        if (registry == null) {
            return -1;
        }
        Connection connection = new Connection(nextKey.getAndIncrement(), ip, port);
        connections.put(connection.key, connection);
        connection.start();
        return connection.key;
    }

    /**
     * Drops the connection without an event: the caller has already removed its dispatcher.
     */
    public static int S_Disconnect(int client) {
        Connection connection = connections.remove(client);
        if (connection == null) {
            return -1;
        }
        connection.stop(false);
        return 0;
    }

    /**
     * Closes the socket; the dispatcher gets 'D'.
     */
    public static int S_Close(int client) {
        Connection connection = connections.get(client);
        if (connection == null) {
            return -1;
        }
        connection.stop(true);
        return 0;
    }

    /**
     * Moves the connection to another address: the old socket is dropped without an event and
     * the new one reports 'C' or 'F'.
     */
    public static int S_ChangeIp(int client, String ip, int port) {
        Connection old = connections.get(client);
        if (old == null) {
            return -1;
        }
        old.stop(false);
        Connection connection = new Connection(client, ip, port);
        connections.put(client, connection);
        connection.start();
        return 0;
    }

    /**
     * Writes one frame: flag, then the payload (head and body).
     */
    public static int S_SendMsg(int client, char flag, byte[] payload) {
        Connection connection = connections.get(client);
        if (connection == null) {
            return -1;
        }
        return connection.send(flag, payload);
    }

    /**
     * The connection's address: the IP text, then the port as an unsigned short.
     */
    public static SByteObject S_GetAddress(int client) {
        Connection connection = connections.get(client);
        if (connection == null) {
            return null;
        }
        byte[] ip = connection.ip.getBytes(StandardCharsets.US_ASCII);
        byte[] data = ByteBuffer.allocate(ip.length + 2).order(ByteOrder.LITTLE_ENDIAN)
                .put(ip).putShort((short) connection.port).array();
        SByteObject object = new SByteObject();
        object.setKey(client);
        object.setData(data);
        object.setLen(data.length);
        return object;
    }

    /**
     * No storage keys are held by this stand-in.
     */
    public static String S_GetAK(char type) {
        return "";
    }

    public static String S_GetSK(char type) {
        return "";
    }

    /**
     * Authentication requests, GM (SM2/SM4) connections and certificates are not supported: every
     * call fails.
     */
    public static int S_SendAuthReq(int client, int secId, char authAlg) {
        return -1;
    }

    public static int S_ConnectGM(String ip, int port, String userNo, String pwd, String appVer,
                                  String ver, String cert, int port2, int timeout, String path) {
        return -1;
    }

    public static int S_ConnectSmfGM(String ip, String userNo, String pwd, String appVer,
                                     String ver, int port, String cert, int skType, String path,
                                     String rootCertPath, String caCertPath, String signCertPath) {
        return -1;
    }

    public static int S_ConnectSmiGM(String ip, String userNo, String pwd, String appVer,
                                     String ver, int port, String cert, int skType, String path,
                                     String rootCertPath, String caCertPath) {
        return -1;
    }

    public static int S_GmCertDelay(int client) {
        return -1;
    }

    public static int S_GmCertQuery(int client) {
        return -1;
    }

    public static int S_SmfCertQuery(int client) {
        return -1;
    }

    public static int S_SmiCertQuery(int client) {
        return -1;
    }

    public static int S_GmCertResetPin(int client, String newPin) {
        return -1;
    }

    public static int S_GmCertRevoke(int client, String pin) {
        return -1;
    }

    public static String S_GmClientIp(int client) {
        return "";
    }

    private static void post(int key, char event, byte[] data, boolean waitForDispatcher) {
        SocketEventRegistry target = registry;
        if (target == null) {
            return;
        }
        SByteObject object = new SByteObject();
        object.setKey(key);
        object.setEvent(event);
        object.setData(data);
        object.setLen(data == null ? 0 : data.length);
        long deadline = System.currentTimeMillis() + (waitForDispatcher ? REGISTER_WAIT : 0);
        while (!target.onEvent(object) && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static final class Connection {
        final int key;
        final String ip;
        final int port;
        private final Socket socket = new Socket();
        private volatile boolean silent;

        Connection(int key, String ip, int port) {
            this.key = key;
            this.ip = ip;
            this.port = port;
        }

        void start() {
            Thread thread = new Thread(this::run, "UnixJNI-" + key);
            thread.setDaemon(true);
            thread.start();
        }

        private void run() {
            try {
                socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                socket.setTcpNoDelay(true);
            } catch (IOException | RuntimeException e) {
                if (!silent) {
                    post(key, 'F', null, true);
                }
                return;
            }
            post(key, 'C', null, true);
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] lengthBytes = new byte[4];
                while (true) {
                    in.readFully(lengthBytes);
                    int length = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    if (length < 1) {
                        throw new IOException("bad frame length " + length);
                    }
                    char flag = (char) (in.readUnsignedByte());
                    byte[] payload = new byte[length - 1];
                    in.readFully(payload);
                    post(key, flag, payload, false);
                }
            } catch (IOException e) {
                if (!silent) {
                    post(key, 'D', null, false);
                }
            } finally {
                closeQuietly();
            }
        }

        synchronized int send(char flag, byte[] payload) {
            if (!socket.isConnected() || socket.isClosed()) {
                return -2;
            }
            int payloadLength = payload == null ? 0 : payload.length;
            ByteBuffer frame = ByteBuffer.allocate(5 + payloadLength).order(ByteOrder.LITTLE_ENDIAN);
            frame.putInt(1 + payloadLength).put((byte) flag);
            if (payload != null) {
                frame.put(payload);
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array());
                out.flush();
            } catch (IOException e) {
                return -3;
            }
            return frame.capacity();
        }

        void stop(boolean report) {
            silent = !report;
            closeQuietly();
        }

        private void closeQuietly() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
