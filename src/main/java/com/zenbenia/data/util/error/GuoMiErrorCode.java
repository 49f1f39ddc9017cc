/*
 * Turns integer status codes from the 国密 certificate and SSL flow into Chinese user-facing text.
 * getErrorMessage is the public entry point and checks three sources in turn. First come four
 * negative failure codes. Next are the positive progress codes, handled by getGmMessage. Last is
 * getErrorDetail, which turns the code into a string key with toErrorKey and looks that key up in
 * one large switch. Each path returns a non-null string, and an empty string means the code is
 * unknown; there is no instance state, since all members are static.
 */
package com.zenbenia.data.util.error;

import android.text.TextUtils;

/**
 * Has only static members and is never instantiated here. The code fields are public static but
 * not final, so they cannot be switch case labels; that is why the numeric checks below are ==
 * chains and only the string table uses a switch.
 */
public class GuoMiErrorCode {

    /**
     * Progress codes from 1001 to 1011, each mapped to its text in getGmMessage. The value 1010
     * has no field, so it reaches getErrorDetail, which has no key "1010" either, and the result
     * is an empty string.
     */
    public static int GM_CODE_INIT_SUCCESS = 1001; //国密初始化成功
    public static int GM_CODE_CERT_CONNECT = 1002; //国密认证服务地址连接成功
    public static int GM_CODE_CREATE_CERT_NEW = 1003; //国密创建句柄成功
    public static int GM_CODE_CERT_DOWNLOAD_SUCCESS = 1004; //国密证书下载成功
    public static int GM_CODE_CERT_VERIFY_SUCCESS = 1005; //国密证书验证成功
    public static int GM_CODE_CERT_DELAY_SUCCESS = 1006; //国密证书延期成功
    public static int GM_CODE_SERVER_CONNECT = 1007; //国密中继地址连接成功
    public static int GM_CODE_SSL_CONNECT = 1008; //国密SSL连接成功
    public static int GM_CODE_SSL_RECONNECT = 1009; //国密发送重连请求
    public static int GM_CODE_CERT_PIN_RESET_SUCCESS = 1011; //国密证书pin码重置成功

    /**
     * Failure codes that getErrorMessage checks before anything else. None of -1001, -1002, -1003
     * or -1008 is a key in getErrorDetail, so without those checks each would resolve to an empty
     * string.
     */
    public static int S_SM_CERT_ENROLL_FAIL = -1001;
    public static int S_SM_SSL_CONNECT_FAIL = -1002;
    public static int S_SM_CERT_RESET_PIN = -1003;
    public static int S_SM_SSL_CERT_CONNECT_FAIL = -1008;

    // Codes whose hex form starts with "a" are looked up by that hex text, all others by their decimal value.
    private static String toErrorKey(int code) {
        // For negative ints, toHexString gives the 8-digit two's-complement form, for example -1
        // gives "ffffffff". Every negative code in the table lies above -1342177281, so its hex
        // starts with b to f, and it is looked up by its decimal text.
        String hexString = Integer.toHexString(code);
        // toHexString never returns an empty string, so in practice only startsWith decides. Codes
        // 0xa000001 up to 0xa000409 give 7-character hex keys that match the "a" cases. Negative
        // ints whose hex starts with "a" give 8-character keys that match no case.
        return !TextUtils.isEmpty(hexString) && hexString.startsWith("a") ?
                hexString :
                String.valueOf(code);
    }

    /**
     * Returns an empty string for every code other than the ten progress values, and
     * getErrorMessage reads that as "not a progress code". The values are distinct, so the order
     * of the comparisons does not change the result.
     */
    private static String getGmMessage(int code) {
        return code == GM_CODE_INIT_SUCCESS ? "国密SDK初始化成功" :
                code == GM_CODE_CERT_CONNECT ? "国密认证服务地址连接成功" :
                code == GM_CODE_CREATE_CERT_NEW ? "国密创建句柄成功" :
                code == GM_CODE_CERT_DOWNLOAD_SUCCESS ? "国密证书下载成功" :
                code == GM_CODE_CERT_VERIFY_SUCCESS ? "国密证书验证成功" :
                code == GM_CODE_CERT_DELAY_SUCCESS ? "国密证书延期成功" :
                code == GM_CODE_CERT_PIN_RESET_SUCCESS ? "国密证书pin码重置成功" :
                code == GM_CODE_SERVER_CONNECT ? "国密中继地址连接成功" :
                code == GM_CODE_SSL_CONNECT ? "国密SSL连接成功" :
                code == GM_CODE_SSL_RECONNECT ? "国密发送重连请求" :"";
    }

    /**
     * Returns the description for a key produced by toErrorKey, or an empty string when no case
     * matches. getErrorMessage calls it only after the failure and progress checks have not
     * matched.
     */
    private static String getErrorDetail(int code) {
        String errorKey = toErrorKey(code);
        // A switch on String matches by equals, so a key must match exactly, including its minus
        // sign and lowercase hex digits. The key can't be null, because toErrorKey always returns
        // either hex text or String.valueOf.
        switch (errorKey) {
            // General results. The key "0" maps to success, so getErrorMessage(0) returns a
            // success text, not an empty string. Small negatives such as -1 and -3 are looked up
            // by their decimal form.
            case "-328300054":
                return "当前用户证书数量达到限制";
            case "-345200008":
                return "CDSM管理端处理失败";
            case "-345200026":
                return "管理端没有找到对应的数据记录";
            case "0":
                return "成功";
            case "-1":
                return "异步调用，函数已经执行";
            case "-2":
                return "功能暂未实现";
            case "-3":
                return "license过期";
            case "-100":
                return "错误未定义";

            // Nine-digit codes sharing the -3337000 prefix, covering user authentication,
            // verification codes, tokens and account locking.
            case "-333700009":
                return "用户认证失败";
            case "-333700010":
                return "用户验证码验证失败";
            case "-333700012":
                return "短信发送失败";
            case "-333700015":
                return " TOKEN验证失败,用户需要重新登录";
            case "-333700016":
                return "用户申请的证书类型不正确";
            case "-333700017":
                return "图形验证码过期";
            case "-333700100":
                return "证书状态异常";
            case "-333700102":
                return "系统中未找到此证书";
            case "-333700252":
                return "用户登录错误次数过多导致锁定";
            case "-333700253":
                return "终端设备由于用户登录次数过多导致锁定";
            case "-333700254":
                return "三方认证服务不可用";
            case "-333700255":
                return "传入的认证参数缺失";

            // Nine-digit codes sharing the -3055000 prefix, covering server-side, CA and SKS
            // service failures.
            case "-305500001":
                return "cds-s未知异常";
            case "-305500002":
                return "CDS服务授权文件失效，需要重新申请";
            case "-305500004":
                return "CDS服务端数据库操作失败";
            case "-305500063":
                return "未在系统中找到此用户";
            case "-305500066":
                return "服务不可用";
            case "-305500067":
                return "CA服务达到能力阈值";
            case "-305500068":
                return "CA服务出错";
            case "-305500069":
                return "SKS服务异常";

            // The -100xx range covers the device, application, container and PIN. For example,
            // -10013 returns the text saying the device is locked after too many wrong PINs.
            case "-10000":
                return "设备没有找到";
            case "-10001":
                return "设备认证失败";
            case "-10002":
                return "创建应用失败";
            case "-10003":
                return "删除应用失败";
            case "-10004":
                return "创建容器失败";
            case "-10005":
                return "删除容器失败";
            case "-10006":
                return "连接设备失败";
            case "-10007":
                return "打开应用失败";
            case "-10008":
                return "打开容器失败";
            case "-10009":
                return "pin码验证失败";
            case "-10010":
                return "管理员登录失败";
            case "-10011":
                return "pin码修改失败";
            case "-10012":
                return "pin码解锁失败";
            case "-10013":
                return "pin码错误次数过多，设备已锁定";
            case "-10014":
                return "新老PIN码不能一样";
            case "-10015":
                return "设备打开失败";
            case "-10016":
                return "应用未打开";
            case "-10017":
                return "应用没有找到";
            case "-10018":
                return "容器未打开";
            case "-10019":
                return "容器未找到，没有发证";
            case "-10020":
                return "加载engine失败";
            case "-10021":
                return "加载设备失败";
            case "-10022":
                return "密钥不存在，需要重新发证";
            case "-10023":
                return "未调用验证PIN的接口";
            case "-10024":
                return "协同服务器处理失败";
            case "-10025":
                return "设备特征码改变导致应用不可用需要重置";
            case "-10026":
                return "用户没有认证";
            case "-10027":
                return "用户容器绑定线程失败";
            case "-10028":
                return "加载动态库失败";
            case "-10029":
                return "协同服务连接失败";
            case "-10030":
                return "协同服务握手失败";
            case "-10031":
                return "pin码长度小于6不满足安全要求";
            case "-10032":
                return "存储数据到文件失败";

            // The -200xx range covers key pair generation, signing, digital envelopes and the
            // state of certificates.
            case "-20000":
                return "生成RSA秘钥对失败";
            case "-20001":
                return "生成SM2秘钥对失败";
            case "-20002":
                return "生成证书请求失败";
            case "-20003":
                return "导入证书失败";
            case "-20004":
                return "导出证书失败";
            case "-20005":
                return "废除证书失败";
            case "-20006":
                return "签名失败";
            case "-20007":
                return "验证签名失败";
            case "-20008":
                return "生成p7签名失败";
            case "-20009":
                return "验证p7签名失败";
            case "-20010":
                return "加密数字信封失败";
            case "-20011":
                return "解密数字信封失败";
            case "-20012":
                return "证书公钥与Key中秘钥对不匹配";
            case "-20013":
                return "加载私钥失败";
            case "-20014":
                return "加载公钥失败";
            case "-20015":
                return "导出公钥失败";
            case "-20016":
                return "使用私钥操作失败";
            case "-20017":
                return "证书已存在";
            case "-20018":
                return "导入密钥失败";
            case "-20019":
                return "错误的证书指令";
            case "-20020":
                return "证书不存在";
            case "-20021":
                return "证书无效";
            case "-20022":
                return "证书过期";
            case "-20023":
                return "未知的CA";
            case "-20024":
                return "错误的会话密钥";
            case "-20025":
                return "加解密失败";

            // The -300xx range covers bad parameters, request building, SSL transport and the
            // server's certificate state. It has no case for -30070, so that code returns an empty
            // string.
            case "-30000":
                return "参数错误";
            case "-30001":
                return "错误的终端ID";
            case "-30002":
                return "url参数错误";
            case "-30003":
                return "安全参数错误";
            case "-30004":
                return "证书上下文错误";
            case "-30005":
                return "摘要上下文错误";
            case "-30006":
                return "加密上下文错误";
            case "-30007":
                return "错误的证书类型";
            case "-30008":
                return "加密算法错误";
            case "-30009":
                return "摘要算法错误";

            case "-30010":
                return " SSL协议无效";
            case "-30011":
                return "错误的SSL cipher";
            case "-30012":
                return "连接SSL地址参数错误";
            case "-30013":
                return "连接SSL端口参数错误";
            case "-30014":
                return "接受SSL服务端数据错误";
            case "-30015":
                return "发送SSL服务端数据错误";
            case "-30016":
                return "生成终端ID失败";
            case "-30017":
                return "生成介质ID失败";
            case "-30018":
                return "生成证书ID失败";
            case "-30019":
                return "终端类型错误";
            case "-30020":
                return "终端操作系统错误";
            case "-30021":
                return "设备类型错误";
            case "-30022":
                return "设备序列号错误";
            case "-30023":
                return "设备厂商错误";
            case "-30024":
                return "设备型号错误";
            case "-30025":
                return "设备名称错误";
            case "-30026":
                return "发送请求时的函数ID错误";
            case "-30027":
                return "发送请求时的根据函数ID获取URL错误";
            case "-30028":
                return "发送请求时的根据函数ID获取请求参数错误";
            case "-30029":
                return "初始化CURL helper对象失败";

            case "-30030":
                return "请求服务端发生错误";
            case "-30031":
                return "服务端返回了错误信息";
            case "-30032":
                return "做Base64加密时错误";
            case "-30033":
                return "做Base64解密时错误";
            case "-30034":
                return "服务端响应数据不正确";
            case "-30035":
                return "解析JSON数据错误，没有biz_body字段";
            case "-30036":
                return "解析JSON数据错误，没有cert_status字段";
            case "-30037":
                return "解析JSON数据错误，没有管理员PIN字段";
            case "-30038":
                return "传入的证书公钥错误";
            case "-30039":
                return "传入的证书CN或Email项错误";
            case "-30040":
                return "证书ID错误失败";
            case "-30041":
                return "介质ID错误失败";
            case "-30042":
                return "终端ID错误失败";
            case "-30043":
                return "产生业务UUID错误";
            case "-30044":
                return "返回了错误的请求头，但是没有错误body";

            case "-30045":
                return "证书类型参数错误";
            case "-30046":
                return "传入的签名数据错误";
            case "-30047":
                return "传入的应用名错误";
            case "-30048":
                return "传入的签名数据不正确";
            case "-30049":
                return "传入的证书不格式不正确";
            case "-30050":
                return "传入的证书项不支持";
            case "-30051":
                return "传入的数据缓存区长度不够";
            case "-30052":
                return "证书的密钥类型不正确";
            case "-30053":
                return "没有初始化";
            case "-30054":
                return "接口调用时传入的参数不正确";

            case "-30055":
                return "ssl握手失败，检查连接的ssl服务是否正常";
            case "-30056":
                return "发送数据失败，检查连接的ssl服务是否正常";
            case "-30057":
                return "传入的sslctx上下文不正确";
            case "-30058":
                return "接收数据失败，检查后台服务是否正常";
            case "-30059":
                return "设置socket失败";
            case "-30060":
                return "获取socket 失败";
            case "-30061":
                return "错误的认证输入信息";
            case "-30062":
                return "不支持的认证类型";
            case "-30063":
                return "设置SSL客户端证书失败";
            case "-30064":
                return "连接已断开";
            case "-30065":
                return "异步接口协同服务流程数据需要重试";
            case "-30066":
                return "SKS设置外部io 失败";
            case "-30067":
                return "异步协同服务断开连接";
            case "-30068":
                return "异步接口非协同服务流程数据需要重试";

            case "-30069":
                return "解析http失败";
            case "-30071":
                return "等待重试";
            case "-30072":
                return " ssl握手超时";
            case "-30073":
                return "文件打开失败";
            case "-30074":
                return "服务端网络不通";
            case "-30075":
                return "服务端站点证书验证失败";
            case "-30076":
                return " cds握手失败";
            case "-30077":
                return "服务响应超时";
            case "-30078":
                return "服务响应错误，50x";
            case "-30079":
                return "网络路径不存在";
            case "-30080":
                return "服务端证书状态不正确，无法执行签发证书";
            case "-30081":
                return "服务端证书状态不正确，无法执行延期";
            case "-30082":
                return "服务端证书状态不正确，无法执行废除";
            case "-30083":
                return "服务端证书状态不正确，无法执行更新信息";
            case "-30084":
                return "服务端证书状态不正确，无法执行申请解锁";
            case "-30085":
                return "服务端证书状态不正确，无法执行证书安装";
            case "-30086":
                return "内存空间分配失败";
            case "-30087":
                return "从服务端获取密钥因子失败";
            case "-30088":
                return "传入的iv错误";
            case "-30089":
                return "获取随机数失败";
            case "-30090":
                return "该功能CDS服务端未实现 ";
            case "-30091":
                return "写文件失败";

            // Availability of the service, its storage and its nodes.
            case "-50000":
                return "服务异常不可用";
            case "-50001":
                return "存储不可用";
            case "-50002":
                return "服务节点不可用";

            // Keys in hex, reached only by positive codes. For example, 0xa000401 = 167772160 +
            // 1025 = 167773185; toHexString gives "a000401", which matches the wrong-PIN text
            // below.
            case "a000001":
                return "登录失败";
            case "a000002":
                return "本地主动调用异步接口重试";
            case "a000100":
                return "内部未知错误";
            case "a000101":
                return "产生密钥对失败";
            case "a000102":
                return "摘要失败";
            case "a000103":
                return "base64编码失败";
            case "a000104":
                return "产生随机数失败";
            case "a000105":
                return "协同签名失败";
            case "a000200":
                return "空参数";
            case "a000201":
                return "参数非法";
            case "a000202":
                return "缓冲区太小";
            case "a000300":
                return "连接出错";
            case "a000301":
                return "请求错误";
            case "a000302":
                return "响应错误";
            case "a000400":
                return "存储未知错误";
            case "a000401":
                return "PIN 不正确";
            case "a000402":
                return "PIN 已锁定";
            case "a000403":
                return "本地证书不存在";
            case "a000404":
                return "证书过期";
            case "a000405":
                return "证书个数超限";
            case "a000406":
                return "证书无效，以及其他未定义错误";
            case "a000407":
                return "错误的用户名或密码";
            case "a000408":
                return "PIN码格式不正确";
            case "a000409":
                return "用户登录错误次数过多，账户已锁定";
        }

        // Fallback for any unmatched key. Examples are the decimal key of a positive code such as
        // "1010", or an 8-character hex key from a negative code.
        return "";
    }

    /**
     * Results in order: the four failure texts, then the progress texts, then the detail table,
     * stopping at the first non-empty result. For example, -1002 gives the SSL reconnect text,
     * 1008 gives the SSL-connected text, -30055 gives the handshake text, and 999 gives an empty
     * string.
     */
    public static String getErrorMessage(int code) {
        // Comparing against the static fields reads their values at call time. If one of these
        // codes were also a key in getErrorDetail, the text here would win, because the table is
        // consulted last.
        if (code == S_SM_CERT_ENROLL_FAIL) {
            return "下载证书失败！";
        } else if (code == S_SM_SSL_CONNECT_FAIL) {
            return "ssl服务器连接失败，请尝试重新登录！";
        } else if (code == S_SM_CERT_RESET_PIN) {
            // Only reports the condition to the user; nothing in this class resets the PIN or
            // changes any state.
            return "Pin码输入错误达到上限，已重置为888888，请重新登录！";
        } else if (code == S_SM_SSL_CERT_CONNECT_FAIL) {
            return "证书服务器连接失败，请尝试重新登录！";
        }

        // An empty string is the sentinel for "no progress text", so the method moves on to the
        // detail table instead of returning it.
        String gmMessage = getGmMessage(code);
        if (!TextUtils.isEmpty(gmMessage)) {
            return gmMessage;
        }

        // Last resort, so an unknown code reaches the caller as an empty string, never null.
        return getErrorDetail(code);
    }
}
