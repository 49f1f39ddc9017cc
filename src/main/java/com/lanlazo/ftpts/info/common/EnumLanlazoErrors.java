/*
 * Lists the result codes that ErrorUtils.getErrorEnum returns, each pairing a string id from "0"
 * to "6" with a description.
 */
package com.lanlazo.ftpts.info.common;

public enum EnumLanlazoErrors {

    SUCCESS("0", "正常"),
    NULL("1", "终端信息为空"),
    KV_ERROR("2", "终端采集数据加密秘钥版本异常"),
    TI_ERROR("3", "终端信息数据异常"),
    PERMISSION_DENIED("4", "终端采集权限不足"),
    RSA_ENCODE_FAILED("5", "RSA加密失败"),
    BASE64_ENCODE_FAILED("6", "BASE64加密失败");

    private String errorId;
    private String description;

    private EnumLanlazoErrors(String errorId, String description) {
        this.errorId = errorId;
        this.description = description;
    }

    public final String getErrorId() {
        return errorId;
    }

    /**
     * The setters change the one shared enum constant, so every later reader of that value sees
     * the new id or description.
     */
    public final void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
