// Stand-in for the MVVM base library's me.goldze.mvvmhabit.bus.Messenger (message bus; the callers only unregister).
package me.goldze.mvvmhabit.bus;

import java.util.Map;
import java.util.WeakHashMap;

public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    /** Registrations by recipient. */
    private final Map<Object, Object> mRecipients = new WeakHashMap<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    /** Drops every registration of the recipient. */
    public void unregister(Object recipient) {
        if (recipient == null) {
            return;
        }
        synchronized (mRecipients) {
            mRecipients.remove(recipient);
        }
    }
}
