// Stand-in plumbing: the HTTP hosts' port in front of the JDK server, which refuses a '|' in a request line.
package com.zenbenia.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * OkHttp sends the codes in a query ("code=ZCE|F|SR") as they are; the JDK server answers 400 to
 * them. The front passes each connection on to the server behind it, with '|' in every request
 * line written as %7C (requests are read by their headers and Content-Length body).
 */
final class HttpFront {

    private HttpFront() {
    }

    static ServerSocket start(int port, int backPort) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                Socket client = server.accept();
                Socket back = new Socket(InetAddress.getLoopbackAddress(), backPort);
                daemon(() -> copy(back.getInputStream(), client.getOutputStream(), client, back));
                daemon(() -> requests(client.getInputStream(), back.getOutputStream(), client, back));
            }
        });
        return server;
    }

    private static void requests(InputStream in, OutputStream out, Socket client, Socket back) throws IOException {
        try {
            boolean first = true;
            long length = 0;
            for (String line = readLine(in); line != null; line = readLine(in)) {
                if (first) {
                    line = line.replace("|", "%7C");
                    length = 0;
                } else if (line.toLowerCase().startsWith("content-length:")) {
                    length = Long.parseLong(line.substring(15).trim());
                }
                first = line.isEmpty();
                out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                for (; first && length > 0; length--) {
                    out.write(in.read());
                }
                out.flush();
            }
        } finally {
            client.close();
            back.close();
        }
    }

    private static void copy(InputStream in, OutputStream out, Socket client, Socket back) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } finally {
            client.close();
            back.close();
        }
    }

    /** A line without its CR LF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return null;
            }
            line.write(c);
        }
        String text = line.toString(StandardCharsets.ISO_8859_1);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // the connection or the port is closed
            }
        }, "http-front");
        thread.setDaemon(true);
        thread.start();
    }
}
