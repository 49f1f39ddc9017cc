/*
 * Models a spread built from up to four leg contracts, labelled A to D, combined by a formula
 * string in which each of those letters stands for one leg. Each leg keeps its own number,
 * direction, quantity, order flag, price type and over-price tick count. The init methods build
 * the spread's contract number, display name and code by putting each leg's number, name or code
 * in place of its letter. initCommodity builds a synthetic Commodity whose tick is the finest leg
 * tick, capped at 1. Leg-kind queries such as isStock hold only when every leg agrees. The object
 * crosses Android process boundaries as a Parcel, and when it is read back each leg is looked up
 * again by number, which decides whether the instance is valid.
 */
package com.zenbenia.data.bean.quote;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloudArbitrageContract extends Contract implements Parcelable, Comparable<CloudArbitrageContract> {

    /**
     * Letters A, B, C and D in this string are placeholders for the legs; any other character,
     * such as an operator, is copied unchanged by the init methods.
     */
    private String formula; // 合约计算公式

    /**
     * An empty number marks the leg as unused: the init methods leave its letter as written and
     * the parcel constructor skips looking it up. setContractA to setContractD keep these in step
     * with the leg objects.
     */
    private String contractNoA = ""; // 合约号A
    private String contractNoB = ""; // 合约号B
    private String contractNoC = ""; // 合约号C
    private String contractNoD = ""; // 合约号D

// 四个合约的买卖方向, 设置内容为: 'B', 'S'

    private char tradeDirectA = 'B'; // 合约A买卖方向
    /**
     * Defaults alternate buy and sell across the legs; the parcel constructor overwrites all four
     * with the values that were written.
     */
    private char tradeDirectB = 'S'; // 合约B买卖方向
    private char tradeDirectC = 'B'; // 合约C买卖方向
    private char tradeDirectD = 'S'; // 合约D买卖方向

// 四个合约的报单手数

    private BigInteger qtyA = BigInteger.valueOf(1L); // "合约A的报单手数"
    /**
     * Each leg defaults to one lot; quantities travel through the parcel as long values and are
     * read back with BigInteger.valueOf.
     */
    private BigInteger qtyB = BigInteger.valueOf(1L); // "合约B的报单手数"
    private BigInteger qtyC = BigInteger.valueOf(1L); // "合约C的报单手数"
    private BigInteger qtyD = BigInteger.valueOf(1L); // "合约D的报单手数"

// 四个合约的挂单状态, true: 挂单, false: 不挂单

    private boolean isAddOrderA; // 合约A挂单状态
    /**
     * All four default to false and are carried through the parcel as 1 or 0.
     */
    private boolean isAddOrderB; // 合约B挂单状态
    private boolean isAddOrderC; // 合约C挂单状态
    private boolean isAddOrderD; // 合约D挂单状态

// 四个合约的价格类型

    private char priceTypeA; // 合约A的价格类型
    /**
     * Stored as char but written to the parcel as int and cast back on read.
     */
    private char priceTypeB; // 合约B的价格类型
    private char priceTypeC; // 合约C的价格类型
    private char priceTypeD; // 合约D的价格类型

// 四个合约的超价

    private long exceedPriceCountA; // 合约A超价
    /**
     * Kept as long, while the getters hand them out widened to double.
     */
    private long exceedPriceCountB; // 合约B超价
    private long exceedPriceCountC; // 合约C超价
    private long exceedPriceCountD; // 合约D超价

    /**
     * Leg objects resolved from the numbers; a null leg is left out of getContractList and so out
     * of the tick, kind and name calculations.
     */
    private Contract contractA;// 合约A
    private Contract contractB;// 合约B
    private Contract contractC;// 合约C
    private Contract contractD;// 合约D

    /**
     * Copied into the synthetic commodity's price precision by initCommodity, narrowed to short.
     */
    private int saveDigit;// 保留小数位数
    /**
     * Only the parcel constructor and setIsValidContract change this; a freshly built instance
     * reports false until one of them sets it.
     */
    private boolean isValidContract;// 是否是一个有效的云套利合约

    /**
     * Leaves every leg unset; callers fill the legs, formula and other fields through the setters
     * and then run the init methods.
     */
    public CloudArbitrageContract() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel carries no field
     * names; reordering either side would shift every later value.
     */
    protected CloudArbitrageContract(Parcel in) {
        setContractNo(in.readString());
        setCode(in.readString());
        contractNoA = in.readString();
        contractNoB = in.readString();
        contractNoC = in.readString();
        contractNoD = in.readString();
        tradeDirectA = (char) in.readInt();
        tradeDirectB = (char) in.readInt();
        tradeDirectC = (char) in.readInt();
        tradeDirectD = (char) in.readInt();
        qtyA = BigInteger.valueOf(in.readLong());
        qtyB = BigInteger.valueOf(in.readLong());
        qtyC = BigInteger.valueOf(in.readLong());
        qtyD = BigInteger.valueOf(in.readLong());
        isAddOrderA = in.readInt() == 1;
        isAddOrderB = in.readInt() == 1;
        isAddOrderC = in.readInt() == 1;
        isAddOrderD = in.readInt() == 1;
        priceTypeA = (char) in.readInt();
        priceTypeB = (char) in.readInt();
        priceTypeC = (char) in.readInt();
        priceTypeD = (char) in.readInt();
        exceedPriceCountA = in.readLong();
        exceedPriceCountB = in.readLong();
        exceedPriceCountC = in.readLong();
        exceedPriceCountD = in.readLong();
        saveDigit = in.readInt();
        formula = in.readString();

        // Each non-empty leg number is resolved again through EsDataApi. The first one that finds
        // no contract marks the instance invalid and returns at once, so later legs stay null and
        // the name and commodity are never built, while the number and code read above remain.
        if (!TextUtils.isEmpty(contractNoA)) {
            contractA = EsDataApi.getContract(contractNoA);

            if (contractA == null) {
                isValidContract = false;
                return;
            }
        }

        if (!TextUtils.isEmpty(contractNoB)) {
            contractB = EsDataApi.getContract(contractNoB);

            if (contractB == null) {
                isValidContract = false;
                return;
            }
        }

        if (!TextUtils.isEmpty(contractNoC)) {
            contractC = EsDataApi.getContract(contractNoC);

            if (contractC == null) {
                isValidContract = false;
                return;
            }
        }

        if (!TextUtils.isEmpty(contractNoD)) {
            contractD = EsDataApi.getContract(contractNoD);

            if (contractD == null) {
                isValidContract = false;
                return;
            }
        }

        // Reached only when every non-empty leg resolved. The commodity is built from the contract
        // number read from the parcel and the legs' ticks, and the name is rebuilt from the
        // formula.
        isValidContract = true;
        setIsCloudArbitrageContract(true);
        initCommodity();
        initContractName();
    }

    /**
     * Builds the spread number by walking the formula one character at a time and putting each leg
     * letter's number in its place; formula A-B with leg numbers X1 and Y1 gives X1-Y1. An empty
     * or null formula leaves the current number untouched. Run this before initCommodity and
     * initContractName, which read the number it sets.
     */
    public void initContractNo() {
        if (!TextUtils.isEmpty(formula)) {
            StringBuilder contractNo = new StringBuilder();

            for (char c : formula.toCharArray()) {
                String contractNoItem = null;

                if (c == 'A' && !TextUtils.isEmpty(contractNoA)) {
                    contractNoItem = contractNoA;
                } else if (c == 'B' && !TextUtils.isEmpty(contractNoB)) {
                    contractNoItem = contractNoB;
                } else if (c == 'C' && !TextUtils.isEmpty(contractNoC)) {
                    contractNoItem = contractNoC;
                } else if (c == 'D' && !TextUtils.isEmpty(contractNoD)) {
                    contractNoItem = contractNoD;
                }

                // Non-leg characters and letters of unused legs fall through as the literal
                // character.
                if (contractNoItem == null) {
                    contractNo.append(c);
                } else {
                    contractNo.append(contractNoItem);
                }
            }

            setContractNo(contractNo.toString());
        }
    }

    /**
     * Outside a Chinese default locale the display name is just the contract number, so
     * initContractNo must have run first; otherwise each leg letter becomes that leg's own
     * contract name.
     */
    public void initContractName() {
        if (!TextUtils.isEmpty(formula)) {
            StringBuilder contractName = new StringBuilder();

            if (!Locale.getDefault().getLanguage().endsWith("zh")) {
                setContractName(getContractNo());

                return;
            }

            for (char c : formula.toCharArray()) {
                Contract contract = null;

                // Unlike initContractNo this tests the resolved leg objects, not the numbers, so a
                // leg with a number but no object keeps its letter.
                if (c == 'A' && contractA != null) {
                    contract = contractA;
                } else if (c == 'B' && contractB != null) {
                    contract = contractB;
                } else if (c == 'C' && contractC != null) {
                    contract = contractC;
                } else if (c == 'D' && contractD != null) {
                    contract = contractD;
                }

                if (contract == null) {
                    contractName.append(c);
                } else {
                    contractName.append(contract.getContractName());
                }
            }

            setContractName(contractName.toString());
        }
    }

    /**
     * Same walk as initContractNo, but each used leg number is turned into its code through
     * EsDataApi.getContractCode before being appended; with formula A-B the result is the A leg's
     * code, a minus sign, then the B leg's code.
     */
    public void initCode() {
        if (!TextUtils.isEmpty(formula)) {
            StringBuilder code = new StringBuilder();

            for (char c : formula.toCharArray()) {
                String codeItem = null;

                if (c == 'A' && !TextUtils.isEmpty(contractNoA)) {
                    codeItem = contractNoA;
                } else if (c == 'B' && !TextUtils.isEmpty(contractNoB)) {
                    codeItem = contractNoB;
                } else if (c == 'C' && !TextUtils.isEmpty(contractNoC)) {
                    codeItem = contractNoC;
                } else if (c == 'D' && !TextUtils.isEmpty(contractNoD)) {
                    codeItem = contractNoD;
                }

                if (codeItem == null) {
                    code.append(c);
                } else {
                    codeItem = EsDataApi.getContractCode(codeItem);
                    code.append(codeItem);
                }
            }

            setCode(code.toString());
        }
    }

    /**
     * Builds a synthetic commodity for the spread, keyed by the current contract number, with
     * fixed currency, exchange, unit multipliers and spread direction, and a precision taken from
     * saveDigit.
     */
    public void initCommodity() {
        Commodity commodity = new Commodity();
        commodity.setCommodityNo(getContractNo());
        commodity.setCurrency("CNY");
        commodity.setExchange("DCE");
        commodity.setPriceDeno(1);

        // Starts at 1 and keeps the smallest leg tick, so the result never exceeds 1: leg ticks
        // 0.5 and 2 give 0.5, ticks 2 and 5 give 1, and no legs give 1.
        double tick = 1;
        for (Contract contract : getContractList()) {
            tick = Math.min(contract.getCommodity().getPriceTick(), tick);
        }

        commodity.setPriceTick(tick);
        commodity.setPriceMultiple(1);
        commodity.setPriceNume(1);
        commodity.setPricePrec((short) saveDigit);
        commodity.setSpreadDirect('0');
        commodity.setTradeDot(1);

        setCommodity(commodity);
    }

    public String getFormula() {
        return formula;
    }

    public Contract getContractA() {
        return contractA;
    }

    public Contract getContractB() {
        return contractB;
    }

    public Contract getContractC() {
        return contractC;
    }

    public Contract getContractD() {
        return contractD;
    }

    /**
     * Returns a new list of the non-null legs in A, B, C, D order on each call; it is empty when
     * no leg is set, so the loops that use it then see no legs.
     */
    public List<Contract> getContractList() {
        List<Contract> contractList = new ArrayList<>();

        if (contractA != null) {
            contractList.add(contractA);
        }

        if (contractB != null) {
            contractList.add(contractB);
        }

        if (contractC != null) {
            contractList.add(contractC);
        }

        if (contractD != null) {
            contractList.add(contractD);
        }

        return contractList;
    }

    public char getTradeDirectA() {
        return tradeDirectA;
    }

    public char getTradeDirectB() {
        return tradeDirectB;
    }

    public char getTradeDirectC() {
        return tradeDirectC;
    }

    public char getTradeDirectD() {
        return tradeDirectD;
    }

    public BigInteger getQtyA() {
        return qtyA;
    }

    public BigInteger getQtyB() {
        return qtyB;
    }

    public BigInteger getQtyC() {
        return qtyC;
    }

    public BigInteger getQtyD() {
        return qtyD;
    }

    public char getPriceTypeA() {
        return priceTypeA;
    }

    public char getPriceTypeB() {
        return priceTypeB;
    }

    public char getPriceTypeC() {
        return priceTypeC;
    }

    public char getPriceTypeD() {
        return priceTypeD;
    }

    /**
     * Widens the stored long to double.
     */
    public double getExceedPriceCountA() {
        return exceedPriceCountA;
    }

    public double getExceedPriceCountB() {
        return exceedPriceCountB;
    }

    public double getExceedPriceCountC() {
        return exceedPriceCountC;
    }

    public double getExceedPriceCountD() {
        return exceedPriceCountD;
    }

    public int getSaveDigit() {
        return saveDigit;
    }

    public boolean isValidContract() {
        return isValidContract;
    }

    public boolean isAddOrderA() {
        return isAddOrderA;
    }

    public boolean isAddOrderB() {
        return isAddOrderB;
    }

    public boolean isAddOrderC() {
        return isAddOrderC;
    }

    public boolean isAddOrderD() {
        return isAddOrderD;
    }

    /**
     * A null argument is ignored and the previous leg kept. The number is copied from the leg, but
     * the formula-derived number, name, code and commodity are not rebuilt here; call the init
     * methods afterwards.
     */
    public void setContractA(Contract contractA) {
        if (contractA == null) {
            return;
        }

        this.contractA = contractA;
        this.contractNoA = contractA.getContractNo();
    }

    public void setContractB(Contract contractB) {
        if (contractB == null) {
            return;
        }

        this.contractB = contractB;
        this.contractNoB = contractB.getContractNo();
    }

    public void setContractC(Contract contractC) {
        if (contractC == null) {
            return;
        }

        this.contractC = contractC;
        this.contractNoC = contractC.getContractNo();
    }

    public void setContractD(Contract contractD) {
        if (contractD == null) {
            return;
        }

        this.contractD = contractD;
        this.contractNoD = contractD.getContractNo();
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setTradeDirectA(char tradeDirectA) {
        this.tradeDirectA = tradeDirectA;
    }

    public void setTradeDirectB(char tradeDirectB) {
        this.tradeDirectB = tradeDirectB;
    }

    public void setTradeDirectC(char tradeDirectC) {
        this.tradeDirectC = tradeDirectC;
    }

    public void setTradeDirectD(char tradeDirectD) {
        this.tradeDirectD = tradeDirectD;
    }

    public void setQtyA(BigInteger qtyA) {
        this.qtyA = qtyA;
    }

    public void setQtyB(BigInteger qtyB) {
        this.qtyB = qtyB;
    }

    public void setQtyC(BigInteger qtyC) {
        this.qtyC = qtyC;
    }

    public void setQtyD(BigInteger qtyD) {
        this.qtyD = qtyD;
    }

    public void setPriceTypeA(char priceTypeA) {
        this.priceTypeA = priceTypeA;
    }

    public void setPriceTypeB(char priceTypeB) {
        this.priceTypeB = priceTypeB;
    }

    public void setPriceTypeC(char priceTypeC) {
        this.priceTypeC = priceTypeC;
    }

    public void setPriceTypeD(char priceTypeD) {
        this.priceTypeD = priceTypeD;
    }

    public void setExceedPriceCountA(long exceedPriceCountA) {
        this.exceedPriceCountA = exceedPriceCountA;
    }

    public void setExceedPriceCountB(long exceedPriceCountB) {
        this.exceedPriceCountB = exceedPriceCountB;
    }

    public void setExceedPriceCountC(long exceedPriceCountC) {
        this.exceedPriceCountC = exceedPriceCountC;
    }

    public void setExceedPriceCountD(long exceedPriceCountD) {
        this.exceedPriceCountD = exceedPriceCountD;
    }

    public void setSaveDigit(int saveDigit) {
        this.saveDigit = saveDigit;
    }

    public void setIsValidContract(boolean isValidContract) {
        this.isValidContract = isValidContract;
    }

    public void setIsAddOrderA(boolean isAddOrderA) {
        this.isAddOrderA = isAddOrderA;
    }

    public void setIsAddOrderB(boolean isAddOrderB) {
        this.isAddOrderB = isAddOrderB;
    }

    public void setIsAddOrderC(boolean isAddOrderC) {
        this.isAddOrderC = isAddOrderC;
    }

    public void setIsAddOrderD(boolean isAddOrderD) {
        this.isAddOrderD = isAddOrderD;
    }

    /**
     * True only when every leg is a stock; with no legs the loop is skipped and the result is
     * true.
     */
    @Override
    public boolean isStock() {
        boolean isStock;

        for (Contract contract : getContractList()) {
            isStock = contract.isStock();

            if (!isStock) {
                return false;
            }
        }

        return true;
    }

    /**
     * Every leg must be foreign or an option, and the result is then false when all legs are
     * options. A foreign future leg plus an option leg gives true, and two option legs give false.
     * No legs also give false, because isOptionContract is then true.
     */
    @Override
    public boolean isForeignContract() {
        boolean isForeignContract;

        for (Contract contract : getContractList()) {
            isForeignContract = contract.isForeignContract() || contract.isOptionContract();

            if (!isForeignContract) {
                return false;
            }
        }

        return !isOptionContract();
    }

    /**
     * True only when every leg is gold; with no legs it is true.
     */
    @Override
    public boolean isGold() {
        boolean isGold;
        for (Contract contract : getContractList()) {
            isGold = contract.isGold();
            if (!isGold) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when every leg is an option; also true with no legs, which makes isForeignContract
     * false in that case.
     */
    @Override
    public boolean isOptionContract() {
        boolean isOptionContract;

        for (Contract contract : getContractList()) {
            isOptionContract = contract.isOptionContract();

            if (!isOptionContract) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reports every pair as equal, so a stable sort such as Collections.sort keeps these in their
     * existing order.
     */
    @Override
    public int compareTo(CloudArbitrageContract cloudArbitrageContract) {
        return 0;
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes field values only: the leg objects, the validity flag and the commodity are not
     * written, and the reading constructor rebuilds them from the leg numbers. Any field added
     * here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getContractNo());
        parcel.writeString(getCode());
        parcel.writeString(contractNoA);
        parcel.writeString(contractNoB);
        parcel.writeString(contractNoC);
        parcel.writeString(contractNoD);
        // Chars are written widened to int.
        parcel.writeInt(tradeDirectA);
        parcel.writeInt(tradeDirectB);
        parcel.writeInt(tradeDirectC);
        parcel.writeInt(tradeDirectD);
        parcel.writeLong(qtyA.longValue());
        parcel.writeLong(qtyB.longValue());
        parcel.writeLong(qtyC.longValue());
        parcel.writeLong(qtyD.longValue());
        parcel.writeInt(isAddOrderA ? 1 : 0);
        parcel.writeInt(isAddOrderB ? 1 : 0);
        parcel.writeInt(isAddOrderC ? 1 : 0);
        parcel.writeInt(isAddOrderD ? 1 : 0);
        parcel.writeInt(priceTypeA);
        parcel.writeInt(priceTypeB);
        parcel.writeInt(priceTypeC);
        parcel.writeInt(priceTypeD);
        parcel.writeLong(exceedPriceCountA);
        parcel.writeLong(exceedPriceCountB);
        parcel.writeLong(exceedPriceCountC);
        parcel.writeLong(exceedPriceCountD);
        parcel.writeInt(saveDigit);
        parcel.writeString(formula);
    }

    /**
     * Android uses this static field to recreate instances from a Parcel; createFromParcel goes
     * through the reading constructor, including its leg lookups.
     */
    public static final Parcelable.Creator<CloudArbitrageContract> CREATOR = new Parcelable.Creator<CloudArbitrageContract>() {
        @Override
        public CloudArbitrageContract createFromParcel(Parcel in) {
            return new CloudArbitrageContract(in);
        }

        @Override
        public CloudArbitrageContract[] newArray(int size) {
            return new CloudArbitrageContract[size];
        }
    };
}
