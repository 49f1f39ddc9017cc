package com.zenbenia.manage;

import android.util.SparseArray;

import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.mobile.SByteObject;
import com.zenbenia.mobile.UnixJNI;

/**
 * The sink registered with the socket layer: every event of a connection goes to the dispatcher
 * that EsBaseApi.connect registered under the connection's key.
 */
public class SocketEventRegistry {

    /**
     * Connection key to dispatcher. Created by EsBaseApi.init after registration.
     */
    SparseArray<SocketDispatcher> dispatchers;

    /**
     * Called by the socket layer for each event ('C', 'D', 'S', 'F' or a message: head and body).
     *
     * @return false when no dispatcher is registered under the event's key, or, for 'C', when the
     * dispatcher does not know the key yet (EsBaseApi.connect sets it after registering; the
     * dispatcher answers 'C' with its login on that key)
     */
    public boolean onEvent(SByteObject event) {
        SparseArray<SocketDispatcher> table = dispatchers;
        SocketDispatcher dispatcher = table == null ? null : table.get(event.getKey());
        if (dispatcher == null || event.getEvent() == 'C' && dispatcher.getClient() != event.getKey()) {
            return false;
        }
        dispatcher.dispatch(event.getEvent(), event.getData());
        return true;
    }

    /**
     * The package number the socket layer was started with.
     */
    static String getPackageNo() {
        return UnixJNI.S_GetPackageNo();
    }

    /**
     * Sends the head and the body as one message.
     */
    static int send(int client, char flag, CspSessionHead head, byte[] body) {
        byte[] headBytes = head.beanToByte();
        int bodyLength = body == null ? 0 : body.length;
        byte[] message = new byte[headBytes.length + bodyLength];
        System.arraycopy(headBytes, 0, message, 0, headBytes.length);
        if (body != null) {
            System.arraycopy(body, 0, message, headBytes.length, bodyLength);
        }
        return UnixJNI.S_SendMsg(client, flag, message);
    }
}
