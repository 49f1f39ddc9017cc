/*
 * Carries one trade account's conversation with the trade server. Send methods pack a request
 * body, either as fixed-width fields or as an ApiStruct, and hand it to sendTcpMsg with a
 * CspSessionHead. dispatch receives connection-state letters and framed answers, splits head from
 * body and routes each protocol code to a handler, which cuts the body into head-declared records,
 * stores what it decodes in the shared TradeUser and posts TradeEvents stamped with the account's
 * company, user and address. Login runs in a fixed order: connect, login request, login answer,
 * then four init queries whose final packets together move the account to state 2. Orders parked
 * under a request id are re-keyed by order number, together with their stop-loss and reverse
 * orders, when the insert answer arrives.
 */
package com.zenbenia.trade;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.MessageData;
import com.zenbenia.data.bean.trade.BillData;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.DepositParam;
import com.zenbenia.data.bean.trade.EddaAuthBean;
import com.zenbenia.data.bean.trade.EddaBankBean;
import com.zenbenia.data.bean.trade.EddaCashBean;
import com.zenbenia.data.bean.trade.EddaCashLimitBean;
import com.zenbenia.data.bean.trade.EddaUserBankBean;
import com.zenbenia.data.bean.trade.FeeParam;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.bean.trade.TradeLoginRsp;
import com.zenbenia.data.bean.trade.TrdContractInfoData;
import com.zenbenia.data.bean.trade.TrdEddaAuthReq;
import com.zenbenia.data.bean.trade.TrdEddaCashInoutReq;
import com.zenbenia.data.bean.trade.TrdSecondCheckCodeInfo;
import com.zenbenia.data.bean.trade.TrdSecondCheckCodeRsp;
import com.zenbenia.data.bean.trade.TrdVerifyIdentityRsp;
import com.zenbenia.data.bean.trade.TransBank;
import com.zenbenia.data.bean.trade.TransferData;
import com.zenbenia.data.bean.trade.UserTrustDevice;
import com.zenbenia.data.bean.trade.gm.GuoMiInfo;
import com.zenbenia.data.bean.trade.gm.SmfCertInfo;
import com.zenbenia.data.bean.trade.gm.SmiCertInfo;
import com.zenbenia.data.bean.trade.gm.SmsCertInfo;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.trade.bean.TTransferQryReq;
import com.zenbenia.trade.bean.TTransferReq;
import com.zenbenia.trade.bean.TradeUser;
import com.zenbenia.trade.bean.TrdAnalysisReportQryData;
import com.zenbenia.trade.bean.TrdAnalysisReportQryRsp;
import com.zenbenia.trade.bean.TrdBankBalanceQryReq;
import com.zenbenia.trade.bean.TrdBillConfirmReq;
import com.zenbenia.trade.bean.TrdBillQryReq;
import com.zenbenia.trade.bean.TrdCFMMCBrokerKeyData;
import com.zenbenia.trade.bean.TrdCFMMCBrokerKeyReq;
import com.zenbenia.trade.bean.TrdCertificationSecondReq;
import com.zenbenia.trade.bean.TrdChangeFundPswReq;
import com.zenbenia.trade.bean.TrdChangeLoginPswReq;
import com.zenbenia.trade.bean.TrdCloudArbitrageActionReq;
import com.zenbenia.trade.bean.TrdCloudArbitrageActionRsp;
import com.zenbenia.trade.bean.TrdCloudArbitrageInsertReq;
import com.zenbenia.trade.bean.TrdCloudArbitrageInsertRsp;
import com.zenbenia.trade.bean.TrdCloudArbitrageMappingData;
import com.zenbenia.trade.bean.TrdCloudArbitrageMappingQryReq;
import com.zenbenia.trade.bean.TrdCloudArbitrageOrderRtn;
import com.zenbenia.trade.bean.TrdEddaAuthQryReq;
import com.zenbenia.trade.bean.TrdEddaAuthRsp;
import com.zenbenia.trade.bean.TrdEddaBankInfoQryReq;
import com.zenbenia.trade.bean.TrdEddaBankInfoRsp;
import com.zenbenia.trade.bean.TrdEddaCashInoutRsp;
import com.zenbenia.trade.bean.TrdEddaCashLimitRtn;
import com.zenbenia.trade.bean.TrdEddaCashQryReq;
import com.zenbenia.trade.bean.TrdHisStrategyQryReq;
import com.zenbenia.trade.bean.TrdMatchQryReq;
import com.zenbenia.trade.bean.TrdMessageQryReq;
import com.zenbenia.trade.bean.TrdMgrCfgReq;
import com.zenbenia.trade.bean.TrdMgrCfgRsp;
import com.zenbenia.trade.bean.TrdOrderActionReq;
import com.zenbenia.trade.bean.TrdOrderActionRsp;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderInsertRsp;
import com.zenbenia.trade.bean.TrdOrderModifyReq;
import com.zenbenia.trade.bean.TrdOrderQryReq;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.trade.bean.TrdPositionQryReq;
import com.zenbenia.trade.bean.TrdRiskTotalPositionQryData;
import com.zenbenia.trade.bean.TrdSMSAuthReq;
import com.zenbenia.trade.bean.TrdTransBankQryReq;
import com.zenbenia.trade.bean.TrdTransBankUserQryReq;
import com.zenbenia.trade.bean.TrdUserEddaBankQryRsp;
import com.zenbenia.trade.bean.TrdUserTrustDevice;
import com.zenbenia.trade.bean.TrdVerifyIdentityReq;
import com.zenbenia.trade.db.TradeLogDataHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易连接分发器: one per logged-in trade account. Sends the account's requests (subsystem 6,
 * protocol version 3, message type '4') and turns the server's answers into the TradeUser's data
 * and TradeEvents.
 */
public class EsTradeDispatcher extends SocketDispatcher {

    private static final String TAG = "EsTradeDispatcher";

    // 协议号: a request code, its answer is the code + 1 (chained answers end with chain '0')
    static final int CMD_LOGIN = 0x0100;
    static final int CMD_LOGOUT = 0x0102;
    static final int CMD_CHANGE_PSW = 0x0104;
    static final int CMD_CHANGE_FUND_PSW = 0x0106;
    static final int CMD_SECOND_CERT = 0x0108;
    static final int CMD_SMS_CODE_QRY = 0x010A;
    static final int CMD_SMS_AUTH = 0x010C;
    static final int CMD_VERIFY_IDENTITY = 0x010E;
    static final int CMD_ORDER_QRY = 0x0200;
    static final int CMD_ORDER_INSERT = 0x0202;
    static final int CMD_ORDER_ACTION = 0x0204;
    static final int CMD_ORDER_MODIFY = 0x0206;
    static final int CMD_HIS_STRATEGY_QRY = 0x0208;
    static final int CMD_MATCH_QRY = 0x0300;
    static final int CMD_POSITION_QRY = 0x0400;
    static final int CMD_MONEY_QRY = 0x0500;
    static final int CMD_FEE_QRY = 0x0600;
    static final int CMD_DEPOSIT_QRY = 0x0602;
    static final int CMD_BILL_QRY = 0x0700;
    static final int CMD_BILL_CONFIRM = 0x0702;
    static final int CMD_MESSAGE_QRY = 0x0704;
    static final int CMD_BROKER_KEY_QRY = 0x0706;
    static final int CMD_TRANS_BANK_QRY = 0x0800;
    static final int CMD_SIGNING_BANK_QRY = 0x0802;
    static final int CMD_BANK_BALANCE_QRY = 0x0804;
    static final int CMD_BANK_TRANSFER = 0x0806;
    static final int CMD_TRANSFER_QRY = 0x0808;
    static final int CMD_EDDA_BANK_QRY = 0x0900;
    static final int CMD_EDDA_USER_BANK_QRY = 0x0902;
    static final int CMD_EDDA_AGREEMENT_QRY = 0x0904;
    static final int CMD_EDDA_AUTH = 0x0906;
    static final int CMD_EDDA_AUTH_QRY = 0x0908;
    static final int CMD_EDDA_CASH_INOUT = 0x090A;
    static final int CMD_EDDA_CASH_QRY = 0x090C;
    static final int CMD_CLOUD_ARBITRAGE_INSERT = 0x1800;
    static final int CMD_CLOUD_ARBITRAGE_ACTION = 0x1802;
    static final int CMD_CLOUD_ARBITRAGE_MAPPING_QRY = 0x1804;
    // requests EsTradeImp sends itself (trust devices, risk queries)
    static final int CMD_TRUST_DEVICE_ADD = 10496;
    /**
     * The decimal codes follow the same hex layout as the others: 10496 is 0x2900, 13824 is 0x3600
     * and 12800 is 0x3200; their answers are still matched as code + 1 in dispatch.
     */
    static final int CMD_TRUST_DEVICE_DEL = 10498;
    static final int CMD_TRUST_DEVICE_QRY = 10500;
    static final int CMD_RISK_COMMODITY_QRY = 13824;
    static final int CMD_RISK_POSITION_QRY = 13827;
    static final int CMD_ANALYSIS_REPORT_QRY = 12800;
    // 推送: server pushes without a request
    static final int PUSH_ORDER = 0x0211;
    static final int PUSH_MATCH = 0x0311;
    static final int PUSH_POSITION = 0x0411;
    static final int PUSH_MONEY = 0x0511;
    static final int PUSH_MESSAGE = 0x0711;
    static final int PUSH_EDDA_CASH_LIMIT = 0x0911;
    static final int PUSH_CLOUD_ARBITRAGE_ORDER = 0x1811;
    /**
     * These pushes sit in the 0x3200 range of CMD_ANALYSIS_REPORT_QRY; the query's answer and the
     * 0x3211 push share one handler, and the 0x3213 rows have their own.
     */
    static final int PUSH_ANALYSIS_REPORT = 0x3211;
    static final int PUSH_ANALYSIS_REPORT_DATA = 0x3213;

    // init queries still unanswered after login: 1 order, 2 match, 4 position, 8 money
    private static final int INIT_ALL = 15;

    /**
     * Must be set before the connection starts: every send method, every handler and
     * postTradeEvent dereference it without a null check.
     */
    private TradeUser user;
    private String versionNo;
    private String appCode;
    /**
     * Starts at 1 and is only advanced inside the synchronized getSessionId, so two threads never
     * get the same id; volatile lets other threads read the current value.
     */
    private volatile int sessionSeq = 1;
    /**
     * Written only by onLogin from the login answer; it keeps its old value when the answer is too
     * short to parse.
     */
    private volatile int protocolVersion;
    /**
     * Bit set of init queries still waiting for their final packet; sendInitQuery sets it to
     * INIT_ALL and endInitQuery clears bits, so it is 0 both before any login and once init is
     * done.
     */
    private int initStatus;

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setUser(TradeUser user) {
        this.user = user;
    }

    public TradeUser getUser() {
        return user;
    }

    /**
     * A new request id on every call; answers echo it in their head.
     */
    public synchronized int getSessionId() {
        // Post-increment hands out the current value: the first call returns 1, the next 2. Past
        // Integer.MAX_VALUE the counter wraps to negative values.
        return sessionSeq++;
    }

    /**
     * Version the server gave in the login answer; 0 before login.
     */
    public int getProtocolVersion() {
        return protocolVersion;
    }

    public GuoMiInfo getGuoMiInfo() {
        return user.getGuoMiInfo();
    }

    /**
     * 国密连接: the account's company supports GuoMi.
     */
    public boolean isGoGMSocket() {
        GuoMiInfo info = user.getGuoMiInfo();
        // A null GuoMiInfo counts as unsupported.
        return info != null && info.getSupport();
    }

    /**
     * Current server address, matched against the account's trade address list.
     */
    public AddrInfo getAddress() {
        return getAddress(getTradeAddress(user.getCompanyNo(), user.getAddrTypeNo()));
    }

    // ---------------------------------------------------------------------------------------
    // 发送
    // ---------------------------------------------------------------------------------------

    private int send(int protocolCode, int sessionId, byte[] body) {
        // A null body is sent with size 0 in the head; the size in the head must match the bytes
        // that follow it.
        int size = body == null ? 0 : body.length;
        // Subsystem 6 and protocol version 3 are the same for every request this class sends; only
        // the code, size and session id vary.
        CspSessionHead head = CspSessionHead.getCspSessionHead((short) 6, protocolCode,
                (char) 3, size, sessionId);
        return sendTcpMsg('4', head, body);
    }

    private int send(int protocolCode, ApiStruct struct) {
        // Takes a fresh id for every struct request, so these answers cannot be tied to a
        // caller-chosen id; order inserts use the three-argument form instead.
        return send(protocolCode, getSessionId(), struct.beanToByte());
    }

    private void sendLoginReq() {
        // The body is always 1451 bytes: eleven fixed-width fields in the order below. When the
        // account has no system info, the last four fields (1084 bytes) stay zero.
        ByteBuffer buffer = ByteBuffer.allocate(11 + 21 + 31 + 31 + 51 + 21 + 201 + 4 + 4 + 1025 + 51);
        // Little-endian order matters only for the two putInt calls; the string fields are plain
        // bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Each field goes through stringBytes, which cuts the value so at least one trailing zero
        // byte remains and pads the rest with zeros.
        buffer.put(stringBytes(user.getCompanyNo(), 11));
        buffer.put(stringBytes(user.getUserNo(), 21));
        buffer.put(stringBytes(user.getPassword(), 31));
        buffer.put(stringBytes(user.getNewPass(), 31));
        buffer.put(stringBytes(appCode, 51));
        buffer.put(stringBytes(versionNo, 21));
        buffer.put(stringBytes(user.getLoginInfo(), 201));
        if (user.getSystemInfo() != null) {
            buffer.putInt(user.getSystemInfo().getInfoFlag());
            buffer.putInt(user.getSystemInfo().getInfoLen());
            buffer.put(stringBytes(user.getSystemInfo().getInfo(), 1025));
            buffer.put(stringBytes(user.getSystemInfo().getInfoIntegrity(), 51));
        }
        // Uses its own session id; the login answer is routed by code (CMD_LOGIN + 1), not by id.
        send(CMD_LOGIN, getSessionId(), buffer.array());
    }

    public void sendLogOutReq() {
        // The body is only the 21-byte user number; dispatch has no case for this code's answer,
        // so nothing is posted for it.
        send(CMD_LOGOUT, getSessionId(), stringBytes(user.getUserNo(), 21));
    }

    public void sendChangePwd(TrdChangeLoginPswReq req) {
        send(CMD_CHANGE_PSW, req);
    }

    public void sendChgFundPwd(TrdChangeFundPswReq req) {
        send(CMD_CHANGE_FUND_PSW, req);
    }

    public void sendSecondCertification(TrdCertificationSecondReq req) {
        send(CMD_SECOND_CERT, req);
    }

    /**
     * 获取短信验证码: how (sendType) and where (sendAccount) the code is sent.
     */
    public void sendSMSAuthCode(TrdSecondCheckCodeInfo info) {
        // The default big-endian order is left as is because only single bytes are written.
        ByteBuffer buffer = ByteBuffer.allocate(1 + 51);
        buffer.put((byte) info.getSendType());
        buffer.put(stringBytes(info.getSendAccount(), 51));
        // The send type and account are stored in the user before the request goes out, so they
        // stay recorded even when the answer is an error.
        user.setSecondCheckInfo(info.getSendType(), info.getSendAccount());
        send(CMD_SMS_CODE_QRY, getSessionId(), buffer.array());
    }

    public void sendAuthCode(TrdSMSAuthReq req) {
        send(CMD_SMS_AUTH, req);
    }

    public void sendVerCertification(TrdVerifyIdentityReq req) {
        send(CMD_VERIFY_IDENTITY, req);
    }

    /**
     * 下单: the head carries the request id, so the answer finds the local order again.
     */
    public void sendTradeOrder(TrdOrderInsertReq req) {
        // The order's own request id goes into the head in place of a new session id. It must
        // already be set, because onOrderInsertRsp finds the parked order through the id in the
        // answer record.
        send(CMD_ORDER_INSERT, req.getOrderReqId(), req.beanToByte());
    }

    public void sendTradeOrder(TrdOrderActionReq req) {
        send(CMD_ORDER_ACTION, req);
    }

    public void sendTradeOrder(TrdOrderModifyReq req) {
        send(CMD_ORDER_MODIFY, req);
    }

    public void sendHisStrategy(TrdHisStrategyQryReq req) {
        send(CMD_HIS_STRATEGY_QRY, req);
    }

    public void trdQryBill(TrdBillQryReq req) {
        // The bill answer arrives in chunks that dispatch appends to the user's bill, so the
        // previous bill is cleared before asking again.
        user.clearBillData();
        send(CMD_BILL_QRY, req);
    }

    public void sendBillConfirm(TrdBillConfirmReq req) {
        send(CMD_BILL_CONFIRM, req);
    }

    public void sendQryMessage(TrdMessageQryReq req) {
        send(CMD_MESSAGE_QRY, req);
    }

    public void sendQryTransBank(TrdTransBankQryReq req) {
        send(CMD_TRANS_BANK_QRY, req);
    }

    public void sendQrySigningBank(TrdTransBankUserQryReq req) {
        send(CMD_SIGNING_BANK_QRY, req);
    }

    public void sendBankBalance(TrdBankBalanceQryReq req) {
        send(CMD_BANK_BALANCE_QRY, req);
    }

    public void sendQryBankTransfer(TTransferReq req) {
        send(CMD_BANK_TRANSFER, req);
    }

    public void sendQryBankTransfer(TTransferQryReq req) {
        send(CMD_TRANSFER_QRY, req);
    }

    public void sendQryEddaBankInfo(TrdEddaBankInfoQryReq req) {
        send(CMD_EDDA_BANK_QRY, req);
    }

    public void qryUserEddaBank(TrdEddaBankInfoQryReq req) {
        send(CMD_EDDA_USER_BANK_QRY, req);
    }

    public void sendQryEddaAgreement(TrdMgrCfgReq req) {
        send(CMD_EDDA_AGREEMENT_QRY, req);
    }

    public void sendQryEddaAuth(TrdEddaAuthReq req) {
        send(CMD_EDDA_AUTH, req);
    }

    public void qryEddaAuthStatement(TrdEddaAuthQryReq req) {
        send(CMD_EDDA_AUTH_QRY, req);
    }

    public void qryEddaCashInout(TrdEddaCashInoutReq req) {
        send(CMD_EDDA_CASH_INOUT, req);
    }

    public void qryEddaCash(TrdEddaCashQryReq req) {
        send(CMD_EDDA_CASH_QRY, req);
    }

    public void sendCloudArbitrageTradeOrder(TrdCloudArbitrageInsertReq req) {
        // The send log is written before the request goes out, so it exists even if sending fails.
        TradeLogDataHelper.getInstance().writeCloudArbitrageInsertSendLog(req);
        send(CMD_CLOUD_ARBITRAGE_INSERT, req.getOrderReqId(), req.beanToByte());
    }

    public int sendCloudArbitrageOrderCancel(TrdCloudArbitrageActionReq req) {
        // Returns sendTcpMsg's result, so the caller sees whether the cancel was handed to the
        // socket.
        return send(CMD_CLOUD_ARBITRAGE_ACTION, req);
    }

    public void tradeQryCloudArbitrageMapping() {
        TrdCloudArbitrageMappingQryReq req = new TrdCloudArbitrageMappingQryReq();
        req.setCompanyNo(user.getCompanyNo());
        req.setUserNo(user.getUserNo());
        req.setCompanyAddressNo(user.getAddrTypeNo());
        // Answers come back as one mapping record per cloud order and are stored by
        // onCloudArbitrage.
        send(CMD_CLOUD_ARBITRAGE_MAPPING_QRY, req);
    }

    public int qryBrokerKey() {
        TrdCFMMCBrokerKeyReq req = new TrdCFMMCBrokerKeyReq();
        req.setCompanyNo(user.getCompanyNo());
        req.setUserNo(user.getUserNo());
        req.setAddrNo(user.getAddrTypeNo());
        // Unlike most senders, this returns the send result; the answer is stored in the user
        // without an event.
        return send(CMD_BROKER_KEY_QRY, req);
    }

    /**
     * 手续费查询: company, user, contract, hedge.
     */
    public void tradeQryFee(char hedge, String contractNo) {
        // The body is 64 bytes: company 11, user 21, contract 31, hedge 1. onFeeOrDeposit files
        // the answer under contract + "_" + hedge.
        ByteBuffer buffer = ByteBuffer.allocate(11 + 21 + 31 + 1);
        buffer.put(stringBytes(user.getCompanyNo(), 11));
        buffer.put(stringBytes(user.getUserNo(), 21));
        buffer.put(stringBytes(contractNo, 31));
        // The cast keeps only the low 8 bits of the char.
        buffer.put((byte) hedge);
        send(CMD_FEE_QRY, getSessionId(), buffer.array());
    }

    /**
     * 保证金查询: company, user, contract, direct, hedge.
     */
    public void tradeQryDeposit(String contractNo, char direct, char hedge) {
        // The body is 65 bytes: the fee layout plus one direct byte before hedge. Answers are
        // filed under contract_direct_hedge.
        ByteBuffer buffer = ByteBuffer.allocate(11 + 21 + 31 + 2);
        buffer.put(stringBytes(user.getCompanyNo(), 11));
        buffer.put(stringBytes(user.getUserNo(), 21));
        buffer.put(stringBytes(contractNo, 31));
        buffer.put((byte) direct);
        buffer.put((byte) hedge);
        send(CMD_DEPOSIT_QRY, getSessionId(), buffer.array());
    }

    public List<CloudArbitrageOrderData> getCloudArbitrageOrderDataList() {
        return user.getCloudArbitrageOrderDataList();
    }

    public CloudArbitrageOrderData getCloudArbitrageOrderData(String cloudOrderNo) {
        return user.getCloudArbitrageOrderData(cloudOrderNo);
    }

    public List<OrderData> getCloudArbitrageMappingOrderDataList(String cloudOrderNo) {
        return user.getCloudArbitrageOrderMappingData(cloudOrderNo);
    }

    public List<Integer> getCloudArbitrageMappingErrOrderDataList(String cloudOrderNo) {
        return user.getCloudArbitrageOrderErrMappingData(cloudOrderNo);
    }

    public List<TrdContractInfoData> getContractInfoData() {
        return user.getContractInfoData();
    }

    /**
     * The login's init queries: orders, matches, positions and money of the account.
     */
    private void sendInitQuery() {
        // All four bits are set before the first query is sent, so an answer that returns before
        // the last send is still counted.
        initStatus = INIT_ALL;

        TrdOrderQryReq orderQryReq = new TrdOrderQryReq();
        orderQryReq.setCompanyNo(user.getCompanyNo());
        orderQryReq.setUserNo(user.getUserNo());
        send(CMD_ORDER_QRY, orderQryReq);

        TrdMatchQryReq matchQryReq = new TrdMatchQryReq();
        matchQryReq.setCompanyNo(user.getCompanyNo());
        matchQryReq.setUserNo(user.getUserNo());
        send(CMD_MATCH_QRY, matchQryReq);

        TrdPositionQryReq positionQryReq = new TrdPositionQryReq();
        positionQryReq.setCompanyNo(user.getCompanyNo());
        positionQryReq.setUserNo(user.getUserNo());
        send(CMD_POSITION_QRY, positionQryReq);

        // The money query uses the same request type as the position query; only the protocol code
        // differs.
        TrdPositionQryReq moneyQryReq = new TrdPositionQryReq();
        moneyQryReq.setCompanyNo(user.getCompanyNo());
        moneyQryReq.setUserNo(user.getUserNo());
        send(CMD_MONEY_QRY, moneyQryReq);
    }

    /**
     * Sends an order that waited locally (stop order, re-insert after a cancel) the way
     * EsTradeImp submits one: new request id, trade date, and a local order under that id.
     */
    private void submitLocalOrder(TrdOrderInsertReq req) {
        // Index 0 is the trade date stored from the login answer.
        req.setInsertTradeDate(user.getTradeDate()[0]);
        // Order matters: the id must be set before sendTradeOrder, which puts it in the head, and
        // before the order is parked under it.
        req.setOrderReqId(getSessionId());
        sendTradeOrder(req);
        OrderData orderData = TransferUtil.transferInsertReqToOrderData(req);
        orderData.setAddressNo(user.getAddrTypeNo());
        orderData.setOrderReqId(req.getOrderReqId());
        // Parked under the request id until onOrderInsertRsp moves it to its order number.
        user.setParOrderData(req.getOrderReqId(), orderData);
    }

    // ---------------------------------------------------------------------------------------
    // 接收
    // ---------------------------------------------------------------------------------------

    private void postTradeEvent(int action, int errorCode, String errorText, Object data) {
        // Every event carries the account's company, user and address, which identifies the
        // account it came from.
        TradeEvent.Builder builder = new TradeEvent.Builder(action);
        builder.setCompanyNo(user.getCompanyNo());
        builder.setUserNo(user.getUserNo());
        builder.setAddressNo(user.getAddrTypeNo());
        builder.setData(data);
        builder.setSrvErrorCode(errorCode);
        builder.setSrvErrorText(errorText);
        sendEvent(builder.buildEvent());
    }

    @Override
    public void connectFail(int errorCode) {
        EsLog.e(TAG, "trade connect fail, error code = " + errorCode);
        postTradeEvent(EsDataEvent.S_SRVEVENT_CONNECTFAIL, errorCode, "", null);
    }

    @Override
    public int dispatch(char msgType, byte[] msgData) {
        // 'C' means the socket connected: the connect event is posted first, then the login
        // request is sent on the new connection.
        if (msgType == 'C') {
            EsLog.v(TAG, "dispatch connect");
            postTradeEvent(EsDataEvent.S_SRVEVENT_CONNECT, 0, "", null);
            sendLoginReq();
            return 0;
        } else if (msgType == 'D' || msgType == 'S') {
            EsLog.v(TAG, "dispatch disconnect " + msgType);
            // A disconnect ('D' or 'S') drops the account to state 0; it must log in again to
            // reach states 1 and 2.
            user.setState(0);
            postTradeEvent(EsDataEvent.S_SRVEVENT_DISCONNECT, 0, "", null);
            return 0;
        } else if (msgType == 'F') {
            EsLog.v(TAG, "dispatch connect fail");
            // Takes the same path as a failed connect reported by the socket layer, with error
            // code 1.
            connectFail(1);
            return 0;
        }

        // Anything shorter than a head is dropped silently; every path returns 0.
        if (msgData == null || msgData.length < CspSessionHead.HEAD_LENGTH) {
            return 0;
        }
        byte[] headBytes = new byte[CspSessionHead.HEAD_LENGTH];
        System.arraycopy(msgData, 0, headBytes, 0, headBytes.length);
        // The body is whatever follows the head and may be empty, so handlers check its length or
        // record range before parsing.
        byte[] body = new byte[msgData.length - headBytes.length];
        System.arraycopy(msgData, headBytes.length, body, 0, body.length);
        CspSessionHead head = new CspSessionHead(headBytes);

        int code = head.getProtocolCode();
        int errorCode = (int) head.getErrorCode();
        EsLog.v(TAG, "dispatch data code = " + Integer.toHexString(code)
                + ", error code = " + errorCode);
        switch (code) {
            case CMD_LOGIN + 1:
                onLogin(body, errorCode);
                break;
            case CMD_CHANGE_PSW + 1:
                // The new login password is kept locally only when the server accepted the change
                // and a new password was recorded.
                if (errorCode == 0 && !TextUtils.isEmpty(user.getModifyPass())) {
                    user.setPassword(user.getModifyPass());
                }
                postTradeEvent(EsDataEvent.S_SRVEVENT_CHG_TRD_PWD, errorCode, errorText(body), null);
                break;
            case CMD_CHANGE_FUND_PSW + 1:
                postTradeEvent(EsDataEvent.S_SRVEVENT_CHG_FUND_PWD, errorCode, errorText(body), null);
                break;
            case CMD_SMS_CODE_QRY + 1: {
                // verification code answer: serial id (21), seconds the code stays valid
                TrdSecondCheckCodeRsp rsp = new TrdSecondCheckCodeRsp();
                // The answer is a 21-byte serial id followed by an 8-byte long; a shorter body
                // still posts the event, with an empty response.
                if (body.length >= 21 + 8) {
                    ParseUtil parse = ParseUtil.wrap(body);
                    rsp.setSecondSerialID(parse.getString(21));
                    rsp.setEffectiveTime(parse.getLong());
                }
                postTradeEvent(EsDataEvent.S_SRVEVENT_SMSAUTHINFO_RSP, errorCode, errorCode == 0 ? "" : errorText(body), rsp);
                break;
            }
            case CMD_VERIFY_IDENTITY + 1: {
                // identity check answer: the phone number the code goes to (21), or an error text
                TrdVerifyIdentityRsp rsp = new TrdVerifyIdentityRsp();
                // The phone number is parsed only on success; on failure the body is read as error
                // text instead.
                if (errorCode == 0 && body.length >= 21) {
                    rsp.setPhoneNo(ParseUtil.wrap(body).getString(21));
                }
                postTradeEvent(EsDataEvent.S_SRVEVENT_RESET_VER_CER, errorCode, errorCode == 0 ? "" : errorText(body), rsp);
                break;
            }
            case CMD_SECOND_CERT + 1:
                // the reset password's code check (EsLoginSMSActivity)
                postTradeEvent(EsDataEvent.S_SRVEVENT_RESET_SEC_CER, errorCode, errorText(body), null);
                break;
            case CMD_SMS_AUTH + 1:
                // Success on the SMS code completes a login that stopped at the second check: it
                // starts the same init queries a plain successful login sends.
                if (errorCode == 0) {
                    sendInitQuery();
                }
                postTradeEvent(EsDataEvent.S_SRVEVENT_SMSAUTH_NOTIFY, errorCode, errorText(body), null);
                break;
            case CMD_ORDER_QRY + 1:
                // The records are stored and posted before endInitQuery runs, so TRADELOGINED
                // comes after the last data of the query.
                onOrderData(body, head, false);
                endInitQuery(head, 1);
                break;
            case PUSH_ORDER:
                onOrderData(body, head, true);
                break;
            case CMD_ORDER_INSERT + 1:
                onOrderInsertRsp(body, head);
                break;
            case CMD_ORDER_ACTION + 1:
            case CMD_ORDER_MODIFY + 1:
                onOrderActionRsp(body, errorCode);
                break;
            case CMD_HIS_STRATEGY_QRY + 1:
                onHisStrategyData(body, head);
                break;
            case CMD_MATCH_QRY + 1:
                onMatchData(body, head, false);
                endInitQuery(head, 2);
                break;
            case PUSH_MATCH:
                onMatchData(body, head, true);
                break;
            case CMD_POSITION_QRY + 1:
                onPositionData(body, head, false);
                endInitQuery(head, 4);
                break;
            case PUSH_POSITION:
                onPositionData(body, head, true);
                break;
            case CMD_MONEY_QRY + 1:
                onMoneyData(body, head, false);
                endInitQuery(head, 8);
                break;
            case PUSH_MONEY:
                onMoneyData(body, head, true);
                break;
            case CMD_BILL_QRY + 1:
                // Each chunk is trimmed and appended; an empty chunk adds nothing but can still be
                // the final one.
                if (body.length > 0) {
                    // the bill a login brings was not asked for: its data starts here
                    user.getBillData();
                    user.appendBillContent(new String(body, ParseUtil.CHARSET).trim());
                }
                // Chain '0' marks the last chunk; the event carries a new BillData holding the
                // full accumulated text.
                if (head.getChain() == '0') {
                    BillData billData = new BillData();
                    billData.setContent(user.getBillData().getContent());
                    postTradeEvent(EsDataEvent.S_SRVEVENT_BILLCONFIRMNOTICE, errorCode, "", billData);
                }
                break;
            case CMD_BILL_CONFIRM + 1:
                postTradeEvent(EsDataEvent.S_SRVEVENT_BILLCONFIRM, errorCode, errorText(body), null);
                break;
            case CMD_MESSAGE_QRY + 1:
            case PUSH_MESSAGE:
                // Query answers and pushes share one parser; only the shape of the event differs.
                onMessageData(body, head, code == PUSH_MESSAGE);
                break;
            case CMD_FEE_QRY + 1:
            case CMD_DEPOSIT_QRY + 1:
                // The flag tells the parser whether a record has a direct byte.
                onFeeOrDeposit(body, head, code == CMD_FEE_QRY + 1);
                break;
            case CMD_TRANS_BANK_QRY + 1:
            case CMD_SIGNING_BANK_QRY + 1:
                // Both bank lists share one record type and differ only in the event posted.
                onTransBank(body, head, code == CMD_TRANS_BANK_QRY + 1 ? EsDataEvent.S_SRVEVENT_QRY_TRANSBANK : EsDataEvent.S_SRVEVENT_QRY_SIGNBANK);
                break;
            case CMD_BANK_BALANCE_QRY + 1:
                postTradeEvent(EsDataEvent.S_SRVEVENT_QRY_BALANCE, errorCode, errorCode == 0 ? "" : errorText(body), null);
                break;
            case CMD_BANK_TRANSFER + 1:
            case CMD_TRANSFER_QRY + 1:
                onTransferData(body, head, code == CMD_BANK_TRANSFER + 1
                        ? EsDataEvent.S_SRVEVENT_BANKTRANSFER : EsDataEvent.S_SRVEVENT_QRY_TRANSFER);
                break;
            case CMD_EDDA_BANK_QRY + 1:
            case CMD_EDDA_USER_BANK_QRY + 1:
            case CMD_EDDA_AUTH + 1:
            case CMD_EDDA_AUTH_QRY + 1:
            case CMD_EDDA_CASH_INOUT + 1:
            case CMD_EDDA_CASH_QRY + 1:
            case PUSH_EDDA_CASH_LIMIT:
                onEddaData(code, body, head);
                break;
            case CMD_EDDA_AGREEMENT_QRY + 1:
                if (body.length > 0) {
                    TrdMgrCfgRsp agreement = user.getEddaAgreement();
                    // The first byte is the format type and the rest is content. In a multi-packet
                    // answer each packet's content is added and the format type is set again.
                    agreement.setFormatType((char) (body[0] & 0xFF));
                    byte[] content = new byte[body.length - 1];
                    System.arraycopy(body, 1, content, 0, content.length);
                    agreement.addContent(content);
                }
                break;
            case CMD_BROKER_KEY_QRY + 1:
                if (errorCode == 0 && body.length > 0) {
                    // Kept in the user without posting an event.
                    user.setCfmmcBrokerKeyData(new TrdCFMMCBrokerKeyData(body));
                }
                break;
            case CMD_CLOUD_ARBITRAGE_INSERT + 1:
            case CMD_CLOUD_ARBITRAGE_ACTION + 1:
            case PUSH_CLOUD_ARBITRAGE_ORDER:
            case CMD_CLOUD_ARBITRAGE_MAPPING_QRY + 1:
                onCloudArbitrage(code, body, head);
                break;
            case CMD_TRUST_DEVICE_QRY + 1:
            case CMD_TRUST_DEVICE_ADD + 1:
            case CMD_TRUST_DEVICE_DEL + 1:
                if (errorCode == 0) {
                    // Query and add answers add devices and delete answers remove them; failed
                    // answers change nothing.
                    onTrustDevice(body, head, code != CMD_TRUST_DEVICE_DEL + 1);
                }
                break;
            case CMD_RISK_COMMODITY_QRY + 1:
                onRiskCommodity(body, head);
                break;
            case CMD_RISK_POSITION_QRY + 1:
                onRiskPosition(body, head);
                break;
            // This case matches the event constant itself as a protocol code.
            case EsDataEvent.S_DATA_EVENT_GM_CERT_QUERY:
                onGmCerts(body, errorCode);
                break;
            case CMD_ANALYSIS_REPORT_QRY + 1:
            case PUSH_ANALYSIS_REPORT:
                onAnalysisReport(body, head);
                break;
            case PUSH_ANALYSIS_REPORT_DATA:
                onAnalysisReportData(body, head);
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * 国密证书查询应答 of the socket layer (S_GmCertQuery and its kin): SMS (factory 1) and SMI
     * (factory 3) records, or the SMF (factory 2) JSON array.
     */
    private void onGmCerts(byte[] body, int errorCode) {
        List<Object> certs = new ArrayList<>();
        // Without GuoMi info the factory id is 0, which takes the fixed-record branch with the SMI
        // record size.
        int factoryId = getGuoMiInfo() == null ? 0 : getGuoMiInfo().getFactoryId();
        if (factoryId == 2) {
            // Factory 2 sends a JSON array as text; the loop tolerates a null array, which gives
            // an empty list.
            JSONArray array = JSON.parseArray(new String(body, ParseUtil.CHARSET).trim());
            for (int i = 0; array != null && i < array.size(); i++) {
                certs.add(new SmfCertInfo(array.getJSONObject(i)));
            }
        } else {
            // Records are 1224 bytes for factory 1 and 1208 for the others. Only whole records are
            // read: a 2500-byte body with 1208-byte records yields the records at 0 and 1208 and
            // ignores the last 84 bytes.
            int size = factoryId == 1 ? 64 + 30 + 100 + 1024 + 2 + 4 : 50 + 30 + 100 + 1024 + 4;
            for (int at = 0; at + size <= body.length; at += size) {
                byte[] record = Arrays.copyOfRange(body, at, at + size);
                certs.add(factoryId == 1 ? new SmsCertInfo(record) : new SmiCertInfo(record));
            }
        }
        // Posted even when the list is empty.
        postTradeEvent(EsDataEvent.S_DATA_EVENT_GM_CERT_QUERY, errorCode, "", certs);
    }

    /**
     * 登录应答: company (11), user (21), trade date (11), next trade date (11), protocol
     * version, force-change-password flag, error text (201); with 10003 (SMS second check) then
     * the send type and the account the code goes to (51).
     */
    private void onLogin(byte[] body, int errorCode) {
        TradeLoginRsp rsp = new TradeLoginRsp();
        // Company, user and address come from the account, not from the answer, whose first 32
        // bytes are skipped below.
        rsp.setCompanyNo(user.getCompanyNo());
        rsp.setUserNo(user.getUserNo());
        rsp.setAddrTypeNo(user.getAddrTypeNo());
        rsp.setErrorCode(errorCode);
        // The fixed part needs at least 59 bytes; with a shorter body the trade date, protocol
        // version and force flag are not read from the answer.
        if (body.length >= 11 + 21 + 11 + 11 + 4 + 1) {
            ParseUtil parse = ParseUtil.wrap(body);
            parse.moveStep(11 + 21);
            String tradeDate = parse.getString(11);
            String nextTradeDate = parse.getString(11);
            user.setTradeDate(new String[]{tradeDate, nextTradeDate});
            protocolVersion = parse.getInt();
            rsp.setForceChgPsw(parse.getBool());
            // The error text and the SMS fields are optional and are read only if the body still
            // holds them; getPoint is the parse position after the fixed part.
            if (body.length >= parse.getPoint() + 201) {
                rsp.setErrorText(parse.getString(201));
            }
            // Code 10003 with 52 more bytes records the send type and the 51-byte account for the
            // second check.
            if (errorCode == 10003 && body.length >= parse.getPoint() + 1 + 51) {
                // 短信二次验证: where the code goes
                user.setSecondCheckInfo(parse.getChar(), parse.getString(51));
            }
        }

        // 重置密码权限检查的登录只回报结果
        if ("R".equals(user.getNewPass())) {
            // Returns before any state change or init query, so a reset-password check never logs
            // the account in.
            postTradeEvent(EsDataEvent.S_SRVEVENT_RESET_PWD, errorCode, rsp.getErrorText(), rsp);
            return;
        }

        // A force flag in the answer, or error code 10006 or 140, marks the account as needing a
        // password change; such a login does not reach state 1 here.
        if (rsp.getForceChgPsw() || errorCode == 10006 || errorCode == 140) {
            user.setForceChangePwd(true);
        } else if (errorCode == 0) {
            if (!TextUtils.isEmpty(user.getNewPass())) {
                // 强制改密后的登录成功，新密码生效
                user.setPassword(user.getNewPass());
                user.setNewPass("");
            }
            // State 1 means logged in with init queries pending; endInitQuery raises it to 2 once
            // all four have finished.
            user.setState(1);
            sendInitQuery();
        }
        // Posted for every outcome except the reset check, including 10003, where the login waits
        // for the SMS code.
        postTradeEvent(EsDataEvent.S_SRVEVENT_TRADELOGIN, errorCode, rsp.getErrorText(), rsp);
    }

    /**
     * The last packet of an init query clears its bit; when none is left the account can trade.
     */
    private void endInitQuery(CspSessionHead head, int bit) {
        // Non-final packets and bits already cleared are ignored, so a repeated final packet, or a
        // query sent outside login while initStatus is 0, never posts TRADELOGINED. Example: the
        // final order packet turns 15 into 14, then match gives 12, position 8 and money 0, and
        // the account goes to state 2.
        if (head.getChain() != '0' || (initStatus & bit) == 0) {
            return;
        }
        initStatus &= ~bit;
        if (initStatus == 0) {
            user.setState(2);
            postTradeEvent(EsDataEvent.S_SRVEVENT_TRADELOGINED, 0, "", null);
        }
    }

    private static boolean isBodyInRange(byte[] data, int fieldSize, int rowCount) {
        // Long multiplication keeps a huge declared size from wrapping (100000 × 50000 would
        // overflow int). A count of 0 passes and a field size of 0 or less fails; bytes past
        // fieldSize × rowCount are ignored.
        return fieldSize > 0 && rowCount >= 0 && (long) fieldSize * rowCount <= data.length;
    }

    private static byte[] record(byte[] data, int index, int fieldSize) {
        byte[] record = new byte[fieldSize];
        // Record i starts at i × fieldSize; isBodyInRange must have passed first, or the copy can
        // run past the body.
        System.arraycopy(data, index * fieldSize, record, 0, fieldSize);
        return record;
    }

    private void onOrderData(byte[] data, CspSessionHead head, boolean isPush) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            TrdOrderRtn rtn = new TrdOrderRtn(record(data, i, fieldSize));
            String orderNo = rtn.getOrderNo();
            // Records without an order number are skipped.
            if (TextUtils.isEmpty(orderNo)) {
                continue;
            }
            // Strategy orders are stored and posted separately, skipping the log, re-insert and
            // stop-loss handling below.
            if (rtn.getStrategyType() != '\0') {
                // 条件单
                OrderData orderData = user.saveStrategyOrderRsp(orderNo, rtn);
                postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_STRATEGY_ORDER, orderData.getErrorCode(), orderData.getErrorText(), orderData);
                continue;
            }

            OrderData orderData = user.saveOrderRsp(orderNo, rtn);
            char state = orderData.getOrderState();
            TradeLogDataHelper logHelper = TradeLogDataHelper.getInstance();
            // Only pushes for orders the log helper tracks are written to the trade log.
            if (isPush && logHelper.containOrderNo(orderNo)) {
                logHelper.writeTradeLog(orderData);
            }

            if (state == '9' || state == 'A') {
                // 撤单完成: 改单缓存的报单现在发出
                TrdOrderInsertReq tempReq = user.getTempOrder().remove(orderNo);
                if (tempReq != null) {
                    // Stop-loss orders waiting on the old order move to the replacement. They are
                    // re-filed under its new request id, which onOrderInsertRsp later swaps for
                    // the new order number. The put must follow submitLocalOrder, which assigns
                    // that id.
                    List<TrdOrderInsertReq> stopList = user.getStopLossOrder().remove(orderNo);
                    submitLocalOrder(tempReq);
                    if (stopList != null) {
                        user.getStopLossOrder().put(String.valueOf(tempReq.getOrderReqId()), stopList);
                    }
                }
            } else if (state == '6') {
                // 完全成交: 附带的止盈止损单发出
                List<TrdOrderInsertReq> stopList = user.getStopLossOrder().remove(orderNo);
                if (stopList != null) {
                    for (TrdOrderInsertReq stopReq : stopList) {
                        stopReq.setParentNo(orderNo);
                        submitLocalOrder(stopReq);
                    }
                }
            }
            // States 6, 9, A and B end tracking of the order number in the log helper.
            if (isPush && (state == '6' || state == '9' || state == 'A' || state == 'B')) {
                logHelper.removeRecordOrderNo(orderNo);
            }
            // Posted for every non-strategy record, query answers included.
            postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_ORDER, 0, "", orderData);
        }
    }

    /**
     * 委托应答: the local order stored under the request id gets its order number.
     */
    private synchronized void onOrderInsertRsp(byte[] data, CspSessionHead head) {
        // Synchronized on the dispatcher, so two threads running this method cannot both take the
        // same parked order.
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            TrdOrderInsertRsp rsp = new TrdOrderInsertRsp(record(data, i, fieldSize));
            int reqId = rsp.getOrderReqId();
            // Only answers whose request id has a parked order are handled; the rest are skipped.
            OrderData orderData = user.getParOrderData(reqId);
            if (orderData == null) {
                continue;
            }
            // Cleared at once, so a repeated answer for the same id finds nothing and is skipped.
            user.clearParOrderData(reqId);
            TransferUtil.setOrderDataParam(orderData, rsp);

            String reqKey = String.valueOf(reqId);
            // A refused insert drops the stop-loss and reverse orders waiting on it, then posts
            // the parked order with the error.
            if (rsp.getErrorCode() != 0) {
                user.getStopLossOrder().remove(reqKey);
                user.getReverseOrder().remove(reqKey);
                postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_ORDER, rsp.getErrorCode(), rsp.getErrorText(), orderData);
                continue;
            }

            String orderNo = rsp.getOrderNo();
            // 条件单 (stop orders too) are kept apart, as their returns are
            boolean strategy = orderData.getStrategyType() != '\0';
            // An entry already stored under the order number, such as one from an order push that
            // arrived first, is kept and not replaced.
            if (strategy && user.getStrategyOrderData(orderNo) == null) {
                user.setStrategyOrderData(orderNo, orderData);
            } else if (!strategy && user.getOrderData(orderNo) == null) {
                user.setOrderData(orderNo, orderData);
            }
            // 止盈止损单和反向单此后按委托号查找
            List<TrdOrderInsertReq> stopList = user.getStopLossOrder().remove(reqKey);
            if (stopList != null) {
                user.getStopLossOrder().put(orderNo, stopList);
            }
            TrdOrderInsertReq reverseReq = user.getReverseOrder().remove(reqKey);
            if (reverseReq != null) {
                user.getReverseOrder().put(orderNo, reverseReq);
            }
            // Posts the entry stored under the order number, which may be that earlier entry
            // rather than the parked order.
            postTradeEvent(strategy ? EsDataEvent.S_SRVEVENT_TRADE_STRATEGY_ORDER : EsDataEvent.S_SRVEVENT_TRADE_ORDER, 0, "", strategy ? user.getStrategyOrderData(orderNo) : user.getOrderData(orderNo));
        }
    }

    /**
     * 撤单/改单应答: only a refused action changes anything locally.
     */
    private void onOrderActionRsp(byte[] data, int errorCode) {
        if (data.length == 0) {
            return;
        }
        TrdOrderActionRsp rsp = new TrdOrderActionRsp(data);
        // The head's error code takes precedence over the record's.
        int code = errorCode != 0 ? errorCode : rsp.getErrorCode();
        if (code == 0) {
            return;
        }
        // 撤单失败，改单缓存的报单不再发出
        user.getTempOrder().remove(rsp.getOrderNo());
        // Only an order known under this order number gets the error and an event.
        OrderData orderData = user.getOrderData(rsp.getOrderNo());
        if (orderData == null) {
            return;
        }
        orderData.setErrorCode(code);
        orderData.setErrorText(rsp.getErrorText());
        postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_ORDER, code, rsp.getErrorText(), orderData);
    }

    private void onHisStrategyData(byte[] data, CspSessionHead head) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        // Rows accumulate in the user's list across all packets; the list goes out whole once the
        // final packet arrives.
        List<OrderData> hisList = user.getHisStrategyData();
        for (int i = 0; i < count; i++) {
            TrdOrderRtn rtn = new TrdOrderRtn(record(data, i, fieldSize));
            OrderData orderData = new OrderData();
            orderData.setCompanyNo(user.getCompanyNo());
            orderData.setUserNo(user.getUserNo());
            orderData.setAddressNo(user.getAddrTypeNo());
            TransferUtil.setStrategyOrderDataParam(orderData, rtn);
            hisList.add(orderData);
        }
        if (head.getChain() == '0') {
            postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_HIS_STRATEGY_ORDER, (int) head.getErrorCode(), "", hisList);
        }
    }

    /**
     * 消息: id (8), company (11), user (21), level, title (51), text (501), send time (21). A query's
     * answer goes out as one event with all its messages (MessageData[]), a push with its one message.
     */
    private void onMessageData(byte[] data, CspSessionHead head, boolean isPush) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            // An out-of-range body gives zero messages: a push then posts nothing, while a query
            // still posts an empty array with the head's error code.
            count = 0;
        }
        MessageData[] messages = new MessageData[count];
        for (int i = 0; i < count; i++) {
            ParseUtil parse = ParseUtil.wrap(record(data, i, fieldSize));
            MessageData message = new MessageData();
            message.setMsgId(parse.getLong());
            message.setCompanyNo(parse.getString(11));
            message.setUserNo(parse.getString(21));
            // The address comes from the account; the record carries none.
            message.setAddressNo(user.getAddrTypeNo());
            message.setLevel(parse.getChar());
            message.setTitle(parse.getString(51));
            message.setContent(parse.getString(501));
            message.setSendDateTime(parse.getString(21));
            messages[i] = message;
        }
        if (isPush) {
            for (MessageData message : messages) {
                postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_MESSAGE, 0, "", message);
            }
        } else {
            postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_MESSAGE, (int) head.getErrorCode(), "", messages);
        }
    }

    private void onMatchData(byte[] data, CspSessionHead head, boolean isPush) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            MatchData matchData = new MatchData(record(data, i, fieldSize));
            // Matches without a number are skipped; the rest are stored by match number.
            if (TextUtils.isEmpty(matchData.getMatchNo())) {
                continue;
            }
            matchData.setAddressNo(user.getAddrTypeNo());
            user.addMatchData(matchData.getMatchNo(), matchData);
            if (isPush) {
                // Only pushed matches are logged.
                TradeLogDataHelper.getInstance().writeTradeMatchLog(matchData);
            }
            postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_MATCH, 0, "", matchData);
        }
    }

    private void onPositionData(byte[] data, CspSessionHead head, boolean isPush) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            PositionData positionData = new PositionData(record(data, i, fieldSize));
            String positionNo = positionData.getPositionNo();
            if (TextUtils.isEmpty(positionNo)) {
                continue;
            }
            // A quantity above zero stores the position; zero or less removes it.
            if (positionData.getPositionQty().signum() > 0) {
                user.setPositions(positionNo, positionData);
            } else {
                // 平完的持仓
                user.clearPositions(positionNo);
            }
            // The summed position of this contract, direction and hedge is rebuilt after every
            // record, removals included.
            updateSumPosition(positionData.getContractNo(), positionData.getDirect(),
                    positionData.getHedge());
            postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_POSITION, 0, "", positionData);
        }
    }

    /**
     * 合计持仓: the account's positions of one contract, direction and hedge added up.
     */
    private void updateSumPosition(String contractNo, char direct, char hedge) {
        // Key contract_direct_hedge, the same form the deposit map uses.
        String key = contractNo + "_" + direct + "_" + hedge;
        BigInteger qty = BigInteger.ZERO;
        BigInteger preQty = BigInteger.ZERO;
        BigInteger frozenQty = BigInteger.ZERO;
        BigInteger canCoverQty = BigInteger.ZERO;
        double amount = 0;
        // today's lots' price, weighted by today's lots; the price the quote last gave
        double todayAmount = 0;
        PositionData last = null;
        // Scans all positions on each call; a position counts only if its contract, direction and
        // hedge all match.
        for (PositionData position : user.getPositions()) {
            if (!contractNo.equals(position.getContractNo()) || position.getDirect() != direct
                    || position.getHedge() != hedge) {
                continue;
            }
            qty = qty.add(position.getPositionQty());
            preQty = preQty.add(position.getPrePositionQty());
            frozenQty = frozenQty.add(position.getFrozenQty());
            canCoverQty = canCoverQty.add(position.getCanCoverQty());
            amount += position.getPositionPrice() * position.getPositionQty().doubleValue();
            // Today's quantity is the position minus the previous quantity, weighted by today's
            // price.
            todayAmount += position.getTPositionPrice()
                    * position.getPositionQty().subtract(position.getPrePositionQty()).doubleValue();
            last = position;
        }
        // With no quantity left the sum is removed, which also keeps the divisions below from
        // dividing by zero.
        if (qty.signum() <= 0) {
            user.clearSumPositions(key);
            return;
        }
        PositionData sum = new PositionData();
        sum.setCompanyNo(user.getCompanyNo());
        sum.setUserNo(user.getUserNo());
        sum.setAddressNo(user.getAddrTypeNo());
        sum.setContractNo(contractNo);
        sum.setDirect(direct);
        sum.setHedge(hedge);
        sum.setPositionQty(qty);
        sum.setPrePositionQty(preQty);
        sum.setFrozenQty(frozenQty);
        sum.setCanCoverQty(canCoverQty);
        // Quantity-weighted average: 2 lots at 100 and 3 at 105 give (200 + 315) / 5 = 103.
        sum.setPositionPrice(amount / qty.doubleValue());
        BigInteger todayQty = qty.subtract(preQty);
        // Today's price is 0 when all lots are from previous days.
        sum.setTPositionPrice(todayQty.signum() > 0 ? todayAmount / todayQty.doubleValue() : 0);
        // These two prices come from the last matching position in the scan, not from an average.
        sum.setProfitCalcPrice(last.getProfitCalcPrice());
        sum.setDepositCalcPrice(last.getDepositCalcPrice());
        user.setSumPositions(key, sum);
    }

    private void onMoneyData(byte[] data, CspSessionHead head, boolean isPush) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        Map<String, MoneyData> moneyMap = user.getMoney();
        for (int i = 0; i < count; i++) {
            MoneyData moneyData = new MoneyData(record(data, i, fieldSize));
            if (TextUtils.isEmpty(moneyData.getCurrencyNo())) {
                continue;
            }
            // For accounts where isDipperTrade or isEstarTrade holds, "Base" records are filed by
            // currency group only; every other record goes to the money map under group + "_" +
            // currency.
            if ((user.isDipperTrade() || user.isEstarTrade()) && "Base".equals(moneyData.getCurrencyNo())) {
                // a currency group's base money; the base of the "Total" group is the account's total
                user.getBaseMoney().put(moneyData.getCurrencyGroupNo(), moneyData);
                if ("Total".equals(moneyData.getCurrencyGroupNo())) {
                    user.setTotalMoney(moneyData);
                }
            } else {
                moneyMap.put(moneyData.getCurrencyGroupNo() + "_" + moneyData.getCurrencyNo(), moneyData);
            }
            // Posted for every record with a currency, base records included.
            postTradeEvent(EsDataEvent.S_SRVEVENT_TRADE_FUND, 0, "", moneyData);
        }
    }

    /**
     * Fee and deposit answers: company (11), user (21), contract (31), direct (deposit only), hedge,
     * amount, ratio; kept under the keys EsTradeImp looks them up by.
     */
    private void onFeeOrDeposit(byte[] data, CspSessionHead head, boolean isFee) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        // Failed answers and bad sizes are dropped without an event; readers use the stored maps.
        if (head.getErrorCode() != 0 || !isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ParseUtil parse = ParseUtil.wrap(record(data, i, fieldSize));
            // Company and user are skipped; the key uses only contract, direction and hedge.
            parse.moveStep(11 + 21);
            String contractNo = parse.getString(31);
            // Fee records have no direct byte, so for fees direct stays '\0' and nothing is read
            // for it.
            char direct = isFee ? '\0' : parse.getChar();
            char hedge = parse.getChar();
            double amount = parse.getDouble();
            double ratio = parse.getDouble();
            if (isFee) {
                FeeParam fee = new FeeParam();
                fee.setAmount(amount);
                fee.setRatio(ratio);
                // Key contract_hedge matches tradeQryFee's arguments; deposits use
                // contract_direct_hedge, matching tradeQryDeposit.
                user.setFee(contractNo + "_" + hedge, fee);
            } else {
                DepositParam deposit = new DepositParam();
                deposit.setAmount(amount);
                deposit.setRatio(ratio);
                user.getDeposit().put(contractNo + "_" + direct + "_" + hedge, deposit);
            }
        }
    }

    /**
     * Bank list (event 105) and the account's signed banks (event 106), one event per TransBank.
     */
    private void onTransBank(byte[] data, CspSessionHead head, int action) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // One event per record, each carrying the head's error code.
            postTradeEvent(action, (int) head.getErrorCode(), "", new TransBank(record(data, i, fieldSize)));
        }
    }

    /**
     * Bank transfer answers and records: bank (11), currency (11), direct, fund, state, time (21),
     * error text (201); each record goes out as the given event (a transfer's answer or a record).
     */
    private void onTransferData(byte[] data, CspSessionHead head, int action) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            // A bad size gives no records instead of returning, so the refusal event below can
            // still be posted.
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            ParseUtil parse = ParseUtil.wrap(record(data, i, fieldSize));
            TransferData transfer = new TransferData();
            transfer.setBankNo(parse.getString(11));
            transfer.setCurrencyNo(parse.getString(11));
            transfer.setTransDirect(parse.getChar());
            transfer.setTransFund(parse.getDouble());
            transfer.setTransState(parse.getChar());
            transfer.setTransTime(parse.getString(21));
            transfer.setErrorText(parse.getString(201));
            // Each record's own error text goes out as the event text.
            postTradeEvent(action, (int) head.getErrorCode(), transfer.getErrorText(), transfer);
        }
        // An error with no records posts one event whose text is read from the raw body.
        if (count == 0 && head.getErrorCode() != 0) {
            // refused without a record
            postTradeEvent(action, (int) head.getErrorCode(), errorText(data), null);
        }
    }

    /**
     * 托管 (eDDA) answers: banks, the account's bound banks, authorisations and cash in/out.
     */
    private void onEddaData(int code, byte[] data, CspSessionHead head) {
        int errorCode = (int) head.getErrorCode();
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        // As for transfers, an out-of-range body means zero records, so the final-packet events
        // below still go out.
        if (!isBodyInRange(data, fieldSize, count)) {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            byte[] record = record(data, i, fieldSize);
            switch (code) {
                case CMD_EDDA_BANK_QRY + 1: {
                    TrdEddaBankInfoRsp rsp = new TrdEddaBankInfoRsp(record);
                    EddaBankBean bean = new EddaBankBean();
                    bean.setCompanyNo(rsp.getCompanyNo());
                    bean.setUserNo(rsp.getUserNo());
                    bean.setBankNo(rsp.getBankNo());
                    bean.setBankCode(rsp.getBankCode());
                    bean.setBankNameCN(rsp.getBankNameCN());
                    bean.setBankNameTC(rsp.getBankNameTC());
                    bean.setBankNameEN(rsp.getBankNameEN());
                    // Bank records are stored without an event.
                    user.setEddaBank(bean);
                    user.addNameEn(rsp.getBankNameEN());
                    break;
                }
                case CMD_EDDA_USER_BANK_QRY + 1: {
                    TrdUserEddaBankQryRsp rsp = new TrdUserEddaBankQryRsp(record);
                    EddaUserBankBean bean = new EddaUserBankBean();
                    bean.setBankNo(rsp.getBankNo());
                    bean.setBankName(rsp.getBankName());
                    bean.setBankAccount(rsp.getBankAccount());
                    bean.setCurrencyNo(rsp.getCurrencyNo());
                    // One event per bound-bank record.
                    postTradeEvent(EsDataEvent.S_DATA_EVENT_USER_EDDA_BANK_QRY_SUCCESS, errorCode, "", bean);
                    break;
                }
                case CMD_EDDA_AUTH + 1: {
                    TrdEddaAuthRsp rsp = new TrdEddaAuthRsp(record);
                    // Data is attached only on success; the record's error text is passed either
                    // way.
                    postTradeEvent(EsDataEvent.S_DATA_EVENT_EDDA_AUTH_RES_SUCCESS, errorCode, rsp.getErrorText(), errorCode == 0 ? rsp : null);
                    break;
                }
                case CMD_EDDA_AUTH_QRY + 1: {
                    TrdEddaAuthRsp rsp = new TrdEddaAuthRsp(record);
                    EddaAuthBean bean = new EddaAuthBean();
                    bean.setDate(rsp.getDate());
                    bean.setUserNo(rsp.getUserNo());
                    bean.setBankAccount(rsp.getBankAccount());
                    bean.setCurrencyNo(rsp.getCurrencyNo());
                    bean.setAccountHolder(rsp.getAccountHolder());
                    bean.setEddaCertificateType(rsp.getEddaCertificateType());
                    bean.setCertificateNo(rsp.getCertificateNo());
                    bean.setEddaAuthExpireDate(rsp.getEddaAuthExpireDate());
                    bean.setEddaLimitValue(rsp.getEddaLimitValue());
                    bean.setEddaLimitTimes(rsp.getEddaLimitTimes());
                    bean.setSendStatus(rsp.getSendStatus());
                    bean.setRemark(rsp.getRemark());
                    bean.setInternalBankAccount(rsp.getInternalBankAccount());
                    bean.setPackageId(rsp.getPackageId());
                    bean.setOperatorNo(rsp.getOperatorNo());
                    bean.setOperateTime(rsp.getOperateTime());
                    bean.setErrorCode(rsp.getErrorCode());
                    bean.setErrorText(rsp.getErrorText());
                    bean.setSerialID(rsp.getSerialID());
                    // Authorisation records accumulate in the user until the final packet posts
                    // the list.
                    user.addEddaAuthBean(bean);
                    break;
                }
                case CMD_EDDA_CASH_INOUT + 1: {
                    TrdEddaCashInoutRsp rsp = new TrdEddaCashInoutRsp(record);
                    postTradeEvent(EsDataEvent.S_DATA_EVENT_EDDA_CASH_INOUT_QRY_SUCCESS, errorCode, "", rsp);
                    break;
                }
                case CMD_EDDA_CASH_QRY + 1: {
                    TrdEddaCashInoutRsp rsp = new TrdEddaCashInoutRsp(record);
                    EddaCashBean bean = new EddaCashBean();
                    bean.setCompanyNo(rsp.getCompanyNo());
                    bean.setUserNo(rsp.getUserNo());
                    bean.setSerialID(rsp.getSerialID());
                    bean.setDate(rsp.getDate());
                    bean.setBankAccount(rsp.getBankAccount());
                    bean.setCurrencyNo(rsp.getCurrencyNo());
                    bean.setAccountHolder(rsp.getAccountHolder());
                    bean.setCashType(rsp.getCashType());
                    bean.setCashValue(rsp.getCashValue());
                    bean.setSendState(rsp.getSendState());
                    bean.setRemark(rsp.getRemark());
                    bean.setInternalBankAccount(rsp.getInternalBankAccount());
                    bean.setPackageId(rsp.getPackageId());
                    bean.setOperatorNo(rsp.getOperatorNo());
                    bean.setOperateTime(rsp.getOperateTime());
                    user.addEddaCashBean(bean);
                    break;
                }
                // The default is the eDDA cash limit push, the only other code routed here; its
                // records are stored without an event.
                default: {
                    TrdEddaCashLimitRtn rtn = new TrdEddaCashLimitRtn(record);
                    EddaCashLimitBean bean = new EddaCashLimitBean();
                    bean.setCompanyNo(rtn.getCompanyNo());
                    bean.setUserNo(rtn.getUserNo());
                    bean.setCurrencyNo(rtn.getCurrencyNo());
                    bean.setEddaLimitValue(rtn.getEddaLimitValue());
                    bean.setReserve(rtn.getReserve());
                    user.addEddaCashLimitBean(bean);
                    break;
                }
            }
        }
        // Non-final packets stop here; list events and refusals go out only with the last packet.
        if (head.getChain() != '0') {
            return;
        }
        // Lists go out whole after the final packet, holding everything accumulated in the user.
        if (code == CMD_EDDA_AUTH_QRY + 1) {
            postTradeEvent(EsDataEvent.S_DATA_EVENT_EDDA_AUTH_QRY_RES_SUCCESS, errorCode, "", user.getEddaAuthList());
        } else if (code == CMD_EDDA_CASH_QRY + 1) {
            postTradeEvent(EsDataEvent.S_DATA_EVENT_EDDA_CASH_QRY_SUCCESS, errorCode, "", user.getEddaCashList());
        } else if (count == 0 && (code == CMD_EDDA_AUTH + 1 || code == CMD_EDDA_CASH_INOUT + 1)) {
            // refused without a record
            postTradeEvent(code == CMD_EDDA_AUTH + 1 ? EsDataEvent.S_DATA_EVENT_EDDA_AUTH_RES_SUCCESS : EsDataEvent.S_DATA_EVENT_EDDA_CASH_INOUT_QRY_SUCCESS, errorCode, errorText(data), null);
        }
    }

    /**
     * Cloud arbitrage: insert answers (event 6145), the orders the server pushes (6146), cancel answers
     * (6147) and the sub orders of a cloud order (6148).
     */
    private void onCloudArbitrage(int code, byte[] data, CspSessionHead head) {
        int errorCode = (int) head.getErrorCode();
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        // A zero count is handled like a bad size: insert and cancel answers post a refusal, while
        // pushes and mapping answers do nothing.
        if (!isBodyInRange(data, fieldSize, count) || count == 0) {
            if (code == CMD_CLOUD_ARBITRAGE_INSERT + 1 || code == CMD_CLOUD_ARBITRAGE_ACTION + 1) {
                // refused without a record
                postTradeEvent(code == CMD_CLOUD_ARBITRAGE_INSERT + 1 ? 6145 : 6147, errorCode, errorText(data), null);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            byte[] record = record(data, i, fieldSize);
            if (code == CMD_CLOUD_ARBITRAGE_INSERT + 1) {
                TrdCloudArbitrageInsertRsp rsp = new TrdCloudArbitrageInsertRsp(record);
                // The record's own error code wins over the head's when it is non-zero.
                postTradeEvent(6145, rsp.getErrorCode() != 0 ? rsp.getErrorCode() : errorCode, rsp.getErrorText(), rsp);
            } else if (code == CMD_CLOUD_ARBITRAGE_ACTION + 1) {
                TrdCloudArbitrageActionRsp rsp = new TrdCloudArbitrageActionRsp(record);
                int actionError = rsp.getErrorCode() != 0 ? rsp.getErrorCode() : errorCode;
                if (actionError != 0) {
                    // cancel refused: the replacement kept for a modify is dropped
                    user.getCloudArbitrageTempOrder().remove(rsp.getOrderNo());
                }
                postTradeEvent(6147, actionError, rsp.getErrorText(), rsp);
            } else if (code == PUSH_CLOUD_ARBITRAGE_ORDER) {
                CloudArbitrageOrderData orderData = toCloudArbitrageOrderData(new TrdCloudArbitrageOrderRtn(record));
                // Stored under its SOrderNo, replacing any earlier state of the same order.
                user.setCloudArbitrageOrderData(orderData.getSOrderNo(), orderData);
                char state = orderData.getOrderState();
                // A cached replacement is taken only when the pushed state is 9 or A; otherwise it
                // stays cached.
                TrdCloudArbitrageInsertReq modifyReq = state == '9' || state == 'A'
                        ? user.getCloudArbitrageTempOrder().remove(orderData.getSOrderNo()) : null;
                if (modifyReq != null) {
                    // modify: the old order is cancelled, its replacement goes out now
                    modifyReq.setOrderReqId(getSessionId());
                    sendCloudArbitrageTradeOrder(modifyReq);
                }
                postTradeEvent(6146, orderData.getErrorCode(), orderData.getErrorText(), orderData);
            } else {
                // sub orders by order number; one that failed to go out is kept as "err" + index
                TrdCloudArbitrageMappingData mapping = new TrdCloudArbitrageMappingData(record);
                Map<String, Integer> subOrders = new LinkedHashMap<>();
                // Bounded by both the declared count and the array length, so a count larger than
                // the array cannot index past it.
                for (int j = 0; j < Math.min(mapping.getOrderNosCount(), mapping.getOrderNos().length); j++) {
                    String orderNo = mapping.getOrderNos()[j];
                    subOrders.put(TextUtils.isEmpty(orderNo) ? "err" + j : orderNo, mapping.getSubOrderIndex()[j]);
                }
                // The LinkedHashMap keeps the sub orders in record order; the event carries only
                // the cloud order number.
                user.setCloudArbitrageMappingData(mapping.getOrderNo(), subOrders);
                postTradeEvent(6148, errorCode, "", mapping.getOrderNo());
            }
        }
    }

    private CloudArbitrageOrderData toCloudArbitrageOrderData(TrdCloudArbitrageOrderRtn rtn) {
        CloudArbitrageOrderData data = new CloudArbitrageOrderData();
        data.setCompanyNo(rtn.getCompanyNo());
        data.setUserNo(rtn.getUserNo());
        // The address comes from the account, not from the record.
        data.setAddressNo(user.getAddrTypeNo());
        data.setContractNo(rtn.getContractNo());
        data.setFormula(rtn.getFormula());
        data.setValidQty(rtn.getValidQty());
        data.setPriorityLeg(rtn.getPriorityLeg());
        data.setDirect(rtn.getDirect());
        data.setOrderQty(rtn.getOrderQty());
        data.setDecimalNum(rtn.getDecimalNum());
        data.setSpreadName(rtn.getSpreadName());
        data.setSDirect(rtn.getSDirect());
        data.setOffset(rtn.getOffset());
        data.setHedge(rtn.getHedge());
        data.setOrderPriceType(rtn.getOrderPriceType());
        data.setOrderPrice(rtn.getOrderPrice());
        data.setOrderWay(rtn.getOrderWay());
        data.setValidType(rtn.getValidType());
        data.setOrderValidType(rtn.getOrderValidType());
        data.setSOrderQty(rtn.getSOrderQty());
        data.setPerTriggerQty(rtn.getPerTriggerQty());
        data.setTriggerPrice(rtn.getTriggerPrice());
        data.setTriggerMode(rtn.getTriggerMode());
        data.setTriggerCondition(rtn.getTriggerCondition());
        data.setOrderReqId(rtn.getOrderReqId());
        data.setBeginTimeCondition(rtn.getBeginTimeCondition());
        data.setEndTimeCondition(rtn.getEndTimeCondition());
        data.setChasePriceType(rtn.getChasePriceType());
        data.setChaseTick(rtn.getChaseTick());
        data.setChaseDepth(rtn.getChaseDepth());
        data.setChaseWaitTime(rtn.getChaseWaitTime());
        data.setWaitLastGroupMatch(rtn.isWaitLastGroupMatch());
        data.setPriorityWaitTime(rtn.getPriorityWaitTime());
        data.setSOrderNo(rtn.getSOrderNo());
        data.setInsertDateTime(rtn.getInsertDateTime());
        data.setOrderState(rtn.getOrderState());
        data.setErrorText(rtn.getErrorText());
        data.setErrorCode(rtn.getErrorCode());
        data.setUpdateDateTime(rtn.getUpdateDateTime());
        data.setUpdateNo(rtn.getUpdateNo());
        data.setDeleted(rtn.isDeleted());
        data.setUpdateInnerTradeDate(rtn.getUpdateInnerTradeDate());
        data.setUpdateForeignTradeDate(rtn.getUpdateForeignTradeDate());
        data.setOrderSendQty(rtn.getOrderSendQty());
        data.setOrderMatchQty(rtn.getOrderMatchQty());
        // Called only after every field, contract and formula included, has been copied.
        data.initContracts();
        return data;
    }

    /**
     * 信任设备: query and add answers carry devices to keep, a delete answer the removed one.
     */
    private void onTrustDevice(byte[] data, CspSessionHead head, boolean keep) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            TrdUserTrustDevice record = new TrdUserTrustDevice();
            // Each record is decoded into the device bean through byteToBean.
            record.byteToBean(record(data, i, fieldSize));
            UserTrustDevice device = new UserTrustDevice();
            device.setDeviceId(record.getDeviceId());
            device.setDeviceName(record.getDeviceName());
            device.setUserNo(record.getUserNo());
            if (keep) {
                user.addUserTrustDevice(device);
            } else {
                // Delete answers remove the listed devices.
                user.removeUserTrustDevice(device);
            }
        }
    }

    /**
     * 风控品种: one commodity number per record.
     */
    private void onRiskCommodity(byte[] data, CspSessionHead head) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (isBodyInRange(data, fieldSize, count)) {
            // Records are read back to back as fieldSize-byte strings, one commodity each.
            ParseUtil parse = ParseUtil.wrap(data);
            for (int i = 0; i < count; i++) {
                user.addRiskCommodity(parse.getString(fieldSize));
            }
        }
        // The list is posted on the final packet even when this packet's size was bad.
        if (head.getChain() == '0') {
            postTradeEvent(EsDataEvent.S_DATA_EVENT_RISK_COMMODITY_DATA, (int) head.getErrorCode(), "", user.getRiskCommodityList());
        }
    }

    /**
     * 风控底层持仓, kept by position number.
     */
    private void onRiskPosition(byte[] data, CspSessionHead head) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (isBodyInRange(data, fieldSize, count)) {
            for (int i = 0; i < count; i++) {
                TrdRiskTotalPositionQryData position = new TrdRiskTotalPositionQryData(record(data, i, fieldSize));
                // Stored under its position number.
                user.addRiskPosition(position.getPositionNo(), position);
            }
        }
        // Same final-packet rule as for the commodity list.
        if (head.getChain() == '0') {
            postTradeEvent(EsDataEvent.S_DATA_EVENT_RISK_POSITION_DATA, (int) head.getErrorCode(), "", user.getRiskPositionData());
        }
    }

    /**
     * 分析报告: the answer and the state pushes carry a TrdAnalysisReportQryRsp record (company
     * (11), user (21), address (21), begin and end date (11 each), report number (21), request id
     * (4), state, error code, error text (201)); the report is kept by number and posted (event
     * 275) with the rows received, whole once its state is 'E'.
     */
    private void onAnalysisReport(byte[] data, CspSessionHead head) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ParseUtil parse = ParseUtil.wrap(record(data, i, fieldSize));
            TrdAnalysisReportQryRsp rsp = new TrdAnalysisReportQryRsp();
            rsp.setCompanyNo(parse.getString(11));
            rsp.setUserNo(parse.getString(21));
            rsp.setAddressNo(parse.getString(21));
            rsp.setBeginDate(parse.getString(11));
            rsp.setEndDate(parse.getString(11));
            rsp.setReportNo(parse.getString(21));
            // The request id is read as a 4-byte string field.
            rsp.setReqId(parse.getString(4));
            rsp.setReportState(parse.getChar());
            rsp.setErrorCode(parse.getInt());
            rsp.setErrorText(parse.getString(201));
            user.addAnalysisReport(rsp);
            // Posts what the user holds under the report number after the add, not the record just
            // parsed.
            postTradeEvent(EsDataEvent.S_SRVEVENT_QRY_ANALYSIS_REPORT, rsp.getErrorCode(), rsp.getErrorText(), user.getAnalysisReport(rsp.getReportNo()));
        }
    }

    /**
     * 分析报告数据: TrdAnalysisReportQryData rows join their report's list of their type; each new
     * date of a report posts its progress (event 276, "begin_end_report_date").
     */
    private void onAnalysisReportData(byte[] data, CspSessionHead head) {
        int fieldSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, count)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            TrdAnalysisReportQryData row = new TrdAnalysisReportQryData();
            row.byteToBean(record(data, i, fieldSize));
            TrdAnalysisReportQryRsp rsp = user.getAnalysisReport(row.getReportNo());
            // Rows of an unknown report, or of a data type that has no list in it, are dropped.
            if (rsp == null || rsp.getDataList(row.getDataType()) == null) {
                continue;
            }
            rsp.getDataList(row.getDataType()).add(row);
            String date = row.getDate();
            // Set.add is true only for a date not seen before, so each date posts one progress
            // event; its data is the begin date, end date, report number and date joined with
            // underscores.
            if (!TextUtils.isEmpty(date) && rsp.getReceiveDateSet().add(date)) {
                postTradeEvent(EsDataEvent.S_SRVEVENT_QRY_ANALYSIS_REPORT_DATE, 0, "", rsp.getBeginDate() + "_" + rsp.getEndDate() + "_"
                        + rsp.getReportNo() + "_" + date);
            }
        }
    }

    /**
     * Answers without records carry at most an error text.
     */
    private static String errorText(byte[] body) {
        if (body.length == 0) {
            return "";
        }
        // Reads at most 201 bytes; a shorter body is read whole.
        return ParseUtil.wrap(body).getString(Math.min(body.length, 201));
    }

    private static byte[] stringBytes(String value, int length) {
        byte[] field = new byte[length];
        if (value != null) {
            byte[] bytes = value.getBytes(ParseUtil.CHARSET);
            // At most length - 1 bytes are copied, so the last byte always stays zero: "ABC" into
            // 11 bytes gives 3 bytes and 8 zeros, and a 30-byte value into 21 bytes keeps its
            // first 20. A null value gives an all-zero field.
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length - 1));
        }
        return field;
    }
}
