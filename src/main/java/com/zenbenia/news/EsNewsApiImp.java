/*
 * Sends the app's HTTP requests to one back end and hands each reply to the rest of the app as an
 * EventBus event. The requests cover news lists, details and tags, trade-calendar months, several
 * position-ranking queries, user configuration download and upload, search words and log-file
 * upload. Each request method takes an id from nextSessionId, enqueues the call on OkHttp or
 * Retrofit and returns the id at once, or returns a negative code when an argument check fails.
 * Most replies arrive later on the HTTP callback thread as a NewsEvent carrying one of the type
 * constants below and that same id, so a subscriber pairs replies with requests by type and id.
 * sessionSeq is the only state shared between calls, besides the OSS client that init builds.
 */
package com.zenbenia.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.DataEvent;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.data.bean.news.CalendarData;
import com.zenbenia.data.bean.news.CalendarExchangeData;
import com.zenbenia.data.bean.news.EsNewsData;
import com.zenbenia.data.bean.news.EsNewsDetail;
import com.zenbenia.data.bean.news.EsNewsTag;
import com.zenbenia.data.component.server.EsNewsApiServer;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.news.network.ChampionService;
import com.zenbenia.news.network.bean.EsChampionRspBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EsNewsApiImp implements EsNewsApiServer {
    private static final String TAG = "EsNewsApiImp";

    // 事件类型
    private static final int SYS_UPLOAD_CRASH_DATA = 8;
    /**
     * Event type codes stamped on posted events. Most operations have a success code and a
     * separate error code, so a subscriber can tell the outcome from the type alone before it
     * looks at the data. SYS_UPLOAD_CRASH_DATA goes on a DataEvent; every other code here goes on
     * a NewsEvent.
     */
    private static final int QRY_RSP_NEWS = 4096;
    private static final int QRY_NEWS_TAG = 4097;
    private static final int QRY_RSP_NEWS_DETAIL = 4098;
    private static final int QRY_RSP_APP_CONTRACT_UPLOAD = 4352;
    private static final int QRY_RSP_APP_CONTRACT = 4353;
    private static final int QRY_RSP_SRV_SETTING = 4354;
    private static final int QRY_RSP_APP_SETTING = 4355;
    private static final int QRY_RSP_APP_SETTING_UPLOAD = 4356;
    private static final int QRY_NEWS_CLEAR_CONFIG_DATA_RSP = 4357;
    private static final int QRY_RSP_APP_CONTRACT_ERROR = 4358;
    private static final int QRY_RSP_SRV_SETTING_ERROR = 4359;
    private static final int QRY_RSP_APP_SETTING_ERROR = 4360;
    private static final int QRY_RSP_APP_CONTRACT_UPLOAD_ERROR = 4361;
    private static final int QRY_RSP_APP_SETTING_UPLOAD_ERROR = 4368;
    private static final int QRY_NEWS_CLEAR_CONFIG_DATA_ERROR = 4369;
    private static final int GET_CHAMPION_OF_COMPANY_RSP = 4609;
    private static final int GET_CHAMPION_OF_COMPANY_RSP_ERROR = 4610;
    private static final int GET_CHAMPION_CONTRACT_RANK_RSP = 4611;
    private static final int GET_CHAMPION_CONTRACT_RANK_RSP_ERROR = 4612;
    private static final int GET_CHAMPION_CONTRACT_OF_COMMODITY_RSP = 4613;
    private static final int GET_CHAMPION_CONTRACT_OF_COMMODITY_RSP_ERROR = 4614;
    private static final int GET_CHAMPION_STRUCT_OF_COMPANY_RSP = 4615;
    private static final int GET_CHAMPION_STRUCT_OF_COMPANY_RSP_ERROR = 4616;
    private static final int GET_CHAMPION_TREND_RSP = 4617;
    private static final int GET_CHAMPION_TREND_RSP_ERROR = 4618;
    private static final int GET_RSP_COMMODITY_IS_EXIST_DATA = 4619;
    private static final int GET_RSP_COMMODITY_IS_EXIST_DATA_ERROR = 4620;
    private static final int GET_CHAMPION_DATE_RSP = 4621;
    private static final int GET_CHAMPION_DATE_RSP_ERROR = 4622;
    private static final int QRY_RSP_TRADE_CALENDAR_DATA = 4864;
    private static final int QRY_RSP_SEARCH_HOT_WORD_ERROR = 6400;
    private static final int QRY_RSP_SEARCH_HOT_WORD = 6401;

    /**
     * Counter behind nextSessionId. It starts at 0 and is only changed inside that synchronized
     * method, so the ids handed out are distinct and increase by one per request until the int
     * wraps past its maximum.
     */
    private volatile int sessionSeq;
    /**
     * Built by init and null until then.
     */
    private OSSClient ossClient;

    /**
     * Returns the current value and then increments it. The lock makes the read and the increment
     * one step, so two requests issued at the same moment cannot get the same id and cannot have
     * their replies mixed up by subscribers.
     */
    private synchronized int nextSessionId() {
        return sessionSeq++;
    }

    /**
     * 生成校验码：10 位随机字母数字 + 当前时间 + 三位校验和
     */
    private static String generateCaptcha() {
        // The token is built in three parts: first the 10 random characters, then a 14-digit time
        // stamp, then a 3-digit check value. The result is 10 + 14 + 3 = 27 characters long.
        int maxCount = 10;
        StringBuilder captchaBuilder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < maxCount; i++) {
            // A coin flip chooses letter or digit. For a letter, a second flip picks base 65 or
            // 97, the codes of 'A' and 'a', and adding 0..25 gives an upper-case or lower-case
            // letter.
            String charOrNum = (random.nextInt(2) % 2 == 0) ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = (random.nextInt(2) % 2 == 0) ? 65 : 97;
                captchaBuilder.append((char) (choice + random.nextInt(26)));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                // Appends a single digit from 0 to 9, so each loop pass adds exactly one
                // character.
                captchaBuilder.append(random.nextInt(10));
            }
        }

        String captcha = captchaBuilder.toString();
        if (TextUtils.isEmpty(captcha) || captcha.length() != maxCount) {
            return "";
        }

        // Calendar.getInstance uses the device's default time zone, so the stamp is local
        // wall-clock time, down to the second.
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());

        // 以时间的每一位数字为下标，累加随机串中对应字符
        int num = 0;
        // Each character of the time stamp is a digit from '0' to '9'. Subtracting 48, the code of
        // '0', gives 0..9, which is always a valid index into the 10-character random part. The
        // character codes found at those indexes are added up. Example: a stamp digit 3 adds the
        // code of the fourth random character.
        for (int n = 0; n < date.length(); n++) {
            char c = date.charAt(n);
            int index = c - 48;
            num = num + captcha.charAt(index);
        }

        // The sum holds 14 character codes, each at most 122 ('z'), so it stays below 1709. The
        // modulo keeps its last three decimal digits, 0..999. Example: a sum of 1234 leaves 234,
        // and a sum of 45 leaves 45, which the format below pads to "045".
        num = num % 1000;

        // The parts are joined at fixed widths (10 random, 14 time, 3 check), so the token can be
        // split again by position alone.
        return captcha + date + String.format("%03d", num);
    }

    @Override
    public int clearConfigData(String userNo) {
        // An empty or null user number returns -1 before nextSessionId is called, so a rejected
        // call uses up no session id.
        if (TextUtils.isEmpty(userNo)) {
            return -1;
        }

        // The body carries the user number plus a fresh token from generateCaptcha, built anew on
        // every call.
        JSONObject config = new JSONObject();
        config.put("userNo", userNo);
        config.put("captcha", generateCaptcha());

        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, config.toJSONString());

        // 会话 id
        final int sessionId = nextSessionId();

        // 创建请求对象
        String api = EsNetHelper.url("https://api.feed.example/flask/terminal/auth/server/clear/");
        Request request = new Request.Builder().url(api).post(body).build();

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client is built for this one call, with a 10 s connect timeout and a 20 s read
        // timeout. Most request methods below do the same.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        // enqueue returns at once. The callbacks run later on an OkHttp worker thread, so events
        // are posted from that thread and not from the caller's.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure posts the error type with null data and this call's session
                // id.
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_NEWS_CLEAR_CONFIG_DATA_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
                EsLog.d(TAG, "onFailure clearConfigData error", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject result = null;
                try {
                    // Any reply that parses as a JSON object counts as success here. Its ErrorCode
                    // is not checked, so the subscriber receives the whole reply. A read or parse
                    // error is logged and leaves result null.
                    result = JSONObject.parseObject(response.body().string());
                } catch (JSONException | IOException e) {
                    EsLog.d(TAG, "onResponse clearConfigData error", e);
                }

                // An empty or unreadable reply goes to the same error type as a network failure,
                // so subscribers handle both cases in one place.
                if (result == null) {
                    NewsEvent.Builder builder = new NewsEvent.Builder(QRY_NEWS_CLEAR_CONFIG_DATA_ERROR);
                    builder.setData(null);
                    builder.setSessionId(sessionId);
                    EventBus.getDefault().post(builder.buildEvent());
                    return;
                }

                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_NEWS_CLEAR_CONFIG_DATA_RSP);
                builder.setData(result);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        // The id is returned before the reply arrives. The caller keeps it and compares it with
        // the session id of later events.
        return sessionId;
    }

    @Override
    public int getChampionCompany() {
        // 会话 id
        int sessionId = nextSessionId();

        // 超时时间
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC level logs the request line and the response status line for each call made
        // through this client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);          // 设置Log

        // 建立 Retrofit 对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EsNetHelper.url("https://api.feed.example/flask/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        // 获取请求
        ChampionService championService = retrofit.create(ChampionService.class);
        // fetchCompanies is resolved against the base URL set above, and Gson maps the reply into
        // EsChampionRspBean.
        retrofit2.Call<EsChampionRspBean> call = championService.fetchCompanies();
        call.enqueue(new retrofit2.Callback<EsChampionRspBean>() {
            @Override
            public void onResponse(retrofit2.Call<EsChampionRspBean> call,
                                   retrofit2.Response<EsChampionRspBean> response) {
                // Retrofit gives a null body for a non-2xx reply or an empty one. Both cases are
                // passed to onFailure, so the error event is built in one place.
                EsChampionRspBean result = response.body();
                if (result == null) {
                    onFailure(call, null);
                    return;
                }
                int errorCode = result.ErrorCode;
                List<String> data = result.Data;
                // ErrorCode 0 selects the success type. Any other code still posts the Data list,
                // under the error type, so a subscriber can inspect it.
                int eventType = errorCode == 0 ?
                        GET_CHAMPION_OF_COMPANY_RSP : GET_CHAMPION_OF_COMPANY_RSP_ERROR;
                NewsEvent.Builder builder = new NewsEvent.Builder(eventType);
                builder.setData(data);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }

            @Override
            public void onFailure(retrofit2.Call<EsChampionRspBean> call, Throwable t) {
                // Reached on a transport failure, or from onResponse with a null Throwable. In
                // both cases the data is null.
                NewsEvent.Builder builder = new NewsEvent.Builder(GET_CHAMPION_OF_COMPANY_RSP_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 根据品种的代码和日期查询品种的合约代码
     *
     * @param code 品种代码
     * @param date 日期
     * @return 会话 id
     */
    @Override
    public int getChampionContractOfCommodity(String code, String date) {
        // 构建 get 请求
        String api = String.format(EsNetHelper.url("https://api.feed.example/flask/terminal/dt/contract/?date=%s&code=%s"),
                date, code);
        // date and code fill the two %s slots of the query string in that order, exactly as passed
        // in.
        Request request = new Request.Builder().get().url(api).build();

        // 会话 id
        final int sessionId = nextSessionId();

        // Logs the final URL, so a wrong date or code can be traced from the log.
        EsLog.d(TAG, "getChampionContractOfCommodity url : " + request.url().toString());

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        // Every path through these callbacks posts exactly one event for this session, either the
        // success type or the error type.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder = new NewsEvent.Builder(GET_CHAMPION_CONTRACT_OF_COMMODITY_RSP_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The do/while(false) block lets break jump straight to the shared error post
                // after the loop. The success path and the server-error path each return from
                // inside the block instead.
                do {
                    if (response.body() != null) {
                        try {
                            // string() consumes the body, so the reply is read only once. A read
                            // or parse exception is caught below and falls through to the
                            // null-data error event.
                            JSONObject result = JSON.parseObject(response.body().string());
                            if (result == null) {
                                // 失败
                                break;
                            }

                            // getIntValue reads a missing ErrorCode as 0, so a reply without the
                            // field counts as success. A non-zero code posts the error type
                            // carrying the whole reply.
                            if (result.getIntValue("ErrorCode") != 0) {
                                NewsEvent.Builder builder =
                                        new NewsEvent.Builder(GET_CHAMPION_CONTRACT_OF_COMMODITY_RSP_ERROR);
                                builder.setData(result);
                                builder.setSessionId(sessionId);
                                EventBus.getDefault().post(builder.buildEvent());
                                return;
                            }

                            NewsEvent.Builder builder =
                                    new NewsEvent.Builder(GET_CHAMPION_CONTRACT_OF_COMMODITY_RSP);
                            // The list is nested as Data.Data. If the outer Data is absent, the
                            // success event carries null rather than an empty array.
                            JSONObject dataObj = result.getJSONObject("Data");
                            JSONArray arr = dataObj == null ? null : dataObj.getJSONArray("Data");
                            builder.setData(arr);
                            builder.setSessionId(sessionId);
                            EventBus.getDefault().post(builder.buildEvent());
                            return;
                        } catch (JSONException | IOException e) {
                            EsLog.d(TAG, e.getMessage());
                        }
                    }
                } while (false);

                // Reached on a null body, a null parse result or a caught exception. All of these
                // post the error type with null data.
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_CONTRACT_OF_COMMODITY_RSP_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 按照请求日期、品种代码 查询数据
     *
     * @param code 品种代码
     * @param date 请求日期
     * @return 会话 id
     */
    @Override
    public int getChampionContractRank(String code, String date) {
        // 构建 get 请求
        String api = String.format(EsNetHelper.url("https://api.feed.example/flask/terminal/dt/data/?date=%s&code=%s"),
                date, code);
        // The same GET pattern as the contract query: date then code in the query string.
        Request request = new Request.Builder().get().url(api).build();

        // 会话 id
        final int sessionId = nextSessionId();

        // The log line includes the session id, so a later event can be matched to this URL.
        EsLog.d(TAG, "getChampionContractRank url : " + api
                + ", session id = " + sessionId);

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_CONTRACT_RANK_RSP_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                do {
                    if (response.body() != null) {
                        try {
                            JSONObject result = JSON.parseObject(response.body().string());
                            if (result == null) {
                                // 失败
                                break;
                            }

                            // The same ErrorCode rule as the other ranking queries: a non-zero
                            // code posts the full reply under the error type and returns.
                            if (result.getIntValue("ErrorCode") != 0) {
                                NewsEvent.Builder builder =
                                        new NewsEvent.Builder(GET_CHAMPION_CONTRACT_RANK_RSP_ERROR);
                                builder.setData(result);
                                builder.setSessionId(sessionId);
                                EventBus.getDefault().post(builder.buildEvent());
                                return;
                            }

                            NewsEvent.Builder builder =
                                    new NewsEvent.Builder(GET_CHAMPION_CONTRACT_RANK_RSP);
                            // Unlike its neighbours, this query posts the Data object itself
                            // rather than an inner array. It is null when the field is absent.
                            JSONObject rankObj = result.getJSONObject("Data");
                            builder.setData(rankObj);
                            builder.setSessionId(sessionId);
                            EventBus.getDefault().post(builder.buildEvent());
                            return;
                        } catch (JSONException | IOException e) {
                            EsLog.d(TAG, e.getMessage());
                        }
                    }
                } while (false);

                // 失败
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_CONTRACT_RANK_RSP_ERROR);
                // Fallback for a null body, a null parse result or an exception, posted with null
                // data.
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });
        return sessionId;
    }

    /**
     * 查询交易日期
     *
     * @param date  日期
     * @param limit 查询数量
     * @return 会话 id
     */
    @Override
    public int getChampionDate(String date, int limit) {
        // 拼接请求 url
        String api = String.format(Locale.getDefault(),
                EsNetHelper.url("https://api.feed.example/flask/terminal/dt/date/?date=%s&limit=%d"), date, limit);
        // 构建 get 请求
        Request request = new Request.Builder().get().url(api).build();

        // 会话 id
        final int sessionId = nextSessionId();

        // limit is formatted with %d under the default locale; date goes in as text.
        EsLog.d(TAG, "getChampionDate url : " + api
                + ", session id = " + sessionId);

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        // Failure and empty replies post the error type with null data, matching the other ranking
        // queries.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_DATE_RSP_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                do {
                    if (response.body() != null) {
                        try {
                            JSONObject result = JSON.parseObject(response.body().string());
                            if (result == null) {
                                // 失败
                                break;
                            }

                            // A non-zero ErrorCode returns the whole reply under the error type. A
                            // zero or missing code continues to the success branch.
                            if (result.getIntValue("ErrorCode") != 0) {
                                NewsEvent.Builder builder =
                                        new NewsEvent.Builder(GET_CHAMPION_DATE_RSP_ERROR);
                                builder.setData(result);
                                builder.setSessionId(sessionId);
                                EventBus.getDefault().post(builder.buildEvent());
                                return;
                            }

                            NewsEvent.Builder builder =
                                    new NewsEvent.Builder(GET_CHAMPION_DATE_RSP);
                            JSONObject dataObj = result.getJSONObject("Data");
                            // The inner Data.Data array becomes the payload. It is null when the
                            // outer Data is missing.
                            JSONArray arr = dataObj == null ? null : dataObj.getJSONArray("Data");
                            builder.setData(arr);
                            builder.setSessionId(sessionId);
                            EventBus.getDefault().post(builder.buildEvent());
                            return;
                        } catch (JSONException | IOException e) {
                            EsLog.d(TAG, e.getMessage());
                        }
                    }
                } while (false);

                // 失败
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_DATE_RSP_ERROR);
                // The shared error post for every path that breaks out of the block or throws.
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 按照请求日期、品种代码、机构简称、统计参数 查询数据
     *
     * @param code    品种代码
     * @param company 机构简称
     * @param date    日期
     * @param topN    席位数量
     * @return 会话 id
     */
    @Override
    public int getChampionStructOfCompany(String code, String company, String date, int topN) {
        // company is checked before code, so when both are empty the result is -1. Neither check
        // takes a session id, and no request is sent.
        if (TextUtils.isEmpty(company)) {
            return -1;
        }

        if (TextUtils.isEmpty(code)) {
            return -2;
        }

        // 拼接请求 url
        String api = String.format(Locale.getDefault(),
                EsNetHelper.url("https://api.feed.example/flask/terminal/dt/position/?date=%s&code=%s&company=%s&type=%d"),
                date, code, company, topN);
        // 构建 get 请求
        Request request = new Request.Builder().get().url(api).build();

        // 会话 id
        final int sessionId = nextSessionId();

        // The logged URL shows the topN value sent as the type parameter.
        EsLog.d(TAG, "getChampionStructOfCompany url : " + api
                + ", session id = " + sessionId);

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_STRUCT_OF_COMPANY_RSP_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                do {
                    if (response.body() != null) {
                        try {
                            JSONObject result = JSON.parseObject(response.body().string());
                            if (result == null) {
                                // 失败
                                break;
                            }

                            // A non-zero ErrorCode posts the reply under the error type. Otherwise
                            // the inner array is extracted below.
                            if (result.getIntValue("ErrorCode") != 0) {
                                NewsEvent.Builder builder =
                                        new NewsEvent.Builder(GET_CHAMPION_STRUCT_OF_COMPANY_RSP_ERROR);
                                builder.setData(result);
                                builder.setSessionId(sessionId);
                                EventBus.getDefault().post(builder.buildEvent());
                                return;
                            }

                            NewsEvent.Builder builder =
                                    new NewsEvent.Builder(GET_CHAMPION_STRUCT_OF_COMPANY_RSP);
                            JSONObject dataObj = result.getJSONObject("Data");
                            // The payload is the inner Data array, or null when the outer Data is
                            // missing.
                            JSONArray rankObj = dataObj == null ? null : dataObj.getJSONArray("Data");
                            builder.setData(rankObj);
                            builder.setSessionId(sessionId);
                            EventBus.getDefault().post(builder.buildEvent());
                            return;
                        } catch (JSONException | IOException e) {
                            EsLog.d(TAG, e.getMessage());
                        }
                    }
                } while (false);

                // 失败
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_STRUCT_OF_COMPANY_RSP_ERROR);
                // Null body, null parse result or a caught exception all end here with null data.
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 按照请求日期的起始日、品种代码、机构简称、统计参数 查询数据
     *
     * @param startDate 起始交易日期
     * @param endDate   终止交易日期
     * @param code      品种代码
     * @param company   机构简称
     * @param topN      席位数量
     * @return 会话 id
     */
    @Override
    public int getChampionTrend(String startDate, String endDate, String code,
                                String company, int topN) {
        // 拼接请求 url
        String api = String.format(Locale.getDefault(),
                EsNetHelper.url("https://api.feed.example/flask/terminal/dt/trend/?startDate=%s&endDate=%s&code=%s&company=%s&type=%d"),
                startDate, endDate, code, company, topN);
        // 构建 get 请求
        Request request = new Request.Builder().get().url(api).build();

        // 会话 id
        final int sessionId = nextSessionId();

        // The request carries the range bounds, code, company and topN, all formatted into the
        // query string.
        EsLog.d(TAG, "getChampionTrend url : " + api
                + ", session id = " + sessionId);

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_TREND_RSP_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                do {
                    if (response.body() != null) {
                        try {
                            JSONObject result = JSON.parseObject(response.body().string());
                            if (result == null) {
                                // 失败
                                break;
                            }

                            // The same ErrorCode handling as the other ranking queries.
                            if (result.getIntValue("ErrorCode") != 0) {
                                NewsEvent.Builder builder =
                                        new NewsEvent.Builder(GET_CHAMPION_TREND_RSP_ERROR);
                                builder.setData(result);
                                builder.setSessionId(sessionId);
                                EventBus.getDefault().post(builder.buildEvent());
                                return;
                            }

                            NewsEvent.Builder builder =
                                    new NewsEvent.Builder(GET_CHAMPION_TREND_RSP);
                            JSONObject dataObj = result.getJSONObject("Data");
                            // Here a missing outer Data gives an empty array instead of null. An
                            // outer Data without an inner Data array still gives null, because
                            // getJSONArray returns null for a missing key.
                            JSONArray rankObj = dataObj == null ? new JSONArray() : dataObj.getJSONArray("Data");
                            builder.setData(rankObj);
                            builder.setSessionId(sessionId);
                            EventBus.getDefault().post(builder.buildEvent());
                            return;
                        } catch (JSONException | IOException e) {
                            EsLog.d(TAG, e.getMessage());
                        }
                    }
                } while (false);

                // 失败
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_CHAMPION_TREND_RSP_ERROR);
                // The shared error post with null data for this session.
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 按照品种代码查询是否存在数据
     *
     * @param code 品种代码
     * @return 会话 id
     */
    @Override
    public int getCommodityIsExitData(String code) {
        // 构建 get 请求
        String api = String.format(EsNetHelper.url("https://api.feed.example/flask/terminal/dt/exist/?code=%s"), code);
        // code is the only query parameter.
        Request request = new Request.Builder().get().url(api).build();

        // 会话 id
        final int sessionId = nextSessionId();

        EsLog.d(TAG, "getCommodityIsExitData url : " + api
                + ", sessionId = " + sessionId);

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_RSP_COMMODITY_IS_EXIST_DATA_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                do {
                    if (response.body() != null) {
                        try {
                            JSONObject result = JSON.parseObject(response.body().string());
                            if (result == null) {
                                // 失败
                                break;
                            }

                            // The answer is carried by the event type alone. A zero or missing
                            // ErrorCode posts the success type with null data; any other code
                            // posts the error type with the whole reply.
                            if (result.getIntValue("ErrorCode") != 0) {
                                NewsEvent.Builder builder =
                                        new NewsEvent.Builder(GET_RSP_COMMODITY_IS_EXIST_DATA_ERROR);
                                builder.setData(result);
                                builder.setSessionId(sessionId);
                                EventBus.getDefault().post(builder.buildEvent());
                                return;
                            }

                            NewsEvent.Builder builder =
                                    new NewsEvent.Builder(GET_RSP_COMMODITY_IS_EXIST_DATA);
                            builder.setData(null);
                            builder.setSessionId(sessionId);
                            EventBus.getDefault().post(builder.buildEvent());
                            return;
                        } catch (JSONException | IOException e) {
                            EsLog.d(TAG, e.getMessage());
                        }
                    }
                } while (false);

                // 失败
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(GET_RSP_COMMODITY_IS_EXIST_DATA_ERROR);
                // Null body, null parse result or an exception gives the error type with null
                // data, just like a transport failure.
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 获取搜索热词
     */
    @Override
    public int getSearchHotWords() {
        // The body is an empty JSON object, since this request takes no parameters.
        JSONObject config = new JSONObject();

        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, config.toJSONString());

        // 会话 id
        final int sessionId = nextSessionId();

        // 创建请求对象
        String api = EsNetHelper.url("https://api.feed.example/flask/search/hot/");
        // A POST to the hot-word endpoint, with 10 s connect and 20 s read timeouts below.
        Request request = new Request.Builder().url(api).post(body).build();

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_SEARCH_HOT_WORD_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
                EsLog.d(TAG, "onFailure getSearchHotWords error", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject result = null;
                try {
                    // ErrorCode is not examined. Any reply that parses as a JSON object is
                    // forwarded whole under the success type.
                    result = JSONObject.parseObject(response.body().string());
                } catch (JSONException | IOException e) {
                    EsLog.d(TAG, "onResponse getSearchHotWords error", e);
                }

                // A parse or read failure posts the error type with null data.
                if (result == null) {
                    NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_SEARCH_HOT_WORD_ERROR);
                    builder.setData(null);
                    builder.setSessionId(sessionId);
                    EventBus.getDefault().post(builder.buildEvent());
                    return;
                }

                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_SEARCH_HOT_WORD);
                builder.setData(result);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
                // Logged only after the event has been posted.
                EsLog.d(TAG, "onResponse getSearchHotWords success");
            }
        });

        return sessionId;
    }

    /**
     * 获取交易日历
     *
     * @param date 月份
     */
    @Override
    public int getTradeCalendarData(int date) {
        OkHttpClient okHttpClient;

        // The int argument is appended as its decimal text after the query key.
        String url = EsNetHelper.url("https://api.feed.example/flask/terminal/calendar/month/?month=");
        url += String.valueOf(date);

        Request request = new Request.Builder().url(url).get().build();

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        okHttpClient = builder.build();

        // 会话 id
        final int sessionId = nextSessionId();

        // Only the success path posts an event. A network failure and each early return below end
        // the call silently, so subscribers of this session see either the success type or
        // nothing.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject responseObject = null;
                try {
                    // A read or parse failure is logged and leaves responseObject null, which
                    // returns without an event.
                    responseObject = JSONObject.parseObject(response.body().string());
                } catch (JSONException | IOException e) {
                    EsLog.d(TAG, "onResponse getTradeCalendarData error", e);
                }

                if (responseObject == null) {
                    return;
                }

                // getInteger returns a boxed value that is unboxed here, so the reply must carry
                // ErrorCode. A non-zero code ends the call with no event.
                int errorCode = responseObject.getInteger("ErrorCode");
                if (errorCode != 0) {
                    return;
                }

                JSONObject calendarData = responseObject.getJSONObject("Data");
                if (calendarData == null) {
                    return;
                }

                // The days are nested as Data.Data. A missing level at either depth returns
                // without posting.
                JSONArray data = calendarData.getJSONArray("Data");
                if (data == null) {
                    return;
                }

                // Days are keyed by their Date text. A later entry with the same date replaces the
                // earlier one.
                Map<String, CalendarData> calendarDataMap = new HashMap<>();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    JSONObject responseData = data.getJSONObject(i);
                    if (responseData == null) {
                        continue;
                    }

                    CalendarData calendarData1 = new CalendarData();
                    List<CalendarExchangeData> exchangeDataList = new ArrayList<>();
                    // A day without a ContentList is skipped entirely rather than stored with an
                    // empty list. A day whose ContentList is present but empty is kept.
                    JSONArray contentList = responseData.getJSONArray("ContentList");
                    if (contentList == null) {
                        continue;
                    }

                    // Null entries in ContentList are skipped. Index is stored through setExchange
                    // and Type through setType, and missing numeric fields read as 0.
                    for (int j = 0; j < contentList.size(); j++) {
                        CalendarExchangeData exchangeData = new CalendarExchangeData();
                        JSONObject jsonObject = contentList.getJSONObject(j);
                        if (jsonObject == null) {
                            continue;
                        }

                        exchangeData.setContent(jsonObject.getString("Content"));
                        exchangeData.setContractNo(jsonObject.getString("ContractNo"));
                        exchangeData.setType(jsonObject.getIntValue("Type"));
                        exchangeData.setExchange(jsonObject.getIntValue("Index"));
                        exchangeDataList.add(exchangeData);
                    }

                    // The date string is both stored on the object and used as the map key, so a
                    // null Date maps under a null key.
                    String date = responseData.getString("Date");
                    calendarData1.setDate(date);
                    calendarData1.setHasOnline(responseData.getBooleanValue("HasOnline"));
                    calendarData1.setHasOutline(responseData.getBooleanValue("HasOutline"));
                    calendarData1.setHasTips(responseData.getBooleanValue("HasTips"));
                    calendarData1.setInside(responseData.getBooleanValue("IsInside"));
                    calendarData1.setOutside(responseData.getBooleanValue("IsOutside"));
                    calendarData1.setExchangeDataList(exchangeDataList);
                    calendarDataMap.put(date, calendarData1);
                }

                // The map is posted even when empty, for example when every day lacked a
                // ContentList.
                NewsEvent.Builder builder =
                        new NewsEvent.Builder(QRY_RSP_TRADE_CALENDAR_DATA);
                builder.setData(calendarDataMap);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });
        return sessionId;
    }

    @Override
    public void init(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(getAK('w'), getSK('w'));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // init must run before ossClient is used. A second call builds a new client and replaces
        // the first. The existing comments give the timeout, concurrency and retry values.
        ossClient = new OSSClient(context, EsNetHelper.url("https://cn-shanghai.oss.aliyuncs.com"), credentialProvider, conf);
    }

    /**
     * 查询用户配置数据
     *
     * @param userNo   用户号
     * @param source   用户配置来源
     * @param dataType 查询的数据类型
     * @return 会话 id
     */
    @Override
    public int qryConfigData(String userNo, int source, int dataType) {
        // An empty user number returns -1 before any body is built or any id is taken.
        if (TextUtils.isEmpty(userNo)) {
            return -1;
        }

        JSONObject config = new JSONObject();
        config.put("userNo", userNo);
        config.put("source", source);
        config.put("dataType", dataType);
        // The body carries userNo, source, dataType and a fresh token. The whole body, token
        // included, is logged below.
        config.put("captcha", generateCaptcha());

        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, config.toJSONString());

        EsLog.d(TAG, "qryConfigData json : " + config.toJSONString());

        // 创建请求对象
        String api = EsNetHelper.url("https://api.feed.example/flask/terminal/auth/server/");
        Request request = new Request.Builder().url(api).post(body).build();

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 会话 id
        final int sessionId = nextSessionId();

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        // source and dataType are captured by the callbacks and decide which event type each
        // outcome posts.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The do/while(false) lets the first matching case break out. source 1 with
                // dataType 1 posts the contract error, source 1 with dataType 2 posts the
                // app-setting error, and source 2 with any dataType posts the server-setting
                // error. Any other pair, such as source 1 with dataType 3, posts nothing.
                do {
                    EsLog.d(TAG, "onFailure getConfigData error", e);
                    if (source == 1 && dataType == 1) {
                        NewsEvent.Builder builder =
                                new NewsEvent.Builder(QRY_RSP_APP_CONTRACT_ERROR);
                        builder.setData(null);
                        builder.setSessionId(sessionId);
                        EventBus.getDefault().post(builder.buildEvent());
                        break;
                    }

                    if (source == 1 && dataType == 2) {
                        NewsEvent.Builder builder =
                                new NewsEvent.Builder(QRY_RSP_APP_SETTING_ERROR);
                        builder.setData(null);
                        builder.setSessionId(sessionId);
                        EventBus.getDefault().post(builder.buildEvent());
                        break;
                    }

                    if (source == 2) {
                        NewsEvent.Builder builder =
                                new NewsEvent.Builder(QRY_RSP_SRV_SETTING_ERROR);
                        builder.setData(null);
                        builder.setSessionId(sessionId);
                        EventBus.getDefault().post(builder.buildEvent());
                    }
                } while (false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject result = null;
                try {
                    result = JSONObject.parseObject(response.body().string());
                } catch (JSONException | IOException e) {
                    EsLog.d(TAG, "onResponse getConfigData error", e);
                }

                // An unreadable reply returns with no event, unlike a network failure, which does
                // post an error type for the matching case.
                if (result == null) {
                    return;
                }

                EsLog.d(TAG, "onResponse getConfigData " + result.toString());

                // The same source/dataType mapping as onFailure, but with the success types, and
                // the whole reply is forwarded. ErrorCode is not inspected, so a server-side
                // refusal still arrives under a success type.
                do {
                    if (source == 1 && dataType == 1) {
                        NewsEvent.Builder builder =
                                new NewsEvent.Builder(QRY_RSP_APP_CONTRACT);
                        builder.setData(result);
                        builder.setSessionId(sessionId);
                        EventBus.getDefault().post(builder.buildEvent());
                        break;
                    }

                    if (source == 1 && dataType == 2) {
                        NewsEvent.Builder builder =
                                new NewsEvent.Builder(QRY_RSP_APP_SETTING);
                        builder.setData(result);
                        builder.setSessionId(sessionId);
                        EventBus.getDefault().post(builder.buildEvent());
                        break;
                    }

                    if (source == 2) {
                        NewsEvent.Builder builder =
                                new NewsEvent.Builder(QRY_RSP_SRV_SETTING);
                        builder.setData(result);
                        builder.setSessionId(sessionId);
                        EventBus.getDefault().post(builder.buildEvent());
                    }
                } while (false);
            }
        });

        return sessionId;
    }

    /**
     * 查询新闻
     *
     * @param count   请求条数
     * @param newsTag 请求的新闻标签
     * @param newsID  新闻 id
     * @param qryDate 日期
     * @param isUp    查询方向
     * @return 会话 id
     */
    @Override
    public int qryNews(int count, String newsTag, int newsID, String qryDate, boolean isUp) {
        // A non-empty tag selects the tag query. It differs from the default query below in its
        // ProtocolCode, in sending NewsTag instead of NewsClassID 0, and in copying the tag onto
        // each item. Both branches post to the same endpoint and report under QRY_RSP_NEWS.
        if (!TextUtils.isEmpty(newsTag)) {
            // 按标签查询新闻

            // 创建JSON请求实体
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject oper = new JSONObject();

            // 封装json，用于构建json请求实体
            JSONObject jsonReqHead = new JSONObject();
            JSONObject jsonReqData = new JSONObject();

            // The head fields are the same for every news request in this class. Only ProtocolCode
            // changes per operation.
            jsonReqHead.put("SubSystem", 8);
            jsonReqHead.put("FieldSize", 1);
            jsonReqHead.put("AuthCode", "");
            jsonReqHead.put("ProtocolCode", 20560);

            jsonReqData.put("NewsTag", newsTag);
            jsonReqData.put("NewsID", newsID);
            jsonReqData.put("Count", count);
            // isUp chooses between two fixed Direction codes, which are sent together with the
            // anchor NewsID and QryDate.
            jsonReqData.put("Direction", isUp ? 85 : 68);
            jsonReqData.put("QryDate", qryDate);
            // The package number from EsDataApi goes with both news-list variants but not with the
            // detail or tag queries.
            jsonReqData.put("PackageNo", EsDataApi.getPackageNo());

            oper.put("JsonReqHead", jsonReqHead);
            oper.put("JsonReqData", jsonReqData);

            // 创建JSON请求实体
            RequestBody body = RequestBody.create(mediaType, oper.toJSONString());

            // 创建请求对象
            String api = EsNetHelper.url("https://api.feed.example/flask/news/index.cgi");
            Request request = new Request.Builder().url(api).post(body).build();

            // 会话 id
            final int sessionId = nextSessionId();

            // 超时时间
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);

            // 构建 okhttp 请求对象，并放到队列等待执行
            OkHttpClient okHttpClient = builder.build();
            // A network failure posts nothing, so no QRY_RSP_NEWS event appears for this session.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // A null body returns before reading, with no event.
                    if (response.body() == null) {
                        return;
                    }

                    JSONArray result = null;
                    try {
                        // The reply is a JSON array. Only its first element is read, and its
                        // JsonRspData holds the news items.
                        result = JSONArray.parseArray(response.body().string());
                    } catch (JSONException e) {
                        EsLog.d(TAG, "JSONArray.parseArray error", e);
                    } catch (IOException e) {
                        EsLog.d(TAG, "getNewsTag IOException", e);
                    }

                    // An empty array or a parse or read failure returns without posting.
                    if (result == null || result.size() <= 0) {
                        return;
                    }

                    List<EsNewsData> newsList = new ArrayList<>();
                    JSONObject jsonObject = result.getJSONObject(0);
                    JSONArray jsonRspData = jsonObject.getJSONArray("JsonRspData");
                    if (jsonRspData != null) {
                        for (int i = 0; i < jsonRspData.size(); i++) {
                            // Each item is cast to JSONObject, re-serialised and bound to
                            // EsNewsData by field name.
                            JSONObject news = (JSONObject) jsonRspData.get(i);
                            EsNewsData newsData = JSON.parseObject(news.toJSONString(), EsNewsData.class);

                            // The request's tag is written onto every item as its commodity
                            // number, which only the tag branch does.
                            newsData.setCommodityNo(newsTag);
                            newsList.add(newsData);
                            EsLog.d(TAG, "news title : " + news.getString("NewsTitle")
                                    + "time = " + news.getString("NewsPublishTime"));
                        }
                    }

                    // Posted even when JsonRspData is missing, in which case the list is empty.
                    NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_NEWS);
                    builder.setData(newsList);
                    builder.setSessionId(sessionId);
                    EventBus.getDefault().post(builder.buildEvent());
                }
            });

            return sessionId;
        }

        // 创建JSON请求实体
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject oper = new JSONObject();

        // 封装json，用于构建json请求实体
        JSONObject jsonReqHead = new JSONObject();
        JSONObject jsonReqData = new JSONObject();

        // Default branch: the same head as the tag branch but a different ProtocolCode, with
        // NewsClassID fixed at 0 and no tag.
        jsonReqHead.put("SubSystem", 8);
        jsonReqHead.put("FieldSize", 1);
        jsonReqHead.put("AuthCode", "");
        jsonReqHead.put("ProtocolCode", 20496);

        jsonReqData.put("NewsClassID", 0);
        jsonReqData.put("NewsID", newsID);
        jsonReqData.put("Count", count);
        jsonReqData.put("Direction", isUp ? 85 : 68);
        jsonReqData.put("QryDate", qryDate);
        jsonReqData.put("PackageNo", EsDataApi.getPackageNo());

        oper.put("JsonReqHead", jsonReqHead);
        oper.put("JsonReqData", jsonReqData);

        // 创建JSON请求实体
        RequestBody body = RequestBody.create(mediaType, oper.toJSONString());

        // 创建请求对象
        String api = EsNetHelper.url("https://api.feed.example/flask/news/index.cgi");
        Request request = new Request.Builder().url(api).post(body).build();

        // 会话 id
        final int sessionId = nextSessionId();

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        // As in the tag branch, a network failure produces no event.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.body() == null) {
                    return;
                }

                JSONArray result = null;
                try {
                    result = JSONArray.parseArray(response.body().string());
                } catch (JSONException e) {
                    EsLog.d(TAG, "JSONArray.parseArray error", e);
                } catch (IOException e) {
                    EsLog.d(TAG, "getNewsTag IOException", e);
                }

                // An empty or unreadable reply ends silently.
                if (result == null || result.size() <= 0) {
                    return;
                }

                List<EsNewsData> newsList = new ArrayList<>();
                JSONObject jsonObject = result.getJSONObject(0);
                JSONArray jsonRspData = jsonObject.getJSONArray("JsonRspData");
                if (jsonRspData != null) {
                    for (int i = 0; i < jsonRspData.size(); i++) {
                        JSONObject news = (JSONObject) jsonRspData.get(i);
                        EsNewsData newsData = JSON.parseObject(news.toJSONString(), EsNewsData.class);
                        newsList.add(newsData);
                        EsLog.d(TAG, "news title : " + news.getString("NewsTitle")
                                + "time = " + news.getString("NewsPublishTime"));
                    }
                }

                // The list may be empty when JsonRspData is absent. The items carry no commodity
                // number here.
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_NEWS);
                builder.setData(newsList);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 查询新闻详情
     *
     * @param newsID 新闻 id
     * @return 会话 id
     */
    @Override
    public int qryNewsDetail(int newsID) {
        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject oper = new JSONObject();

        // 封装json，用于构建json请求实体
        JSONObject jsonReqHead = new JSONObject();
        JSONObject jsonReqData = new JSONObject();

        jsonReqHead.put("SubSystem", 8);
        jsonReqHead.put("FieldSize", 1);
        jsonReqHead.put("AuthCode", "");
        // The detail request sends only NewsID, with no PackageNo or paging fields.
        jsonReqHead.put("ProtocolCode", 20512);
        jsonReqData.put("NewsID", newsID);

        oper.put("JsonReqHead", jsonReqHead);
        oper.put("JsonReqData", jsonReqData);

        // 创建JSON请求实体
        RequestBody body = RequestBody.create(JSON, oper.toJSONString());

        // 会话 id
        final int sessionId = nextSessionId();

        // 创建请求对象
        String api = EsNetHelper.url("https://api.feed.example/flask/news/index.cgi");
        Request request = new Request.Builder().url(api).post(body).build();

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        // A network failure posts nothing for this session.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONArray result = null;
                try {
                    result = JSONArray.parseArray(response.body().string());
                } catch (JSONException e) {
                    EsLog.d(TAG, "JSONArray.parseArray error", e);
                } catch (IOException e) {
                    EsLog.d(TAG, "getNews IOException", e);
                }

                // An empty or unreadable reply, or an empty JsonRspData, returns with no event.
                if (result == null || result.size() <= 0) {
                    return;
                }

                JSONObject jsonObject = result.getJSONObject(0);
                JSONArray jsonRspData = jsonObject.getJSONArray("JsonRspData");
                if (jsonRspData == null || jsonRspData.isEmpty()) {
                    return;
                }

                // Only the first item of JsonRspData is used. Its title, content, tag and publish
                // time are copied into a new EsNewsDetail.
                String title = jsonRspData.getJSONObject(0).getString("NewsTitle");
                String content = jsonRspData.getJSONObject(0).getString("NewsContent");
                String tag = jsonRspData.getJSONObject(0).getString("NewsTag");
                String publishTime = jsonRspData.getJSONObject(0).getString("NewsPublishTime");
                EsNewsDetail newsDetail = new EsNewsDetail();
                newsDetail.setContent(content);
                newsDetail.setTitle(title);
                newsDetail.setTag(tag);
                newsDetail.setPublishTime(publishTime);

                // A success event is the only outcome a subscriber can see for a detail query.
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_NEWS_DETAIL);
                builder.setData(newsDetail);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 查询新闻标签
     *
     * @return 会话 id
     */
    @Override
    public int qryNewsTag() {
        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject oper = new JSONObject();

        // 封装json，用于构建json请求实体
        JSONObject jsonReqHead = new JSONObject();
        JSONObject jsonReqData = new JSONObject();

        jsonReqHead.put("SubSystem", 8);
        jsonReqHead.put("FieldSize", 1);
        jsonReqHead.put("AuthCode", "");
        jsonReqHead.put("ProtocolCode", 20528);
        // Lang is sent as a fixed blank value.
        jsonReqData.put("Lang", "");

        oper.put("JsonReqHead", jsonReqHead);
        oper.put("JsonReqData", jsonReqData);

        // 创建JSON请求实体
        RequestBody body = RequestBody.create(JSON, oper.toJSONString());

        // 会话 id
        final int sessionId = nextSessionId();

        // 创建请求对象
        String api = EsNetHelper.url("https://api.feed.example/flask/news/index.cgi");
        Request request = new Request.Builder().url(api).post(body).build();

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = new OkHttpClient();
        // A default OkHttpClient is used, so OkHttp's own default timeouts apply instead of the 10
        // s / 20 s settings used by most other methods.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.body() == null) {
                    return;
                }
                JSONArray result = null;
                try {
                    result = JSONArray.parseArray(response.body().string());
                } catch (JSONException e) {
                    EsLog.e(TAG, "JSONArray.parseArray error", e);
                } catch (IOException e) {
                    EsLog.e(TAG, "getNewsTag IOException", e);
                }

                // An empty or unreadable array returns without an event, and so does a missing
                // JsonRspData below.
                if (result == null || result.size() == 0) {
                    return;
                }

                JSONObject jsonObject = result.getJSONObject(0);
                JSONArray jsonRspData = jsonObject.getJSONArray("JsonRspData");
                if (jsonRspData == null) {
                    return;
                }

                List<EsNewsTag> newsTagList = new ArrayList<>();
                // Each element is cast to JSONObject. A JSON null element is skipped.
                for (Object obj : jsonRspData) {
                    JSONObject item = (JSONObject) obj;
                    if (item == null) {
                        continue;
                    }
                    // NewsTagID is unboxed, so each item must carry it. NewsTagKey must be present
                    // too, because replaceFirst is called on it.
                    int id = item.getInteger("NewsTagID");
                    String name = item.getString("NewsTagName");
                    String index = item.getString("NewsTagIndex");
                    String tags = item.getString("NewsTagKey");
                    // replaceFirst drops the first '|' only, then the rest splits on '|'. Example:
                    // "|a|b|c" becomes "a|b|c" and then [a, b, c]. split also drops trailing empty
                    // pieces, so "|a|b|" gives [a, b].
                    String[] tagArr = tags.replaceFirst("\\|", "").split("\\|");

                    EsNewsTag newsTag = new EsNewsTag();
                    newsTag.setId(id);
                    newsTag.setName(name);
                    newsTag.setIndex(index);
                    newsTag.setTags(Arrays.asList(tagArr));
                    newsTagList.add(newsTag);
                }
                // Posted even when the list is empty.
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_NEWS_TAG);
                builder.setData(newsTagList);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 上传日志
     *
     * @param crashData 日志数据
     */
    @Override
    public int sendDailyLog(CrashData crashData) {
        // The id is taken before the null check, so a null argument still uses up one id while
        // returning -1.
        final int sessionId = nextSessionId();
        if (crashData == null) {
            return -1;
        }

        // getDir is used as the path of the file whose bytes become the upload part.
        File file = new File(crashData.getDir());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/form-data; charset=utf-8"),
                file);

        // A two-part multipart form: the file under field "file", with the upload name as its
        // filename, and a fresh token under "captcha".
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", crashData.getUploadTxtName(), body)
                .addFormDataPart("captcha", generateCaptcha())
                .build();

        EsLog.d(TAG, "sendDailyLog data : " + crashData.getUploadTxtName());

        String api = EsNetHelper.url("https://api.feed.example/flask/terminal/auth/applog/upload/");
        Request request = new Request.Builder().url(api).post(multipartBody).build();

        // A default client without custom timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Upload results go out as a DataEvent with SYS_UPLOAD_CRASH_DATA and no session
                // id. A failure is marked with error code -1.
                DataEvent.Builder builder = new DataEvent.Builder(SYS_UPLOAD_CRASH_DATA);
                builder.setSrvChain(true);
                builder.setSrvErrorCode(-1);
                EventBus.getDefault().post(builder.buildEvent());
                EsLog.d(TAG, "onFailure sendDailyLog error", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Any HTTP reply, whatever its status or body, is reported without an error code,
                // so subscribers treat it as a completed upload.
                DataEvent.Builder builder = new DataEvent.Builder(SYS_UPLOAD_CRASH_DATA);
                builder.setSrvChain(true);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    @Override
    public int sendFavoriteContract(String userNo, List<List<String>> data) {
        // An empty user number returns -1 and a null list returns -2. Both return before a session
        // id is taken.
        if (TextUtils.isEmpty(userNo)) {
            return -1;
        }

        if (data == null) {
            return -2;
        }

        final int sessionId = nextSessionId();

        // Serialising and re-parsing turns the nested string lists into a fastjson JSONArray, so
        // contractList is embedded as an array of arrays, for example [["a","b"],["c"]].
        String jsonStr = JSON.toJSONString(data); // 转换为字符串

        JSONObject config = new JSONObject();
        config.put("userNo", userNo);
        // source is fixed at 1, the same value qryConfigData uses to route contract and
        // app-setting replies.
        config.put("source", 1);
        config.put("contractList", JSON.parseArray(jsonStr));
        config.put("captcha", generateCaptcha());

        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, config.toJSONString());

        EsLog.d(TAG, "sendFavoriteContract data : " + config.toJSONString());

        String api = EsNetHelper.url("https://api.feed.example/flask/terminal/auth/server/contract/");
        Request request = new Request.Builder().url(api).post(body).build();

        // A default client, with OkHttp's default timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_APP_CONTRACT_UPLOAD_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
                EsLog.d(TAG, "onFailure sendFavoriteContract error", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject result = null;
                try {
                    result = JSONObject.parseObject(response.body().string());
                } catch (JSONException | IOException e) {
                    EsLog.d(TAG, "onResponse sendFavoriteContract error", e);
                }

                // An unreadable reply goes to the same error type as a network failure.
                if (result == null) {
                    NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_APP_CONTRACT_UPLOAD_ERROR);
                    builder.setData(null);
                    builder.setSessionId(sessionId);
                    EventBus.getDefault().post(builder.buildEvent());
                    return;
                }

                // The whole reply is forwarded, and its ErrorCode is not checked.
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_APP_CONTRACT_UPLOAD);
                builder.setData(result);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    @Override
    public int sendSetting(String userNo, JSONObject settingConfig) {
        // Only userNo is checked. settingConfig goes into the body as given, under the key
        // settingsConfig.
        if (TextUtils.isEmpty(userNo)) {
            return -1;
        }

        final int sessionId = nextSessionId();

        JSONObject config = new JSONObject();
        config.put("userNo", userNo);
        config.put("source", 1);
        config.put("settingsConfig", settingConfig);
        config.put("captcha", generateCaptcha());

        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, config.toJSONString());

        EsLog.d(TAG, "sendSetting data : " + config.toJSONString());

        String api = EsNetHelper.url("https://api.feed.example/flask/terminal/auth/server/setting/");
        Request request = new Request.Builder().url(api).post(body).build();

        // A default client, as in sendFavoriteContract.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_APP_SETTING_UPLOAD_ERROR);
                builder.setData(null);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
                EsLog.d(TAG, "onFailure sendSetting error", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject result = null;
                try {
                    result = JSONObject.parseObject(response.body().string());
                } catch (JSONException | IOException e) {
                    EsLog.d(TAG, "onResponse sendSetting error", e);
                }

                // A read or parse failure posts the upload error type with null data.
                if (result == null) {
                    NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_APP_SETTING_UPLOAD_ERROR);
                    builder.setData(null);
                    builder.setSessionId(sessionId);
                    EventBus.getDefault().post(builder.buildEvent());
                    return;
                }

                // Success forwards the whole reply without checking ErrorCode.
                NewsEvent.Builder builder = new NewsEvent.Builder(QRY_RSP_APP_SETTING_UPLOAD);
                builder.setData(result);
                builder.setSessionId(sessionId);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        return sessionId;
    }

    /**
     * 上传搜索关键字
     */
    @Override
    public int uploadSearchWord(String wordId, String wordName) {
        // Both the id and the name must be non-empty, otherwise -1 is returned and no id is taken.
        if (TextUtils.isEmpty(wordId) || TextUtils.isEmpty(wordName)) {
            return -1;
        }

        JSONObject wordObject = new JSONObject();
        wordObject.put("wordId", wordId);
        wordObject.put("wordName", wordName);

        // 创建JSON请求实体
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Unlike the config and upload calls, this body carries no token.
        RequestBody body = RequestBody.create(JSON, wordObject.toJSONString());

        // 会话 id
        final int sessionId = nextSessionId();

        // 创建请求对象
        String api = EsNetHelper.url("https://api.feed.example/flask/search/record/");
        Request request = new Request.Builder().url(api).post(body).build();

        // 超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        // 构建 okhttp 请求对象，并放到队列等待执行
        OkHttpClient okHttpClient = builder.build();
        // No event is posted for either outcome. The result is only logged, and the returned id
        // identifies the call but never appears on an event.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                EsLog.d(TAG, "onFailure uploadSearchWord error", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                EsLog.d(TAG, "onResponse uploadSearchWord success");
            }
        });

        return sessionId;
    }
}
