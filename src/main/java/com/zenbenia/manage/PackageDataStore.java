package com.zenbenia.manage;

import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.AdverImageInfo;
import com.zenbenia.data.bean.base.NotifyInfo;
import com.zenbenia.data.bean.base.OpenCompanyInfo;
import com.zenbenia.data.bean.base.VersionInfo;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.PlateContent;
import com.zenbenia.data.bean.trade.CloudTradeCompany;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The package config that SessionInitializer loads (addresses, plates, trade companies, switches)
 * and the error code texts that ErrorCodeManager merges.
 */
final class PackageDataStore {

    /**
     * Forbidden codes, each followed by a space.
     */
    StringBuilder forbidCodes;
    Map<String, List<PlateContent>> plateCodes;
    NotifyInfo notifyInfo;
    /**
     * Addresses of QuoteAddr with QuoteType "Q": the real-time quote servers.
     */
    List<AddrInfo> quoteAddrs;
    /**
     * The other addresses of QuoteAddr: the history quote servers (EsQuoteApi.getHisQuoteAddress).
     */
    List<AddrInfo> hisQuoteAddrs;
    VersionInfo versionInfo;
    AdverImageInfo adverImageInfo;
    List<OpenCompanyInfo> openCompanies;
    Map<String, Integer> switchInfo;
    int status;
    String version;
    List<Plate> plates;
    /**
     * Trade addresses of the cloud companies: "companyNo_addrTypeNo" to an array of {IP, Port}.
     */
    JSONObject cloudArr;
    List<CloudTradeCompany> tradeCompanies;

    private final Map<String, String> errorCodes = new ConcurrentHashMap<>();

    private PackageDataStore() {
    }

    static final class SingletonHolder {
        static final PackageDataStore INSTANCE = new PackageDataStore();
    }

    Map<String, String> errorCodes() {
        return errorCodes;
    }

    /**
     * Whether a contract, commodity or plate code is forbidden: it is a forbidden code or lies
     * under one (a contract of a forbidden commodity).
     */
    boolean filterContractNo(String code) {
        if (forbidCodes == null || code == null) {
            return false;
        }
        for (String forbid : forbidCodes.toString().split(" ")) {
            if (!forbid.isEmpty() && (code.equals(forbid) || code.startsWith(forbid + "|"))) {
                return true;
            }
        }
        return false;
    }

    List<PlateContent> getPlateContentByPlateNo(String plateNo) {
        List<PlateContent> contents = plateCodes == null ? null : plateCodes.get(plateNo);
        return contents == null ? new ArrayList<>() : contents;
    }
}
