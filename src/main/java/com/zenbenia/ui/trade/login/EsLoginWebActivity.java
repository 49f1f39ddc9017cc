/*
 * The activity shows a web page whose title and address come from the "title" and "url" extras. It
 * uses the com.tencent.smtt WebView. initPreData reads the extras and creates RxPermissions, and
 * initWidget then configures the view and loads the page. Links open inside the same view, and
 * loads with certificate errors are cancelled. Camera and microphone requests from the page are
 * granted after the runtime permissions are held. Page file pickers hand their callback to
 * onActivityResult through request code 1.
 */
package com.zenbenia.ui.trade.login;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 协议展示界面
 */
public class EsLoginWebActivity extends EsBaseActivity {
    private WebView mWebView;
    private String mTitleStr;
    private String mUrl;
    /**
     * Holds the file-chooser callback between onShowFileChooser and onActivityResult. At most one
     * is kept at a time.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    private RxPermissions mRxPermissions;

    @Override
    protected int getContentView() {
        return R.layout.es_common_agreement_layout;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        Intent intent = getIntent();
        mTitleStr = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");

        mRxPermissions = new RxPermissions(this);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mWebView = findViewById(R.id.es_agreement_webview);
        TextView title = findViewById(R.id.es_title_text);
        EsIconTextView back = findViewById(R.id.es_agreement_back);

        title.setText(mTitleStr);
        back.setOnClickListener(v -> finish());

        // initWebView must run before loadUrl so the settings and clients apply to the first page.
        initWebView();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mUrl);
    }

    private void initWebView(){
        //执行JS操作
        mWebView.setFocusable(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setCacheMode(2);
        // Color 0 is fully transparent, so the layout behind the view shows until the page draws.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true) ;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Consuming long clicks stops the WebView's default long-press handling, such as text
        // selection.
        mWebView.setOnLongClickListener(v -> true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same view, and returning true stops the
                // default handling of the link.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view,url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load, so a page with a certificate error is not shown, and no
                // prompt appears.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // If both permissions are already held, every resource the page asked for is
                // granted at once.
                if(mRxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) && mRxPermissions.isGranted(Manifest.permission.CAMERA)){
                    request.grant(request.getResources());
                }else {
                    // The combined result is true only when both permissions are granted. If
                    // either is refused, the system page for this app's settings is opened
                    // instead.
                    mRxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Throwable {
                                    //granted为true表示获得了两个权限
                                    if (granted) {
                                        request.grant(request.getResources());
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                    }
                                }
                            });
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // The earlier pending request is answered with no files before it is replaced, so
                // the page that made it is not left waiting.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    i.setType("*/*");
                }
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        1);
                // Returning true tells the WebView that the chooser is handled here and the
                // callback will be answered later.
                return true;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri[] results = null;
        if (requestCode == 1) {
            if (null == mUploadMessage){
                return;
            }
            // A cancelled pick or a result with no data answers the page with null and clears the
            // callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result == null){
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // Several picked files arrive in clipData. When the data string is also present, it
            // replaces that array with a single URI.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null){
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // The callback is answered once and then cleared, so the next chooser starts with no
        // pending request.
        mUploadMessage.onReceiveValue(results);
        mUploadMessage = null;

    }
}
