/*
 * Exposes JS-callable methods to a uni-app page: launching native screens (an account-opening
 * flow, a start screen and a native page opened for a result) and computing indicator data for
 * charts. gotoKh asks the account-opening SDK for a service URL, checks the returned status and
 * flag, then starts the SDK's activity with a MyCallback that posts results to this module's
 * handler. lineChart maps the JS object into ChartObj, and runGKDData feeds its candles to an
 * indicator client cached per auth code in a static map. When no client is cached, a new one is
 * set up on a background thread while the calling thread waits on a latch.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity;
import com.cfmmc.app.cfmmckh.common.HttpCallback;
import com.cfmmc.app.cfmmckh.common.ManagerUtil;
import com.cfmmc.common.utils.NetworkUtils;
import com.example.appdemo.StartActivity;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.veltarel.gdkindicatorsdk.Callback;
import org.veltarel.gdkindicatorsdk.GKDIndicatorClient;
import org.veltarel.gdkindicatorsdk.GKDIndicatorOptions;
import org.veltarel.gdkindicatorsdk.Result;

public class TestModule extends UniModule {


  /**
   * Shared by all module instances and keyed by auth code. An entry is added only after
   * setupOptions succeeds, so a failed setup leaves no entry and the next call tries setup again.
   */
  private static HashMap<String, GKDIndicatorClient> clientMap = new HashMap<>();
  /**
   * Passed by gotoNativePage and matched in onActivityResult.
   */
  public static int REQUEST_CODE = 1000;
  private String TAG = "TestModule";
  /**
   * Only what=10 messages, the kind MyCallback.cfmmcBack posts, are handled, and they are only
   * logged.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 10) {
        Bundle bundle = msg.getData();
        Log.e("tag", "code=" + bundle.getInt("code") + "   jsonArray=" + bundle.getString("jsonArray"));
      }
    }
  };

  @UniJSMethod(uiThread = true)
  public void testAsyncFunc(JSONObject options, UniJSCallback callback) {
    Log.e(TAG, "testAsyncFunc--" + options);
    // A null callback is skipped, so the call then has no effect beyond the log line.
    if (callback != null) {
      JSONObject data = new JSONObject();
      data.put("code", "success");
      callback.invoke(data);
    }
  }


  @UniJSMethod(uiThread = true)
  public JSONObject testSyncFunc(JSONObject param) {
    // The success object is built regardless of what gotoKh does, so it does not reflect whether
    // the URL lookup or the launch worked.
    gotoKh();
    JSONObject data = new JSONObject();
    data.put("code", "success");
    return data;
  }

  @UniJSMethod(uiThread = true)
  public JSONObject toEstar(JSONObject param) {
    // Starts StartActivity from the module's context and returns the same fixed success object.
    gotoYiSheng();
    JSONObject data = new JSONObject();
    data.put("code", "success");
    return data;
  }

  //跳转易盛-----------------------------------------------------------------------------------------//
  private void gotoYiSheng() {
    Intent intent = new Intent(this.mUniSDKInstance.getContext(), StartActivity.class);
    this.mUniSDKInstance.getContext().startActivity(intent);
  }
  //跳转易盛--------------------------------------------------------------------------------------//

  @UniJSMethod(uiThread = false)
  public JSONArray lineChart(JSONObject object) {
    // Runs off the UI thread because runGKDData may block while a client is set up. fastjson's
    // parseArray returns null for null text, so a failed run reaches JS as null.
    UniLogUtils.e("Debug","LineChart/In");
    // JS field names must match ChartObj (indicatorId, authCode, expireTime, userId, runList) and
    // ItemObj (t, o, h, c, l).
    ChartObj obj = JSON.toJavaObject(object,ChartObj.class);
    String data = runGKDData(obj);
    UniLogUtils.e("Debug","data:"+data);
    return JSON.parseArray(data);
  }

  //=========开户相关=========================================================================//
  private void gotoKh() {
    // Nothing happens, not even a toast, unless the module is hosted in an Activity.
    if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
      UniLogUtils.e("Debug", "------->Test");
      try {

        // The broker id 0189 sent here is the same one put on the launch intent below; the
        // device's local IPs go with the request.
        ManagerUtil.getCfmmcUrl("https://app5bus.cfmmc.com", "0189", NetworkUtils.getAllLocalIp(), new HttpCallback() {
          @Override
          public void fail(String errMassage) {
            Log.e("tag", "========" + errMassage);
            UniLogUtils.e("Debug", "------>" + errMassage);
            // The callback thread is given a looper so the Toast can be created on it.
            Looper.prepare();
            Toast.makeText(mUniSDKInstance.getContext(), "获取访问地址失败", Toast.LENGTH_LONG).show();
            Looper.loop();
          }

          @Override
          public void success(Map<String, Object> info) {
            if (info == null) {
              UniLogUtils.e("Debug", "------>success but null");
              Looper.prepare();
              Toast.makeText(mUniSDKInstance.getContext(), "获取访问地址为空", Toast.LENGTH_LONG).show();
              Looper.loop();

              return;
            }
            Log.e("tag", "info=" + info.toString());
            UniLogUtils.e("Debug", "------>success: " + info);
            // Missing isIPV6, sysStatus and sysInfo fall back to "false", "-1" and a default
            // message. Because of the -1 default, a response without sysStatus is treated as a
            // failure.
            String flag = (String) info.get("flag");
            String cfmmcUrl = (String) info.get("url");
            String isIPV6 = "false";
            if (null != info.get("isIPV6")) {
              isIPV6 = info.get("isIPV6").toString();
            }
            String sysStatus = "-1";
            if (null != info.get("sysStatus")) {
              sysStatus = info.get("sysStatus").toString();
            }
            String sysInfo = "系统服务异常";
            if (null != info.get("sysInfo")) {
              sysInfo = info.get("sysInfo").toString();
            }
            // Any status other than "0" shows sysInfo and stops. For example, sysStatus 2 shows
            // the server's message, while an absent sysStatus shows the default text.
            if (!"0".equals(sysStatus)) {
              Looper.prepare();
              Toast.makeText(mUniSDKInstance.getContext(), sysInfo, Toast.LENGTH_LONG).show();
              Looper.loop();

              return;
            }
            Intent intent;
            UniLogUtils.e("Debug", "------>start redirect");
            if ("4".equals(flag)) {
              intent = null;
            } else if ("5".equals(flag)) {
              intent = new Intent(mUniSDKInstance.getContext(), CfmmcMainActivity.class);
            } else {
              // 响应值无效
              Looper.prepare();
              Toast.makeText(mUniSDKInstance.getContext(), "响应值无效", Toast.LENGTH_LONG).show();
              Looper.loop();
              return;
            }
            intent.putExtra("brokerId", "0189");
            intent.putExtra("cfmmcUrl", cfmmcUrl);
            intent.putExtra("isIPV6", isIPV6);
            // The handler stored in MyCallback is this module's handler only if this is the first
            // getInstance call in the process.
            intent.putExtra("cfmmcCallback", MyCallback.getInstance(handler));
            mUniSDKInstance.getContext().startActivity(intent);
          }
        });
      } catch (Exception e) {
        UniLogUtils.e("Debug", "------>" + e.getMessage());
        // A looper is prepared only when the current thread lacks one, since this catch can run on
        // a thread that already has one.
        boolean needLooper = Looper.myLooper() == null;
        if (needLooper) {
          Looper.prepare();
        }
        Toast.makeText(mUniSDKInstance.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        if (needLooper) {
          Looper.loop();
        }
      }
    }
  }

  @UniJSMethod(uiThread = false)
  public JSONObject testSyncFunc() {
    JSONObject data = new JSONObject();
    data.put("code", "success");
    return data;
  }


//=========开户相关=========================================================================//

  //=========GDK数据=========================================================================//
  private static class ChartObj{
    /**
     * expireTime goes to the options' day setting, and authCode is both a setup option and the
     * clientMap key.
     */
    public String indicatorId;
    public String authCode;
    public String expireTime;
    public String userId;
    public List<ItemObj> runList;
  }

  private static class ItemObj{
    /**
     * fastjson fills t, but convertRunList forwards only o, h, c and l.
     */
    public long t;
    public String o;
    public String h;
    public String c;
    public String l;
  }

  private static class AsyncTaskExecutor {
    /**
     * Builds a fresh client on a new thread and forwards setupOptions' outcome to c. On success
     * the client is stored in clientMap before c.onSuccess runs, so a waiter released by that call
     * already finds it there.
     */
    public void executeAsyncTask(final ChartObj obj, final Callback c) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          GKDIndicatorClient indicatorClient = new GKDIndicatorClient();
          UniLogUtils.e("Debug","obj:"+JSON.toJSONString(obj));
          indicatorClient.setupOptions(GKDIndicatorOptions.obtain()
                  .indicatorId(obj.indicatorId).authCode(obj.authCode).day(obj.expireTime).userId(obj.userId), new Callback() {
            @Override
            public void onSuccess(int code) {
              clientMap.put(obj.authCode,indicatorClient);
              UniLogUtils.e("Debug","0Init GKD successfully"+indicatorClient);
              c.onSuccess(code);
            }

            @Override
            public void onFail(int code, String msg) {
              UniLogUtils.e("Debug","0onFail/in:"+code+",msg:"+msg);
              c.onFail(code,msg);
            }
          });


        }
      }).start();

    }
  }

  private static class AsyncWaiter {
    /**
     * Blocks the caller until setup reports success or failure. It returns true in both cases, so
     * runGKDData tells them apart by looking in clientMap afterwards.
     */
    public boolean waitForAsyncResult(ChartObj obj,AsyncTaskExecutor asyncTaskExecutor) throws InterruptedException {
      final CountDownLatch latch = new CountDownLatch(1);

      asyncTaskExecutor.executeAsyncTask(obj,new Callback() {
        @Override
        public void onSuccess(int code) {
          Log.e("GKD","Init GKD successfully");
          latch.countDown();
        }

        @Override
        public void onFail(int code, String msg) {
          Log.e("GKD","onFail/in:"+code+",msg:"+msg);
          latch.countDown();
        }
      });


      latch.await();
      return true;
    }
  }

  private ArrayList<HashMap<String, String>> convertRunList(List<ItemObj> list){
    // Each candle becomes a map with keys c, o, h and l, in list order; an empty runList gives an
    // empty input list.
    ArrayList<HashMap<String, String>> mapData = new ArrayList<>();
    for (ItemObj itemObj:list){
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("c",itemObj.c);
      map.put("o",itemObj.o);
      map.put("h",itemObj.h);
      map.put("l",itemObj.l);
      mapData.add(map);
    }
    return mapData;
  }

  public String runGKDData(ChartObj obj) {
    // A cached client is reused; otherwise setup runs, the caller waits, and the client is looked
    // up again. Result data is returned only when the code equals Result.OK; a failed setup, a
    // non-OK result or an exception in the setup path gives null.
    GKDIndicatorClient client = clientMap.get(obj.authCode);
    if (client != null){
      UniLogUtils.e("Debug", "Has client");
      Result result = client.run(convertRunList(obj.runList));
      UniLogUtils.e("Debug", "result:"+ result.getData());
      if (result.getCode() == Result.OK) {
        return result.getData();
      }
    }else{
      UniLogUtils.e("Debug", "No client");
      try {
        // 异步方法获取结果
        AsyncTaskExecutor executor = new AsyncTaskExecutor();
        AsyncWaiter waiter = new AsyncWaiter();
        boolean success = waiter.waitForAsyncResult(obj,executor);
        // 处理结果
        if (success){
          GKDIndicatorClient client2 = clientMap.get(obj.authCode);
          if (client2 != null){
            UniLogUtils.e("Debug", "get client");
            Result result = client2.run(convertRunList(obj.runList));
            UniLogUtils.e("Debug", "result:"+ result.getData());
            if (result.getCode() == Result.OK) {
              return result.getData();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        UniLogUtils.e(ex.getMessage());
      }
    }

    return null;
  }

  private ArrayList<HashMap<String, String>> getData() {
    ArrayList<HashMap<String, String>> mapData = new ArrayList<>();

    HashMap<String, String> map1 = new HashMap<String, String>();
    //map添加内容
    map1.put("c","0.1523");
    map1.put("o","0.1526");
    map1.put("h","0.2526");
    map1.put("l","0.1521");
    mapData.add(map1);

    HashMap<String, String> map2 = new HashMap<String, String>();
    //map添加内容
    map2.put("c","0.1544");
    map2.put("o","0.1566");
    map2.put("h","0.2566");
    map2.put("l","0.1511");
    mapData.add(map2);


    HashMap<String, String> map3 = new HashMap<String, String>();
    //map添加内容
    map3.put("c","0.1144");
    map3.put("o","0.1066");
    map3.put("h","0.2466");
    map3.put("l","0.0911");
    mapData.add(map3);

    return mapData;
  }
  //=========GDK数据=========================================================================//
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results for REQUEST_CODE that carry a respond extra are consumed here, and they are
    // only logged; everything else goes to the superclass.
    if (requestCode == REQUEST_CODE
            && data != null && data.hasExtra("respond")) {
      Log.e("TestModule", "原生页面返回----" + data.getStringExtra("respond"));
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }



//=========跳转原生页面=========================================================================//
  @UniJSMethod(uiThread = true)
  public void gotoNativePage() {
    // NativePageActivity is started for a result so its respond extra comes back through
    // onActivityResult; nothing starts when the context is not an Activity.
    if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
      Intent intent = new Intent(mUniSDKInstance.getContext(), NativePageActivity.class);
      ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
    }
  }
//=========跳转原生页面=========================================================================//

}
