/*
 * Handles an OkHttp search call and turns the result into one QuoteEvent of type 48, posted on the
 * default EventBus and tagged with the contract number given at construction. Failures post no
 * data and a negative code: -10 for a network failure, -1 for no body, -2 for text that does not
 * parse, -3 for no "result" object and -4 for no "items" array. On success the data is the list of
 * contract_no values, and the code holds how many there are.
 */
package com.zenbenia.quote.history;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.util.EsLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public final class QueryCallback implements Callback {
    final String contractNo;
    final OpenSearchUtil owner;

    public QueryCallback(OpenSearchUtil owner, String contractNo) {
        this.owner = owner;
        this.contractNo = contractNo;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        EsLog.w("OpenSearchUtil", "onFailure", e);
        QuoteEvent.Builder builder = new QuoteEvent.Builder(48);
        builder.setData(null);
        builder.setContractNo(contractNo);
        builder.setSrvErrorCode(-10);
        EventBus.getDefault().post(builder.buildEvent());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final ResponseBody body = response.body();
        if (body == null) {
            QuoteEvent.Builder builder = new QuoteEvent.Builder(48);
            builder.setData(null);
            builder.setContractNo(contractNo);
            builder.setSrvErrorCode(-1);
            EventBus.getDefault().post(builder.buildEvent());
            return;
        }

        // string() reads the whole body into memory and can be called only once per response.
        final String json = body.string();
        EsLog.d("OpenSearchUtil", "query " + json);
        JSONObject obj;
        try {
            // A null result and a thrown RuntimeException both go to the -2 event below.
            obj = JSON.parseObject(json);
        } catch (RuntimeException e) {
            obj = null;
        }
        if (obj == null) {
            QuoteEvent.Builder builder = new QuoteEvent.Builder(48);
            builder.setData(null);
            builder.setContractNo(contractNo);
            builder.setSrvErrorCode(-2);
            EventBus.getDefault().post(builder.buildEvent());
            return;
        }

        final JSONObject result = obj.getJSONObject("result");
        if (result == null) {
            QuoteEvent.Builder builder = new QuoteEvent.Builder(48);
            builder.setData(null);
            builder.setContractNo(contractNo);
            builder.setSrvErrorCode(-3);
            EventBus.getDefault().post(builder.buildEvent());
            return;
        }

        final JSONArray items = result.getJSONArray("items");
        if (items == null) {
            QuoteEvent.Builder builder = new QuoteEvent.Builder(48);
            builder.setData(null);
            builder.setContractNo(contractNo);
            builder.setSrvErrorCode(-4);
            EventBus.getDefault().post(builder.buildEvent());
            return;
        }

        final List<String> list = new ArrayList<>();
        for (Object element : items) {
            final JSONObject item = (JSONObject) element;
            if (item == null) {
                continue;
            }

            // Items that are null or have no "fields" object are skipped without affecting the
            // count.
            final JSONObject fields = item.getJSONObject("fields");
            if (fields == null) {
                continue;
            }

            // This local shadows the field; a missing contract_no adds null to the list. The event
            // below still uses the field.
            String contractNo = fields.getString("contract_no");
            list.add(contractNo);
        }

        final int size = list.size();
        QuoteEvent.Builder builder = new QuoteEvent.Builder(48);
        builder.setData(list);
        builder.setContractNo(contractNo);
        // The count sits where the error code goes, so zero or more means success; with three
        // matching items the code is 3.
        builder.setSrvErrorCode(size);
        EventBus.getDefault().post(builder.buildEvent());
    }
}
