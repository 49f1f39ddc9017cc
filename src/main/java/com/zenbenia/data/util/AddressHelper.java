package com.zenbenia.data.util;

import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * Chooses a server address by how fast it answers a TCP connect. Work runs on TaskManager, and
 * the callback is called there.
 */
public class AddressHelper {

    private static final int PROBE_TIMEOUT = 3000;

    /**
     * No address was given.
     */
    private static final int ERROR_NO_ADDRESS = -1;

    /**
     * None of the addresses answered.
     */
    private static final int ERROR_NO_ANSWER = -2;

    public interface SocketCallback {
        void onSelectAddr(AddrInfo info);

        void onSelectFail(int errorCode);
    }

    /**
     * Picks the fastest of the addresses; a single address is taken without probing.
     */
    public void selectAddress(final List<AddrInfo> addrList, final SocketCallback callback) {
        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                if (addrList == null || addrList.isEmpty()) {
                    callback.onSelectFail(ERROR_NO_ADDRESS);
                    return;
                }
                if (addrList.size() == 1) {
                    callback.onSelectAddr(addrList.get(0));
                    return;
                }
                AddrInfo best = null;
                for (AddrInfo info : addrList) {
                    measure(info);
                    if (info.getSpeed() >= 0 && (best == null || info.getSpeed() < best.getSpeed())) {
                        best = info;
                    }
                }
                if (best == null) {
                    callback.onSelectFail(ERROR_NO_ANSWER);
                } else {
                    callback.onSelectAddr(best);
                }
            }
        });
    }

    /**
     * Measures the address into its speed (-1 when it does not answer) and reports it.
     */
    public void connectSocketTime(final AddrInfo info, final SocketCallback callback) {
        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                measure(info);
                callback.onSelectAddr(info);
            }
        });
    }

    private static void measure(AddrInfo info) {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(info.getIp(), info.getPort()), PROBE_TIMEOUT);
            info.setSpeed(System.currentTimeMillis() - start);
        } catch (IOException | IllegalArgumentException e) {
            info.setSpeed(-1);
        }
    }
}
