/*
 * Turns a JSON object of certificate and terminal details into string fields. The constructor
 * reads twelve snake_case keys with fastjson's JSONObject.getString and stores each one through
 * its setter. A null argument returns early and leaves every field null. A key that is missing
 * gives null for that field only. Every value is kept as text, so the validity bounds and the
 * last-use time are not parsed as dates.
 */
package com.zenbenia.data.bean.trade.gm;

import com.alibaba.fastjson.JSONObject;

public class SmfCertInfo {

    private String certBefore;
    private String certAfter;
    private String termManufacturer;
    private String userCertCid;
    private String userCertAlias;
    private String termHdtype;
    private String termIp;
    private String termOs;
    private String issueCommonName;
    private String subjectCommonName;
    private String termDesc;
    private String certLastUseTime;

    /**
     * Null input is accepted. The early return yields an instance whose getters all return null,
     * so callers get no exception and must check for null themselves.
     */
    public SmfCertInfo(JSONObject data) {
        if (data == null) {
            return;
        }

        // The JSON key names differ from the field names: user_cert_not_before fills certBefore
        // and user_cert_not_after fills certAfter, the two ends of the certificate's validity
        // window. If a JSON key is renamed, only the matching string in this block has to change.
        setCertBefore(data.getString("user_cert_not_before"));
        setCertAfter(data.getString("user_cert_not_after"));
        setTermManufacturer(data.getString("term_manufacturer"));
        setUserCertCid(data.getString("user_cert_cid"));
        setUserCertAlias(data.getString("user_cert_alias"));
        setTermHdtype(data.getString("term_hdtype"));
        setTermIp(data.getString("term_ip"));
        setTermOs(data.getString("term_os"));
        setIssueCommonName(data.getString("issue_common_name"));
        setSubjectCommonName(data.getString("subject_common_name"));
        setTermDesc(data.getString("term_desc"));
        setCertLastUseTime(data.getString("cert_last_use_time"));
    }

    public String getCertAfter() {
        return certAfter;
    }

    public String getCertBefore() {
        return certBefore;
    }

    public String getCertLastUseTime() {
        return certLastUseTime;
    }

    public String getIssueCommonName() {
        return issueCommonName;
    }

    public String getSubjectCommonName() {
        return subjectCommonName;
    }

    public String getTermDesc() {
        return termDesc;
    }

    public String getTermHdtype() {
        return termHdtype;
    }

    public String getTermIp() {
        return termIp;
    }

    public String getTermManufacturer() {
        return termManufacturer;
    }

    public String getTermOs() {
        return termOs;
    }

    public String getUserCertAlias() {
        return userCertAlias;
    }

    public String getUserCertCid() {
        return userCertCid;
    }

    /**
     * The setters let a caller replace values after construction; nothing links those values back
     * to the JSON they came from.
     */
    public void setCertAfter(String certAfter) {
        this.certAfter = certAfter;
    }

    public void setCertBefore(String certBefore) {
        this.certBefore = certBefore;
    }

    public void setCertLastUseTime(String certLastUseTime) {
        this.certLastUseTime = certLastUseTime;
    }

    public void setIssueCommonName(String issueCommonName) {
        this.issueCommonName = issueCommonName;
    }

    public void setSubjectCommonName(String subjectCommonName) {
        this.subjectCommonName = subjectCommonName;
    }

    public void setTermDesc(String termDesc) {
        this.termDesc = termDesc;
    }

    public void setTermHdtype(String termHdtype) {
        this.termHdtype = termHdtype;
    }

    public void setTermIp(String termIp) {
        this.termIp = termIp;
    }

    public void setTermManufacturer(String termManufacturer) {
        this.termManufacturer = termManufacturer;
    }

    public void setTermOs(String termOs) {
        this.termOs = termOs;
    }

    public void setUserCertAlias(String userCertAlias) {
        this.userCertAlias = userCertAlias;
    }

    public void setUserCertCid(String userCertCid) {
        this.userCertCid = userCertCid;
    }
}
