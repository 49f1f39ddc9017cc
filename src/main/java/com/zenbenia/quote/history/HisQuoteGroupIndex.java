package com.zenbenia.quote.history;

import com.zenbenia.quote.arbitrage.QuoteSummary;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Groups QuoteSummary items by timestamp / 100000 (one minute) and keeps items inserted as ordered segments, with
 * segmentSizes recording each segment's length.
 */
public final class HisQuoteGroupIndex {

    protected final List<QuoteSummary> items = new ArrayList<>();
    protected Map<String, List<QuoteSummary>> bucketsByKey;
    protected List<QuoteSummary> representatives;
    private final String code;
    private List<Integer> segmentSizes;

    public HisQuoteGroupIndex(String code) {
        this.bucketsByKey = new HashMap<>();
        this.representatives = new ArrayList<>();
        this.segmentSizes = new ArrayList<>();
        this.code = code;
    }

    /**
     * Each bucket must hold an item with timestamp above zero. The first item with the largest
     * timestamp is picked, and its timestamp is overwritten with the bucket's lower bound. 1234567 and
     * 1250000 share key "12", so the second item is picked and set to 1200000.
     */
    public final List<QuoteSummary> buildRepresentatives() {
        representatives.clear();

        for (Map.Entry<String, List<QuoteSummary>> entry : bucketsByKey.entrySet()) {
            String suffix = entry.getKey();
            suffix = suffix + "00000";
            BigInteger max = new BigInteger("0");
            QuoteSummary kl = null;
            List<QuoteSummary> list = entry.getValue();
            for (QuoteSummary item : list) {
                if (item.dateTimeStamp.compareTo(max) > 0) {
                    kl = item;
                    max = item.dateTimeStamp;
                }
            }
            kl.dateTimeStamp = new BigInteger(suffix);
            representatives.add(kl);
        }

        // Sorts ascending by that rebased timestamp, then writes each item's rank into kLineIndex. The
        // stored items themselves are changed.
        Collections.sort(representatives, (o1, o2) -> o1.dateTimeStamp.compareTo(o2.dateTimeStamp));

        int index = 0;
        for (QuoteSummary kLine : representatives) {
            kLine.kLineIndex = index++;
        }
        return representatives;
    }

    public synchronized final boolean addItem(QuoteSummary item) {
        long volume = item.dateTimeStamp.longValue();
        // Integer division gives the key, so 1234567 maps to "12".
        String key = String.format(Locale.getDefault(), "%d", volume / 100000);
        List<QuoteSummary> bucket;

        if (bucketsByKey.containsKey(key)) {
            bucket = bucketsByKey.get(key);
            bucket.add(item);
        } else {
            bucket = new ArrayList<>();
            bucket.add(item);
            bucketsByKey.put(key, bucket);
        }
        return true;
    }

    /**
     * An empty segment is a no-op that returns true. The first segment into an empty index is
     * loaded directly. A later one is inserted at the start of the first recorded segment that
     * passes the kLineIndex check, and its size is recorded at the same position. Returns false once
     * items are present.
     */
    public final boolean insertSegment(List<QuoteSummary> segment) {
        synchronized (this) {
            if (segment.size() == 0) return true;

            // The segment is compared using the kLineIndex of its last element.
            int priceTop = segment.get(segment.size() - 1).kLineIndex;

            // Initial load
            if (items.size() == 0) {
                items.addAll(segment);
                segmentSizes.add(segment.size());
            }
            int index = 0;
            for (int si = 0; si < segmentSizes.size(); si++) {
                int segSize = segmentSizes.get(si);
                index += segSize;
                int offset = index - segSize;
                if (items.size() <= offset) return true;

                if (priceTop < items.get(index - 1).kLineIndex) {
                    items.addAll(offset, segment);
                    segmentSizes.add(si, segment.size());
                    break;
                }
            }

            return items.size() == 0;
        }
    }

    public final void clearRepresentatives() {
        representatives.clear();
    }

    public final List<QuoteSummary> getItems() {
        return this.items;
    }

    /**
     * Both lists are cleared together so segmentSizes stays in step with items.
     */
    public final void clearItems() {
        this.items.clear();
        this.segmentSizes.clear();
    }
}
