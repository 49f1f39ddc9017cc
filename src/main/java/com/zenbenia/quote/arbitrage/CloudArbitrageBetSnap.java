/*
 * Builds a synthetic quote snapshot for a cloud arbitrage contract out of up to four leg
 * snapshots, A to D. The constructor looks up each present leg's snapshot from the EsQuoteData
 * singleton and loads the contract's time boundaries. After that, update is called per field
 * index. It either gathers the four leg values through computeValues and feeds them to the
 * contract's infix formula, or keeps the per-leg minimum through cacheMinValue. Results live in
 * the values array keyed by field index, and the QuoteBetDataSnap getters read them back through
 * getDouble and getBigInteger, returning null for anything not computed.
 */
package com.zenbenia.quote.arbitrage;

import android.util.SparseArray;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.quote.FieldTypes;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.history.SpreadCalculator;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Leg slots are positional: index 0 to 3 of every array built by computeValues maps to legs A to
 * D, and the contract formula receives them in that order.
 */
public final class CloudArbitrageBetSnap
extends QuoteBetDataSnap {

    public CloudArbitrageContract contract;

    /**
     * Boundary times, each bucket's begin and end divided by 100000, filled once by
     * loadTimeBuckets; the TreeSet keeps them sorted and drops duplicates.
     */
    private Set<Long> timeBuckets = new TreeSet<>();

    /**
     * Snapshot of leg A, null when the contract has no leg A; getDirectedQty reads its implied buy
     * and sell flags and quantities.
     */
    private QuoteBetSnapshot legA;

    /**
     * Leg A's values array, taken once in the constructor; computeValues treats null as an absent
     * leg and leaves its slot at 0.
     */
    private SparseArray<Object> dataA;

    /**
     * Same roles as legA and dataA, for leg B in slot 1.
     */
    private QuoteBetSnapshot legB;

    private SparseArray<Object> dataB;

    /**
     * Same roles as legA and dataA, for leg C in slot 2.
     */
    private QuoteBetSnapshot legC;

    private SparseArray<Object> dataC;

    /**
     * Same roles as legA and dataA, for leg D in slot 3.
     */
    private QuoteBetSnapshot legD;

    private SparseArray<Object> dataD;
    /**
     * Computed results keyed by field index: formula results are stored as Double and per-leg
     * minima as BigInteger, which is what getDouble and getBigInteger expect.
     */
    private SparseArray<Object> values;
    private SparseArray<QuoteField> quoteFields;
    private SparseArray<QuoteField> quoteFieldsExt;
    /**
     * Last timestamp accepted by update and returned by getTimestamp; it becomes null if update
     * receives null.
     */
    public BigInteger timestamp;

    /**
     * contract must be non-null, since its legs are read straight away. Each present leg is
     * fetched by contract number and its values array is cached, so computeValues never looks legs
     * up again. loadTimeBuckets runs last and calls EsDataApi from within the constructor.
     */
    public CloudArbitrageBetSnap(CloudArbitrageContract contract) {
        this.contract = contract;
        if (this.contract.getContractA() != null) {
            legA = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(
                    this.contract.getContractA().getContractNo());
            dataA = legA.values;

        }
        if (this.contract.getContractB() != null) {
            legB = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(
                    this.contract.getContractB().getContractNo());
            dataB = legB.values;
        }
        if (this.contract.getContractC() != null) {
            legC = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(
                    this.contract.getContractC().getContractNo());
            dataC = legC.values;
        }
        if (this.contract.getContractD() != null) {
            legD = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(
                    this.contract.getContractD().getContractNo());
            dataD = legD.values;
        }

        this.values = new SparseArray<>(64);
        this.quoteFields = new SparseArray<>(10);
        this.quoteFieldsExt = new SparseArray<>(10);

        loadTimeBuckets();
    }

    /**
     * 计算并保存最小值
     */
    private int cacheMinValue(int type) {
        double[] originalValues = computeValues(type);
        // Clearing the key when a present leg lacks it keeps getters from returning a stale
        // minimum.
        if (null == originalValues) {
            values.remove(type);
            return 0;
        }

        // Each slot is truncated toward zero by the long cast before comparing; e.g. slots 5.7 and
        // 3.2 become 5 and 3, and BigInteger 3 is stored.
        long min = Long.MAX_VALUE;
        // Reads as many slots as the contract list has entries, starting at slot 0.
        for (int i = 0; i < contract.getContractList().size(); ++i) {
            min = Math.min(((long) originalValues[i]), min);
        }

        // Still Long.MAX_VALUE only when the contract list is empty or every compared slot casts
        // to Long.MAX_VALUE; the caller gets -3 and the key keeps its previous value.
        if (min == Long.MAX_VALUE) {
            return -3;
        }

        values.put(type, BigInteger.valueOf(min));
        return 0;
    }

    /**
     * 根据主动买卖方向返回对应的主动买卖量
     */
    private static BigInteger getDirectedQty(SparseArray dataSnapshot,
                                             QuoteBetSnapshot quoteBetSnapshot,
                                             char tradeDirect) {
        BigInteger quantity = BigInteger.ZERO;
        // 'B' reads key 18; any other character falls through to the key 20 branch.
        if (tradeDirect == 'B') {
            quantity = (BigInteger) dataSnapshot.get(18);

            // With an implied buy quantity, a set implied price flag makes the implied quantity
            // replace the plain one; otherwise the two are added. E.g. plain 10 and implied 4 give
            // 4 or 14.
            if (quoteBetSnapshot.isImpBuyQty()) {
                BigInteger impliedQty = quoteBetSnapshot.getImpliedBuyQty();
                if (quoteBetSnapshot.isImpBuyPrice()) {
                    return impliedQty;
                }
                return quantity.add(impliedQty);
            } else {
                return quantity;
            }

        }

        // Same rule on the sell side, with key 20 and the implied sell flags.
        quantity = (BigInteger) dataSnapshot.get(20);

        if (quoteBetSnapshot.isImpSellQty()) {
            BigInteger impliedSellQty = quoteBetSnapshot.getImpliedSellQty();
            if (quoteBetSnapshot.isImpSellPrice()) {
                return impliedSellQty;
            }
            return quantity.add(impliedSellQty);
        } else {
            return quantity;
        }

    }

    /**
     * 参与计算的行情字段序号
     */
    public static List<Integer> getInstance() {
        // Sixteen field indexes in a fixed order, built fresh on each call, so a caller may modify
        // the list.
        List<Integer> fieldTypes = new ArrayList<>();
        fieldTypes.add(0);
        fieldTypes.add(1);
        fieldTypes.add(3);
        fieldTypes.add(4);
        fieldTypes.add(13);
        fieldTypes.add(14);
        fieldTypes.add(15);
        fieldTypes.add(17);
        fieldTypes.add(19);
        fieldTypes.add(9);
        fieldTypes.add(10);
        fieldTypes.add(16);
        fieldTypes.add(2);
        fieldTypes.add(11);
        fieldTypes.add(12);
        fieldTypes.add(20);

        return fieldTypes;
    }

    private void loadTimeBuckets() {
        // Only each bucket's begin and end are stored, scaled down by 100000 with integer
        // division, which is the same scale isInTimeBucket derives from a timestamp.
        List<HisQuoteTimeBucket> bucketList =
                EsDataApi.getCloudArbitrageCalTimeBucketData(contract.getContractNo());

        for (HisQuoteTimeBucket timeBucket : bucketList) {
            timeBuckets.add(timeBucket.getBeginTime() / 100000L);
            timeBuckets.add(timeBucket.getEndTime() / 100000L);
        }
    }

    /**
     * 计算各分合约的值，只支持参与计算的分合约数据都可以取到是才会计算
     *
     * @return NULL不能计算
     */
    private double[] computeValues(int type) {
        // An absent leg leaves 0.0 in its slot.
        double[] originalValues = new double[4];
        // Any present leg missing the requested key makes the whole result unavailable. For types
        // 9 and 10 this check is on key 9 or 10, even when a stock or index leg later reads key 4.
        if ((dataA != null && dataA.get(type) == null)
                || (dataB != null && dataB.get(type) == null)
                || (dataC != null && dataC.get(type) == null)
                || (dataD != null && dataD.get(type) == null)) {
            return null;
        }

        // Keys of these types must hold Double, as the casts unbox directly.
        if (type == 0 || type == 1) {
            if (dataA != null && dataA.get(type) != null) {
                originalValues[0] = (double) dataA.get(type);
            }

            if (dataB != null && dataB.get(type) != null) {
                originalValues[1] = (double) dataB.get(type);
            }

            if (dataC != null && dataC.get(type) != null) {
                originalValues[2] = (double) dataC.get(type);
            }

            if (dataD != null && dataD.get(type) != null) {
                originalValues[3] = (double) dataD.get(type);
            }
        } else if (type == 2 || type == 11 || type == 12 || type == 16) {
            if (dataA != null && dataA.get(type) != null) {
                originalValues[0] = ((BigInteger) dataA.get(type)).doubleValue() / contract
                        .getQtyA()
                        .intValue();
            }

            if (dataB != null && dataB.get(type) != null) {
                originalValues[1] = ((BigInteger) dataB.get(type)).doubleValue() / contract
                        .getQtyB()
                        .intValue();
            }

            if (dataC != null && dataC.get(type) != null) {
                originalValues[2] = ((BigInteger) dataC.get(type)).doubleValue() / contract
                        .getQtyC()
                        .intValue();
            }

            if (dataD != null && dataD.get(type) != null) {
                originalValues[3] = ((BigInteger) dataD.get(type)).doubleValue() / contract
                        .getQtyD()
                        .intValue();
            }
        } else if (type == 18) {
            // A leg with direction 'B' contributes its directed buy quantity and any other leg its
            // sell quantity, each divided by its ratio. Keys 18 and 20 must both exist, otherwise
            // the slot stays 0.
            if (dataA != null && dataA.get(18) != null &&
                    dataA.get(20) != null) {
                originalValues[0] = (contract.getTradeDirectA() == 'B'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataA, this.legA, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataA, this.legA, 'S')).doubleValue()
                        / contract.getQtyA().intValue();
            }

            if (dataB != null && dataB.get(18) != null &&
                    dataB.get(20) != null) {
                originalValues[1] = (contract.getTradeDirectB() == 'B'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataB, this.legB, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataB, this.legB, 'S')).doubleValue()
                        / contract.getQtyB().intValue();
            }

            if (dataC != null && dataC.get(18) != null &&
                    dataC.get(20) != null) {
                originalValues[2] = (contract.getTradeDirectC() == 'B'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataC, this.legC, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataC, this.legC, 'S')).doubleValue()
                        / contract.getQtyC().intValue();
            }

            if (dataD != null && dataD.get(18) != null &&
                    dataD.get(20) != null) {
                originalValues[3] = (contract.getTradeDirectD() == 'B'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataD, this.legD, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataD, this.legD, 'S')).doubleValue()
                        / contract.getQtyD().intValue();
            }

        } else if (type == 20) {
            // Mirror of type 18: a leg with direction 'S' contributes its buy side and any other
            // leg its sell side.
            if (dataA != null && dataA.get(18) != null &&
                    dataA.get(20) != null) {
                originalValues[0] = (contract.getTradeDirectA() == 'S'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataA, this.legA, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataA, this.legA, 'S')).doubleValue()
                        / contract.getQtyA().intValue();
            }

            if (dataB != null && dataB.get(18) != null &&
                    dataB.get(20) != null) {
                originalValues[1] = (contract.getTradeDirectB() == 'S'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataB, this.legB, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataB, this.legB, 'S')).doubleValue()
                        / contract.getQtyB().intValue();
            }

            if (dataC != null && dataC.get(18) != null &&
                    dataC.get(20) != null) {
                originalValues[2] = (contract.getTradeDirectC() == 'S'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataC, this.legC, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataC, this.legC, 'S')).doubleValue()
                        / contract.getQtyC().intValue();
            }

            if (dataD != null && dataD.get(18) != null &&
                    dataD.get(20) != null) {
                originalValues[3] = (contract.getTradeDirectD() == 'S'
                        ? CloudArbitrageBetSnap.getDirectedQty(dataD, this.legD, 'B')
                        : CloudArbitrageBetSnap.getDirectedQty(dataD, this.legD, 'S')).doubleValue()
                        / contract.getQtyD().intValue();
            }

        } else if (type == 9) {
            // Stock and index or sum legs read key 4. Other legs take key 9 when their direction
            // is 'B' and key 10 otherwise; type 10 below reverses that direction test.
            if (dataA != null) {
                if (contract.getContractA().isStock()
                        || contract.getContractA().isIndexOrSumContract()) {
                    if (dataA.get(4) != null) {
                        originalValues[0] = (double) dataA.get(4);
                    }
                } else {
                    if (dataA.get(9) != null
                            && dataA.get(10) != null) {
                        originalValues[0] = (contract.getTradeDirectA() == 'B')
                                ? (double) dataA.get(9)
                                : (double) dataA.get(10);
                    }
                }
            }

            if (dataB != null) {
                if (contract.getContractB().isStock()
                        || contract.getContractB().isIndexOrSumContract()) {
                    if (dataB.get(4) != null) {
                        originalValues[1] = (double) dataB.get(4);
                    }
                } else {
                    if (dataB.get(9) != null
                            && dataB.get(10) != null) {
                        originalValues[1] = (contract.getTradeDirectB() == 'B')
                                ? (double) dataB.get(9)
                                : (double) dataB.get(10);
                    }
                }
            }

            if (dataC != null) {
                if (contract.getContractC().isStock()
                        || contract.getContractC().isIndexOrSumContract()) {
                    if (dataC.get(4) != null) {
                        originalValues[2] = (double) dataC.get(4);
                    }
                } else {
                    if (dataC.get(9) != null
                            && dataC.get(10) != null) {
                        originalValues[2] = (contract.getTradeDirectC() == 'B')
                                ? (double) dataC.get(9)
                                : (double) dataC.get(10);
                    }
                }
            }

            if (dataD != null) {
                if (contract.getContractD().isStock()
                        || contract.getContractD().isIndexOrSumContract()) {
                    if (dataD.get(4) != null) {
                        originalValues[3] = (double) dataD.get(4);
                    }
                } else {
                    if (dataD.get(9) != null
                            && dataD.get(10) != null) {
                        originalValues[3] = (contract.getTradeDirectD() == 'B')
                                ? (double) dataD.get(9)
                                : (double) dataD.get(10);
                    }
                }
            }
        } else if (type == 10) {
            if (dataA != null) {
                if (contract.getContractA().isStock()
                        || contract.getContractA().isIndexOrSumContract()) {
                    if (dataA.get(4) != null) {
                        originalValues[0] = (double) dataA.get(4);
                    }
                } else {
                    if (dataA.get(9) != null
                            && dataA.get(10) != null) {
                        originalValues[0] = (contract.getTradeDirectA() == 'S')
                                ? (double) dataA.get(9)
                                : (double) dataA.get(10);
                    }
                }
            }

            if (dataB != null) {
                if (contract.getContractB().isStock()
                        || contract.getContractB().isIndexOrSumContract()) {
                    if (dataB.get(4) != null) {
                        originalValues[1] = (double) dataB.get(4);
                    }
                } else {
                    if (dataB.get(9) != null
                            && dataB.get(10) != null) {
                        originalValues[1] = (contract.getTradeDirectB() == 'S')
                                ? (double) dataB.get(9)
                                : (double) dataB.get(10);
                    }
                }
            }

            if (dataC != null) {
                if (contract.getContractC().isStock()
                        || contract.getContractC().isIndexOrSumContract()) {
                    if (dataC.get(4) != null) {
                        originalValues[2] = (double) dataC.get(4);
                    }
                } else {
                    if (dataC.get(9) != null
                            && dataC.get(10) != null) {
                        originalValues[2] = (contract.getTradeDirectC() == 'S')
                                ? (double) dataC.get(9)
                                : (double) dataC.get(10);
                    }

                }
            }

            if (dataD != null) {
                if (contract.getContractD().isStock()
                        || contract.getContractD().isIndexOrSumContract()) {
                    if (dataD.get(4) != null) {
                        originalValues[3] = (double) dataD.get(4);
                    }
                } else {
                    if (dataD.get(9) != null
                            && dataD.get(10) != null) {
                        originalValues[3] = (contract.getTradeDirectD() == 'S')
                                ? (double) dataD.get(9)
                                : (double) dataD.get(10);
                    }
                }
            }
        } else if (type == 17) {
            // Key 17 for a 'B' leg and key 19 otherwise, with type 19 reversing the choice; a leg
            // missing either key keeps 0.
            if (dataA != null && dataA.get(17) != null && dataA.get(19) != null) {
                originalValues[0] = (contract.getTradeDirectA() == 'B')
                        ? (double) dataA.get(17)
                        : (double) dataA.get(19);
            }

            if (dataB != null && dataB.get(17) != null && dataB.get(19) != null) {
                originalValues[1] = (contract.getTradeDirectB() == 'B')
                        ? (double) dataB.get(17)
                        : (double) dataB.get(19);
            }

            if (dataC != null && dataC.get(17) != null && dataC.get(19) != null) {
                originalValues[2] = (contract.getTradeDirectC() == 'B')
                        ? (double) dataC.get(17)
                        : (double) dataC.get(19);
            }

            if (dataD != null && dataD.get(17) != null && dataD.get(19) != null) {
                originalValues[3] = (contract.getTradeDirectD() == 'B')
                        ? (double) dataD.get(17)
                        : (double) dataD.get(19);
            }
        } else if (type == 19) {
            if (dataA != null && dataA.get(17) != null && dataA.get(19) != null) {
                originalValues[0] = (contract.getTradeDirectA() == 'S')
                        ? (double) dataA.get(17)
                        : (double) dataA.get(19);
            }

            if (dataB != null && dataB.get(17) != null && dataB.get(19) != null) {
                originalValues[1] = (contract.getTradeDirectB() == 'S')
                        ? (double) dataB.get(17)
                        : (double) dataB.get(19);
            }

            if (dataC != null && dataC.get(17) != null && dataC.get(19) != null) {
                originalValues[2] = (contract.getTradeDirectC() == 'S')
                        ? (double) dataC.get(17)
                        : (double) dataC.get(19);
            }

            if (dataD != null && dataD.get(17) != null && dataD.get(19) != null) {
                originalValues[3] = (contract.getTradeDirectD() == 'S')
                        ? (double) dataD.get(17)
                        : (double) dataD.get(19);
            }
        } else if (type == 3
                || type == 4
                || type == 14
                || type == 15) {
            if (dataA != null && dataA.get(type) != null) {
                originalValues[0] = (double) dataA.get(type);
            }

            if (dataB != null && dataB.get(type) != null) {
                originalValues[1] = (double) dataB.get(type);
            }

            if (dataC != null && dataC.get(type) != null) {
                originalValues[2] = (double) dataC.get(type);
            }

            if (dataD != null && dataD.get(type) != null) {
                originalValues[3] = (double) dataD.get(type);
            }
        } else if (type == 13) {
            // A zero on any present leg returns a fresh all-zero array, discarding slots already
            // filled, so the formula sees zeros for every leg.
            if (dataA != null && dataA.get(type) != null) {
                originalValues[0] = (double) dataA.get(type);

                if (originalValues[0] == 0) {
                    return new double[4];
                }
            }

            if (dataB != null && dataB.get(type) != null) {
                originalValues[1] = (double) dataB.get(type);

                if (originalValues[1] == 0) {
                    return new double[4];
                }
            }

            if (dataC != null && dataC.get(type) != null) {
                originalValues[2] = (double) dataC.get(type);

                if (originalValues[2] == 0) {
                    return new double[4];
                }
            }

            if (dataD != null && dataD.get(type) != null) {
                originalValues[3] = (double) dataD.get(type);

                if (originalValues[3] == 0) {
                    return new double[4];
                }
            }
        }

        // Types not matched above, such as 5 and 6, pass the presence check and come back as all
        // zeros.
        return originalValues;
    }

    /**
     * Returns null both when nothing was computed and when the key holds a BigInteger, logging the
     * mismatch in the second case.
     */
    private Double getDouble(int type) {
        Object value = values.get(type);
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            return (Double) value;
        }
        EsLog.w("CloudArbitrageQteBetData", "getDouble object is not Double, index = " + type);
        return null;
    }

    /**
     * Mirror of getDouble for BigInteger entries.
     */
    private BigInteger getBigInteger(int type) {
        Object value = values.get(type);
        if (value == null) {
            return null;
        }
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        }
        EsLog.w("CloudArbitrageQteBetData", "getLongLong object is not BigInteger, index = " + type);
        return null;
    }

    /**
     * Returns -1 without a contract, -3 when the formula or minimum fails, and 0 otherwise. type
     * must be a valid index into FieldTypes.types. Early returns skip the time bucket check
     * and leave timestamp unchanged.
     */
    public int update(int type, BigInteger timeStamp) {
        // contract is public, so it can be nulled after construction even though the constructor
        // dereferences it.
        if (contract == null) {
            return -1;
        }
        int ret = 0;
        // FieldTypes.types categorises the index: 1 and 3 go through the contract formula, and 2
        // and 4 through the per-leg minimum. Any other category stores nothing but still runs the
        // time check.
        switch (FieldTypes.types[type]) {
            case 1:
            case 3:
                double[] originalValues = computeValues(type);

                // Missing leg data clears the key, so getters return null rather than an old
                // result.
                if (null == originalValues) {
                    values.remove(type);
                    return 0;
                }

                // evaluateInfix receives all four slots. Double.MAX_VALUE is treated as failure,
                // and the previous value stays stored.
                double value = SpreadCalculator.evaluateInfix(contract.getFormula(),
                        originalValues);
                if (value == Double.MAX_VALUE) {
                    return -3;
                }
                values.put(type, value);
                break;
            case 2:
            case 4:
                // Any buy or sell quantity index refreshes keys 18 and 20 together. max means -3
                // comes back only when both fail; e.g. -3 and 0 give 0.
                if (type == 22
                        || type == 24
                        || type == 18
                        || type == 20) {
                    // 求每个合约买卖最小的值
                    ret = Math.max(cacheMinValue(18),
                            cacheMinValue(20));
                } else {
                    ret = cacheMinValue(type);
                }

                if (ret < 0) {
                    return ret;
                }

                break;
        }

        // Outside the stored boundary times, keys 18, 20 and 16 are dropped, so getBuyQty,
        // getSellQty and getLastQty return null; a null timestamp counts as outside.
        if (!isInTimeBucket(timeStamp)) {
            values.remove(18);
            values.remove(20);
            values.remove(16);
        }

        timestamp = timeStamp;
        return ret;
    }

    public boolean isInTimeBucket(BigInteger timestamp) {
        if (timestamp == null) {
            return false;
        }
        // Keeps the remainder modulo 1e9 and drops the last five digits; e.g. 123456789012 gives
        // 456789012 and then 4567. Only an exact match with a stored begin or end value returns
        // true.
        double time = timestamp.doubleValue();
        double secForDay = time % 1000000000;
        long hhMMss = (long) Math.floor(secForDay / 100000);
        return timeBuckets.contains(hhMMss);
    }

    /**
     * Identity fields, and the quote fields below that are never computed from the legs, return
     * null.
     */
    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public BigInteger getTimestamp() {
        return timestamp;
    }

    @Override
    public BigInteger getTradeDay() {
        return null;
    }

    @Override
    public Double getPreClosingPrice() {
        return this.getDouble(0);
    }

    @Override
    public Double getPreSettlePrice() {
        return this.getDouble(1);
    }

    @Override
    public BigInteger getPrePositionQty() {
        return this.getBigInteger(2);
    }

    @Override
    public Double getOpenPrice() {
        return getDouble(3);
    }

    @Override
    public Double getLastPrice() {
        return getDouble(4);
    }

    @Override
    public Double getAveragePrice() {
        return getDouble(13);
    }

    @Override
    public Double getClosingPrice() {
        return getDouble(14);
    }

    @Override
    public Double getSettlePrice() {
        return getDouble(15);
    }

    @Override
    public Double getLimitUpPrice() {
        return getDouble(9);
    }

    @Override
    public Double getLimitDownPrice() {
        return getDouble(10);
    }

    /**
     * Keys 5 and 6 hold a value only after update is called with those indexes.
     */
    @Override
    public Double getHighPrice() {
        return getDouble(5);
    }

    @Override
    public Double getLowPrice() {
        return getDouble(6);
    }

    @Override
    public Double getHisHighPrice() {
        return null;
    }

    @Override
    public Double getHisLowPrice() {
        return null;
    }

    @Override
    public Double getBuyPrice() {
        return getDouble(17);
    }

    @Override
    public BigInteger getBuyQty() {
        return getBigInteger(18);
    }

    @Override
    public Double getSellPrice() {
        return getDouble(19);
    }

    @Override
    public BigInteger getSellQty() {
        return getBigInteger(20);
    }

    @Override
    public BigInteger getTotalQty() {
        return getBigInteger(11);
    }

    @Override
    public BigInteger getPosition() {
        return getBigInteger(12);
    }

    @Override
    public Double getTotalTurnover() {
        return null;
    }

    @Override
    public BigInteger getLastQty() {
        return getBigInteger(16);
    }

    @Override
    public BigInteger getInnerQty() {
        return null;
    }

    @Override
    public BigInteger getOutQty() {
        return null;
    }

    @Override
    public BigInteger getImpliedBuyQty() {
        return null;
    }

    @Override
    public Double getImpliedBuyPrice() {
        return null;
    }

    @Override
    public BigInteger getImpliedSellQty() {
        return null;
    }

    @Override
    public Double getImpliedSellPrice() {
        return null;
    }

    @Override
    public BigInteger getTotalBuyQty() {
        return null;
    }

    @Override
    public BigInteger getTotalSellQty() {
        return null;
    }

    @Override
    public Double getDelta() {
        return null;
    }

    @Override
    public Double getGamma() {
        return null;
    }

    @Override
    public Double getTheta() {
        return null;
    }

    @Override
    public Double getVega() {
        return null;
    }

    @Override
    public Double getRho() {
        return null;
    }

    @Override
    public Double getOreticalPrice() {
        return null;
    }

    @Override
    public Double getIntrinsicValue() {
        return null;
    }

    @Override
    public Double getRatio() {
        return null;
    }

    @Override
    public Double getCirculation() {
        return null;
    }

    @Override
    public Double getCapitalization() {
        return null;
    }
}
