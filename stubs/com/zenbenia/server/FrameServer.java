// Stand-in for the servers the app's socket layer talks to: the frame transport shared by the quote, his-quote, trade and monitor stand-ins.
package com.zenbenia.server;

import com.zenbenia.data.util.ParseUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A TCP server on 127.0.0.1 speaking the frame format of the UnixJNI stand-in: 4-byte
 * little-endian length L, 1-byte flag, then L - 1 bytes (56-byte session head and body). One
 * thread reads each connection; a request's answer goes back on the same connection.
 */
public abstract class FrameServer {

    public static final int HEAD_LENGTH = 56;

    private final String name;
    private final java.util.List<ServerSocket> serverSockets = new java.util.concurrent.CopyOnWriteArrayList<>();
    protected final Set<Session> sessions = new CopyOnWriteArraySet<>();

    protected FrameServer(String name) {
        this.name = name;
    }

    /**
     * Listens on the port (0 picks a free one) and returns the port taken; each call adds a port.
     */
    public synchronized int start(int port) throws IOException {
        ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        serverSockets.add(serverSocket);
        Thread thread = new Thread(() -> acceptLoop(serverSocket), name + "-accept");
        thread.setDaemon(true);
        thread.start();
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        for (ServerSocket serverSocket : serverSockets) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        for (Session session : sessions) {
            session.close();
        }
    }

    private void acceptLoop(ServerSocket serverSocket) {
        while (true) {
            Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Session session = new Session(socket);
            sessions.add(session);
            Thread thread = new Thread(() -> readLoop(session), name + "-conn");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void readLoop(Session session) {
        try {
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            byte[] lengthBytes = new byte[4];
            while (true) {
                in.readFully(lengthBytes);
                int length = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (length < 1) {
                    break;
                }
                char flag = (char) in.readUnsignedByte();
                byte[] payload = new byte[length - 1];
                in.readFully(payload);
                if (payload.length < HEAD_LENGTH) {
                    continue;
                }
                Head head = new Head(payload);
                byte[] body = new byte[payload.length - HEAD_LENGTH];
                System.arraycopy(payload, HEAD_LENGTH, body, 0, body.length);
                try {
                    handle(session, head, body);
                } catch (RuntimeException e) {
                    System.err.println(name + ": request " + head.protocolCode + " failed: " + e);
                }
            }
        } catch (IOException ignored) {
            // connection closed
        } finally {
            sessions.remove(session);
            session.close();
            closed(session);
        }
    }

    protected abstract void handle(Session session, Head head, byte[] body);

    protected void closed(Session session) {
    }

    /**
     * The 56-byte session head (layout in the data layer's CspSessionHead).
     */
    public static final class Head {
        public char chain = '0';
        public char protocolVer;
        public int subSystem;
        public int protocolCode;
        public int sessionId;
        public int errorCode;
        public int fieldSize;
        public int fieldCount;

        Head() {
        }

        Head(byte[] data) {
            ParseUtil parse = ParseUtil.wrap(data);
            chain = parse.getChar();
            protocolVer = parse.getChar();
            subSystem = parse.getUnsignedShort();
            protocolCode = parse.getInt();
            sessionId = parse.getInt();
            errorCode = parse.getInt();
            fieldSize = parse.getInt();
            fieldCount = parse.getInt();
        }

        /**
         * The head of an answer to this request: same version, subsystem and session.
         */
        public Head answer(int code) {
            Head head = new Head();
            head.protocolVer = protocolVer;
            head.subSystem = subSystem;
            head.protocolCode = code;
            head.sessionId = sessionId;
            return head;
        }

        byte[] toBytes() {
            ByteBuffer buffer = ByteBuffer.allocate(HEAD_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put((byte) chain).put((byte) protocolVer).putShort((short) subSystem)
                    .putInt(protocolCode).putInt(sessionId).putInt(errorCode)
                    .putInt(fieldSize).putInt(fieldCount);
            return buffer.array();
        }
    }

    /**
     * One client connection.
     */
    public static final class Session {
        final Socket socket;
        /**
         * What the server keeps about the client (the logged-in user, subscriptions).
         */
        public volatile Object state;

        Session(Socket socket) {
            this.socket = socket;
        }

        /**
         * Sends one frame with the message type flag: the head (its size and count set from the
         * records) and the records.
         */
        public synchronized void send(char flag, Head head, int fieldSize, int fieldCount, byte[] body) {
            head.fieldSize = fieldSize;
            head.fieldCount = fieldCount;
            byte[] headBytes = head.toBytes();
            int bodyLength = body == null ? 0 : body.length;
            ByteBuffer frame = ByteBuffer.allocate(5 + HEAD_LENGTH + bodyLength)
                    .order(ByteOrder.LITTLE_ENDIAN);
            frame.putInt(1 + HEAD_LENGTH + bodyLength).put((byte) flag).put(headBytes);
            if (body != null) {
                frame.put(body);
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        public void send(Head head, int fieldSize, int fieldCount, byte[] body) {
            send('1', head, fieldSize, fieldCount, body);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * Little-endian record writer with fixed-width NUL-padded GBK strings.
     */
    public static final class Out {
        private final ByteBuffer buffer;

        public Out(int size) {
            buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        }

        public Out str(String value, int width) {
            byte[] field = new byte[width];
            if (value != null) {
                byte[] bytes = value.getBytes(ParseUtil.CHARSET);
                System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, width - 1));
            }
            buffer.put(field);
            return this;
        }

        public Out ch(char value) {
            buffer.put((byte) value);
            return this;
        }

        public Out u8(int value) {
            buffer.put((byte) value);
            return this;
        }

        public Out i16(int value) {
            buffer.putShort((short) value);
            return this;
        }

        public Out i32(long value) {
            buffer.putInt((int) value);
            return this;
        }

        public Out i64(long value) {
            buffer.putLong(value);
            return this;
        }

        public Out f32(float value) {
            buffer.putFloat(value);
            return this;
        }

        public Out f64(double value) {
            buffer.putDouble(value);
            return this;
        }

        public Out skip(int n) {
            buffer.position(buffer.position() + n);
            return this;
        }

        public Out bytes(byte[] value) {
            buffer.put(value);
            return this;
        }

        public byte[] array() {
            return buffer.array();
        }
    }
}
