/*
 * Precomputed subscriber table for the greenrobot EventBus, built once in the static block for
 * three classes. Each entry lists handler method names, their event types and main-thread
 * delivery. getSubscriberInfo looks up the exact class and returns null for any class not
 * registered here.
 */
package zenbenia.app;

import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.example.appdemo.EsNavFragment;
import com.example.appdemo.MainActivity;
import com.example.appdemo.StartActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled only during class initialisation and read-only afterwards.
        SUBSCRIBER_INDEX = new HashMap<>();

        // The true flag makes EventBus also check superclass info. Each method name must match a
        // real handler, because EventBus resolves it by name and event type.
        putIndex(new SimpleSubscriberInfo(StartActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("hisQuoteEvent", HisQuoteEvent.class, ThreadMode.MAIN),
        }));

        // The handler is named "Event" and shares EsEventMessage with MainActivity's onEvent, so
        // one post reaches both when both are registered.
        putIndex(new SimpleSubscriberInfo(EsNavFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        // Registering the same class twice would replace its earlier entry.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A null result means the class has no entry in this index.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
