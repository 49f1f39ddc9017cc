/*
 * Popup that drops below a given view and lists saved login accounts, one row each, with logged-in
 * accounts in red. setAccountData passes the list to the inner LoginAccountView, which clears and
 * rebuilds every row each time. Each row has a label and a delete icon, and taps on them go to the
 * OnItemClick listener with that row's account.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.Iterator;
import java.util.List;

public class EsLoginAccountWindow extends PopupWindow
{
  private LoginAccountView mView;
  private View mRootView;

  public EsLoginAccountWindow(Context context, View rootView)
  {
    // Full-width popup whose height is the x600 dimension from EsCareEngine.
    super(WindowManager.LayoutParams.MATCH_PARENT, (int) EsCareEngine.getInstance()
                                                                     .getDimenSize(R.dimen.x600));
    mRootView = rootView;
    initWindow(context);
  }

  private void initWindow(Context context)
  {
    mView = new LoginAccountView(context);
    setContentView(mView);
    setOutsideTouchable(true);
  }

  /**
   * Replaces the rows each time it is called; a null list clears them.
   */
  public void setAccountData(List<EsLoginAccountData.LoginAccount> accounts)
  {
    if (null == mView)
    {
      return;
    }

    mView.setAccountList(accounts);
  }

  public void setListener(OnItemClick listener)
  {
    if (null == mView)
    {
      return;
    }

    mView.setListener(listener);
  }

  /**
   * Shows the popup below mRootView; without a root view nothing is shown.
   */
  public void showWindow()
  {
    if (null == mRootView)
    {
      return;
    }
    showAsDropDown(mRootView);
  }

  /**
   * Every constructor runs initView, so mLayout and mScrollView are set before any list is
   * applied.
   */
  public class LoginAccountView extends LinearLayout
  {
    private List<EsLoginAccountData.LoginAccount> mAccountList;
    private LinearLayout mLayout;
    private ScrollView mScrollView;
    private OnItemClick mListener;

    private Context mContext;

    public LoginAccountView(Context context)
    {
      super(context);
      initView(context);
    }

    public LoginAccountView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView(context);
    }

    public LoginAccountView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView(context);
    }

    public LoginAccountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      initView(context);
    }

    /**
     * Keeps the list by reference and rebuilds every row from it at once.
     */
    public void setAccountList(List<EsLoginAccountData.LoginAccount> data)
    {
      mAccountList = data;
      initLayout();
    }

    /**
     * Rows read mListener when tapped, so a listener set after the list still gets the taps.
     */
    public void setListener(OnItemClick listener)
    {
      mListener = listener;
    }

    private void initView(Context context)
    {
      mContext = context;
      View rootView = LayoutInflater.from(context).inflate(R.layout.es_login_input_interface_view_layout, this);

      mLayout = rootView.findViewById(R.id.es_login_interface_window_list);
      mScrollView = rootView.findViewById(R.id.es_login_interface_window_scroll);
    }

    private void initLayout()
    {
      // Rows from an earlier list go first, so a null or empty list leaves no rows.
      mLayout.removeAllViews();

      if (null == mAccountList || mAccountList.size() == 0)
      {
        return;
      }

      Iterator<EsLoginAccountData.LoginAccount> iterator = mAccountList.iterator();

      while (iterator.hasNext())
      {
        EsLoginAccountData.LoginAccount account = iterator.next();
        addViewIn(account);
      }

      // Returns to the top so a rebuilt list starts at its first row.
      mScrollView.smoothScrollTo(0, 0);
    }

    private void addViewIn(final EsLoginAccountData.LoginAccount account)
    {
      if (null == mLayout)
      {
        return;
      }

      // Login state is read once while the row is built; a later login does not recolor the row
      // until the list is set again.
      boolean hasLogin = EsLoginAccountData.getInstance().isLogin(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());

      View contentView = LayoutInflater.from(mContext).inflate(R.layout.es_login_account_list_item_layout, mLayout, false);
      ViewGroup.LayoutParams param = contentView.getLayoutParams();
      // Row height and text size come from EsCareEngine in pixels, and long labels are cut to one
      // line ending in an ellipsis.
      param.height = (int)EsCareEngine.getInstance().getDimenSize(R.dimen.x100);

      TextView account_text = contentView.findViewById(R.id.es_login_account_item_text);
      account_text.setSingleLine();
      account_text.setEllipsize(TextUtils.TruncateAt.END);
      account_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
      EsIconTextView login_delete = contentView.findViewById(R.id.es_login_account_item_delete);

      account_text.setText(account.getCompanyInterfaceUserInfo());
      // Logged-in accounts get red text; others keep the layout's color.
      if (hasLogin)
      {
        account_text.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_text_main_red));
      }

      account_text.setOnClickListener(v -> {

        if (null != mListener)
        {
          mListener.onAccountClick(account);
        }
      });

      login_delete.setOnClickListener(v -> {

        if (null != mListener)
        {
          mListener.onAccountDelete(account);
        }

      });

      mLayout.addView(contentView);
    }
  }

  /**
   * Callbacks for a tap on a row's label and on its delete icon; each receives that row's account.
   */
  public interface OnItemClick
  {
    void onAccountClick(EsLoginAccountData.LoginAccount account);
    void onAccountDelete(EsLoginAccountData.LoginAccount account);
  }
}
