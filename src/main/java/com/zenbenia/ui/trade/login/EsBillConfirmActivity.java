/*
 * Shows a bill statement before a trade login goes on, and turns the user's choice into a result
 * or a server call when the screen closes. initData takes company, user and address from the
 * intent, prefers cached bill text keyed by them, and falls back to the StateContent extra. Long
 * text is shown in 10000-character chunks, and one more chunk is added each time a touch on the
 * scroll view lifts. Confirm, cancel and the back icon all end in finish, where mIsClick picks the
 * outcome.
 */
package com.zenbenia.ui.trade.login;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.trade.db.TradeLogDataHelper;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsBillConfirmActivity extends EsBaseActivity
    implements View.OnTouchListener
{
  private static final String TAG = "EsBillConfirmActivity";

  /**
   * Chunk size in characters for the first block of bill text and for each block that addText
   * appends later.
   */
  private final int addCount = 10000;

  private String stateContent;
  private boolean mIsClick;

  public static final int KEY_FROM_ACTIVITY = 1;
  public static final int KEY_FROM_SERVER = 2;

  private int mFrom;
  private String mCompanyNo;
  private String mUserNo;
  private String mAddrNo;

  /**
   * Text not yet shown; addText takes chunks off its front until mLoadDone is set.
   */
  private String tmpContent;
  private boolean mLoadDone;

  private TextView mTvContent;
  private TextView mTvConfirm;
  private TextView mTvCancel;
  private ScrollView mScrollView;
  private HorizontalScrollView mHorizontalScrollView;
  private LinearLayout mLinearLayout;
  private EsIconTextView mTvBack;

  @Override
  protected int getContentView() {
    return R.layout.es_trade_login_bill_layout;
  }

  @Override
  protected void initData() {
    super.initData();
    mFrom = getIntent().getIntExtra("Source", 0);
    mCompanyNo = getIntent().getStringExtra("Company");
    mUserNo = getIntent().getStringExtra("User");
    mAddrNo = getIntent().getStringExtra("Address");

    // Cached text is looked up only when all three keys are present; company A, user U and address
    // X give the key A_U_X.
    if(null != mCompanyNo && null != mUserNo && null != mAddrNo) {

      String key = mCompanyNo + "_" + mUserNo + "_" + mAddrNo;
      stateContent = EsLoginAccountData.getInstance().getBillContent(key);
    }

    // Intent text is used only when no cached text was found.
    if (null == stateContent) {
      stateContent = getIntent().getStringExtra("StateContent");
    }

    // Uses mHorizontalScrollView and mTvContent, so bindView must already have run; with no text
    // at all the horizontal scroller keeps the layout's visibility.
    if (null != stateContent) {
      mHorizontalScrollView.setVisibility(View.VISIBLE);

      // For 25000 characters, the first 10000 go here, tmpContent keeps 15000, and the touch
      // listener is attached so addText can append the rest; 10000 or fewer take the else branch
      // and get no listener.
      if (stateContent.length() > addCount) {
        mTvContent.setTextSize(getResources().getDimension(R.dimen.x12));
        tmpContent = stateContent.substring(addCount);
        mTvContent.setText(stateContent.substring(0, addCount));
        mScrollView.setOnTouchListener(this);
      } else {
        mTvContent.setText(stateContent);
      }
    }
    mIsClick = false;

  }

  @Override
  protected void initWidget() {
    bindView();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes the back key, so the screen closes only through the back icon, confirm or cancel,
    // each of which calls finish.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void finish()
  {

    // Opened from another activity: only a result code goes back (102 confirmed, 103 not), and no
    // server call is made here.
    if (mFrom == KEY_FROM_ACTIVITY) {
      if (mIsClick) {
        setResult(102);
        TradeLogDataHelper.getInstance()
                          .writeTradeEvent(mCompanyNo, mUserNo, 3);
      } else {
        setResult(103);
        TradeLogDataHelper
            .getInstance()
            .writeTradeEvent(mCompanyNo, mUserNo, 4);
      }
    } else {
      // Opened for a server request: confirming sends billConfirm and logs the account out if it
      // returns a negative value; declining logs out at once.
      if (mIsClick) {
        int ret = EsDataApi.billConfirm(mCompanyNo, mUserNo, mAddrNo);
        TradeLogDataHelper.getInstance()
                          .writeTradeEvent(mCompanyNo, mUserNo, 3);

        if (ret < 0) {
          EsLog.d(TAG, "finish billConfirm ret:" + ret);
          EsDataApi.tradeLogout(mAddrNo, mCompanyNo, mUserNo);
        }
      } else {

        EsDataApi.tradeLogout(mAddrNo, mCompanyNo, mUserNo);
        TradeLogDataHelper
            .getInstance()
            .writeTradeEvent(mCompanyNo, mUserNo, 4);
      }
    }

    // The base finish runs last, so the result and server calls above happen before the screen
    // closes.
    super.finish();
  }

  private void bindView() {
    mTvBack = findViewById(R.id.es_trade_login_bill_back);
    mTvBack.setOnClickListener(view -> finish());

    mScrollView = findViewById(R.id.es_login_bill_confirm_sv);
    mLinearLayout = findViewById(R.id.es_login_bill_confirm_ll);

    mTvContent = findViewById(R.id.es_login_bill_confirm_info);
    Typeface fontFace = Typeface.createFromAsset(getAssets(),"SarasaMonoK-Regular.ttf");
    mTvContent.setTypeface(fontFace);
    mTvConfirm = findViewById(R.id.es_trade_login_bill_confirm);
    mTvCancel = findViewById(R.id.es_trade_login_bill_cancel);

    mHorizontalScrollView = findViewById(R.id.es_login_bill_confirm_horizontal_scroll_view);

    mTvConfirm.setOnClickListener(view -> {
      // Disabling the button before finish keeps a quick second tap from reaching finish again.
      mTvConfirm.setClickable(false);
      mIsClick = true;
      finish();
    });

    mTvCancel.setOnClickListener(view -> finish());

  }

  private void addText() {
    // Once the last chunk is shown, later touches add nothing.
    if (mLoadDone) {
      return;
    }
    TextView textView = new TextView(this);
    Typeface fontFace = Typeface.createFromAsset(getAssets(),"SarasaMonoK-Regular.ttf");
    textView.setTypeface(fontFace);
    // A remainder shorter than a chunk is shown whole and ends loading; a remainder of exactly
    // 10000 takes the else branch and leaves tmpContent empty, so one more touch adds an empty
    // view before loading ends.
    if (tmpContent.length() < addCount) {
      textView.setText(tmpContent);
      mLoadDone = true;
    } else {
      textView.setText(tmpContent.substring(0, addCount));
      tmpContent = tmpContent.substring(addCount);
    }

    textView
        .setTextColor(
            ResourcesCompat.getColor(getResources(), R.color.es_theme_color_text_main_color, null));
    textView.setTextSize(getResources().getDimension(R.dimen.x12));

    mLinearLayout.addView(textView);

  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Loads the next chunk on each lift of a touch; returning false leaves the event to the scroll
    // view so scrolling still works.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      addText();
    }
    return false;
  }

}
