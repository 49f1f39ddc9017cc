// Stand-in for the native socket layer (UnixJNI and its library), which is outside code: plain TCP in Java, and for its GM (SM2) certificate calls: the accounts' certificates kept in memory, no cryptography and no key.
package com.zenbenia.mobile;

import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.manage.SocketEventRegistry;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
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
        connection.gm = old.gm;
        connection.factory = old.factory;
        connection.pin = old.pin;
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
     * Authentication requests are not supported: the call fails.
     */
    public static int S_SendAuthReq(int client, int secId, char authAlg) {
        return -1;
    }

    /**
     * GM (SM2) connections: the PIN is checked against the account's (the first GM login of an
     * account sets it and issues its certificate), then the relay address is connected as by
     * S_Connect. Arguments as SMSConfig hands them on (factory 1).
     */
    public static int S_ConnectGM(String ip, int port, String brokerId, String userId, String pin,
                                  String pwd, String certIp, int certPort, int sdkType, String path) {
        return connectGm(1, ip, port, brokerId + "_" + userId, pin, "");
    }

    /** As S_ConnectGM, with the arguments SMFConfig hands on (factory 2). */
    public static int S_ConnectSmfGM(String gmUser, String pwd, String pin, String scheme,
                                     String certIp, int certPort, String ip, int port, String deviceId,
                                     String filesPath, String rootCert, String tradeType) {
        return connectGm(2, ip, port, gmUser, pin, deviceId);
    }

    /** As S_ConnectGM, with the arguments SMIConfig hands on (factory 3). */
    public static int S_ConnectSmiGM(String userId, String pwd, String pin, String brokerId,
                                     String certIp, int certPort, String ip, int port, String deviceId,
                                     String serviceId, String filesPath) {
        return connectGm(3, ip, port, brokerId + "_" + userId, pin, deviceId);
    }

    /**
     * Extends the validity of the connection's current certificate by a year.
     */
    public static int S_GmCertDelay(int client) {
        GmAccount account = gmAccount(client);
        if (account == null) {
            return -1;
        }
        synchronized (account) {
            if (account.certs.isEmpty()) {
                return ERR_NO_CERT;
            }
            Cert current = account.certs.get(account.certs.size() - 1);
            current.notAfter = current.notAfter.plusYears(1);
        }
        return 0;
    }

    /**
     * The queries answer through the registry, as the layer's other answers: a message of code
     * 0x1401 (the dispatcher's GM certificate event) with the account's certificates.
     */
    public static int S_GmCertQuery(int client) {
        return certQuery(client, 1);
    }

    public static int S_SmfCertQuery(int client) {
        return certQuery(client, 2);
    }

    public static int S_SmiCertQuery(int client) {
        return certQuery(client, 3);
    }

    /**
     * Sets the account's PIN; one shorter than 6 or equal to the old one is refused.
     */
    public static int S_GmCertResetPin(int client, String newPin) {
        Connection connection = connections.get(client);
        GmAccount account = gmAccount(client);
        if (account == null) {
            return -1;
        }
        synchronized (account) {
            if (newPin == null || newPin.length() < 6) {
                return ERR_PIN_LENGTH;
            }
            if (newPin.equals(account.pin)) {
                return ERR_PIN_SAME;
            }
            account.pin = newPin;
            connection.pin = newPin;
        }
        return 0;
    }

    /**
     * Revokes (removes) the certificate the caller names (EsGuoMiCertManagerAdapter hands on its
     * id), when the PIN the connection logged in with is still the account's.
     */
    public static int S_GmCertRevoke(int client, String certId) {
        Connection connection = connections.get(client);
        GmAccount account = gmAccount(client);
        if (account == null) {
            return -1;
        }
        synchronized (account) {
            if (!account.pin.equals(connection.pin)) {
                return ERR_PIN;
            }
            return account.certs.removeIf(cert -> cert.serial.equals(certId)) ? 0 : ERR_NO_CERT;
        }
    }

    /**
     * The address this device's side of a GM connection has.
     */
    public static String S_GmClientIp(int client) {
        Connection connection = connections.get(client);
        return connection == null || connection.gm == null || !connection.socket.isConnected()
                ? "" : connection.socket.getLocalAddress().getHostAddress();
    }

    /** The error codes of the GM library the callers look up (GuoMiErrorCode). */
    private static final int ERR_PIN = -10009;
    private static final int ERR_PIN_SAME = -10014;
    private static final int ERR_PIN_LENGTH = -10031;
    private static final int ERR_NO_CERT = -20020;
    /** The message code of a certificate list (EsDataEvent.S_DATA_EVENT_GM_CERT_QUERY). */
    private static final int GM_CERT_QUERY = 0x1401;
    private static final DateTimeFormatter CST = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'CST'");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final AtomicInteger nextSerial = new AtomicInteger(1);

    /** A certificate: serial, owner, the device it was issued to, validity. */
    private static final class Cert {
        final String serial = String.format("%016X", 0x5D00000000L + nextSerial.getAndIncrement());
        String owner;
        String deviceId;
        LocalDateTime notBefore = LocalDateTime.now().withNano(0);
        LocalDateTime notAfter = notBefore.plusYears(1);
    }

    /** A GM account (broker and user): its PIN and its certificates. */
    private static final class GmAccount {
        String pin;
        final List<Cert> certs = new ArrayList<>();
    }

    /** GM accounts by owner ("broker_user"), as the certificate authority keeps them. */
    private static final Map<String, GmAccount> gmAccounts = new ConcurrentHashMap<>();

    private static int connectGm(int factory, String ip, int port, String owner, String pin, String deviceId) {
        if (registry == null) {
            return -1;
        }
        GmAccount account = gmAccounts.computeIfAbsent(owner, key -> new GmAccount());
        synchronized (account) {
            if (account.pin == null) {
                if (pin == null || pin.length() < 6) {
                    return ERR_PIN_LENGTH;
                }
                account.pin = pin;
            } else if (!account.pin.equals(pin)) {
                return ERR_PIN;
            }
            if (account.certs.isEmpty()) {
                Cert cert = new Cert();
                cert.owner = owner;
                cert.deviceId = deviceId;
                account.certs.add(cert);
            }
        }
        Connection connection = new Connection(nextKey.getAndIncrement(), ip, port);
        connection.gm = account;
        connection.factory = factory;
        connection.pin = pin;
        connections.put(connection.key, connection);
        connection.start();
        return connection.key;
    }

    private static GmAccount gmAccount(int client) {
        Connection connection = connections.get(client);
        return connection == null ? null : connection.gm;
    }

    /**
     * Answers on a thread of its own: SMS records (certId 64, user 30, device 100, info 1024,
     * 2 spare, current flag), SMI records (certId 50, user 30, device 100, info 1024, current
     * flag), or for SMF a JSON array of the certificates' fields.
     */
    private static int certQuery(int client, int factory) {
        Connection connection = connections.get(client);
        if (connection == null || connection.gm == null || connection.factory != factory) {
            return -1;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        synchronized (connection.gm) {
            List<Cert> certs = connection.gm.certs;
            StringBuilder json = new StringBuilder("[");
            for (Cert cert : certs) {
                int current = cert == certs.get(certs.size() - 1) ? 1 : 0;
                if (factory == 2) {
                    json.append(json.length() > 1 ? "," : "").append(String.format("{\"user_cert_cid\":\"%s\","
                                    + "\"user_cert_alias\":\"%s\",\"subject_common_name\":\"%s\","
                                    + "\"issue_common_name\":\"Local GM CA\",\"user_cert_not_before\":\"%s\","
                                    + "\"user_cert_not_after\":\"%s\",\"term_desc\":\"%s\"}",
                            cert.serial, cert.owner, cert.owner, ISO.format(cert.notBefore),
                            ISO.format(cert.notAfter), cert.deviceId));
                    continue;
                }
                String info = factory == 1
                        ? "C=CN/O=Local/O=Local GM CA/CN=" + cert.owner + "/SN=" + cert.serial + "/"
                        + CST.format(cert.notBefore) + "/" + CST.format(cert.notAfter)
                        : "C=CN/CN=" + cert.owner + "/Local GM CA/" + CST.format(cert.notBefore) + "/"
                        + CST.format(cert.notAfter);
                ByteBuffer record = ByteBuffer.allocate((factory == 1 ? 64 + 2 : 50) + 30 + 100 + 1024 + 4)
                        .order(ByteOrder.LITTLE_ENDIAN);
                record.put(field(cert.serial, factory == 1 ? 64 : 50)).put(field(cert.owner, 30))
                        .put(field(cert.deviceId, 100)).put(field(info, 1024));
                if (factory == 1) {
                    record.putShort((short) 0);
                }
                body.write(record.putInt(current).array(), 0, record.capacity());
            }
            if (factory == 2) {
                byte[] text = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
                body.write(text, 0, text.length);
            }
        }
        byte[] head = CspSessionHead.getCspSessionHead((short) 6, GM_CERT_QUERY, (char) 3, body.size(), 0)
                .beanToByte();
        ByteBuffer message = ByteBuffer.allocate(head.length + body.size()).put(head).put(body.toByteArray());
        Thread thread = new Thread(() -> post(client, '4', message.array(), false), "UnixJNI-gm-" + client);
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    private static byte[] field(String text, int size) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return java.util.Arrays.copyOf(bytes, size);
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
        /** The GM account, factory and PIN of a GM connection (null account otherwise). */
        volatile GmAccount gm;
        int factory;
        volatile String pin;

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
