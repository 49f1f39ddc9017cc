/*
 * Backs the scrolling quote columns of a list of chosen contracts: each row gets one TextView per
 * header string, and binding fills each TextView with the matching field of that contract. At
 * creation, initFlingLayout tags each TextView with its header string. At bind time, setTextInfo
 * turns that tag into a one-letter code through EsQuotationHeaderData and picks the QuoteBetData
 * formatter and colour for it. The header set is only read when holders are created, so
 * setItemList bumps mHeadVersion, which doubles as the view type, so that rows get new holders. A
 * click opens the K-line screen with the row position and the whole list, and a long press goes to
 * the optional listener.
 */
package com.zenbenia.ui.quote.chosen.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.header.EsQuotationHeaderData;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.List;

public class EsChosenContractAdapter
    extends RecyclerView.Adapter<EsChosenContractAdapter.BodyItemViewHolder> {

  private final Context mContext;
  private OnLongClickListener mListener;
  /**
   * Column width in pixels, 74dp by default; it is only read while building columns, so a new
   * value reaches only holders created afterwards.
   */
  private int DEFAULT_HORIZON_VIEW_WIDTH;

  protected List<Contract> mContractList;
  private List<String> mHeadList;
  /**
   * Counter returned as the view type of every row; holders built for an older header set carry an
   * older type.
   */
  private int mHeadVersion;

  public void setLongClickListener(OnLongClickListener listener) {
    mListener = listener;
  }

  public EsChosenContractAdapter(Context context, List<Contract> contractList,
      List<String> headList) {
    mContext = context;
    mContractList = contractList;
    mHeadList = headList;
    // Example: at density 2.0 this is (int)(74 * 2.0 + 0.5) = 148 px.
    DEFAULT_HORIZON_VIEW_WIDTH = dip2px(mContext, 74);
  }

  public void setDefaultItemWidth(int defaultWidth) {
    DEFAULT_HORIZON_VIEW_WIDTH = defaultWidth;
  }

  public void setContractList(List<Contract> contractList) {
    // Only swaps the reference; the caller must notify the adapter for rows to redraw.
    mContractList = contractList;
  }

  /**
   * Columns are built only in onCreateViewHolder, so a new header set changes the view type and
   * the list creates holders with the new column set.
   */
  public void setItemList(List<String> headList) {
    mHeadList = headList;
    mHeadVersion++;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // Every position reports the same type, so all rows share one holder layout until the header
    // set changes.
    return mHeadVersion;
  }

  @Override
  public int getItemCount() {
    // An empty or null list both give 0; otherwise the list size.
    return (mContractList == null || mContractList.size() == 0) ? 0 : mContractList.size();
  }

  @NonNull
  @Override
  public BodyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.es_chosen_body_item_layout, parent, false);

    // 初始化水平滑动的View
    LinearLayout contractItemLayout = view.findViewById(R.id.body_chosen_contract_item_scroll);
    // Builds one column per current header at creation time; binding only fills these columns and
    // never adds or removes any.
    initFlingLayout(contractItemLayout);

    // 约束布局存在时，创建一个带背景色的View
    ConstraintLayout constraintLayout = view.findViewById(R.id.body_item_constraint_layout);
    if (null != constraintLayout) {
      View constraintLayoutBg = new View(mContext);
      int color = mContext.getResources().getColor(R.color.es_item_icon_not_support_select);
      constraintLayoutBg.setBackgroundColor(color);
    }

    return new BodyItemViewHolder(view);
  }

  /**
   * 初始化水平滑动布局
   */
  private void initFlingLayout(LinearLayout linearLayout) {
    // With no headers the inflated layout is left as it is and no columns are added.
    if (mHeadList == null || mHeadList.size() == 0) {
      return;
    }

    // 每次创建item的时候，都要添加上弹性布局中所有的子布局
    linearLayout.removeAllViews();
    for (int i = 0; i < mHeadList.size(); i++) {
      TextView textView = new TextView(mContext);
      textView.setText("- -");
      // The header string stored here is how binding finds the column's field; the trailing spacer
      // has no tag and is skipped.
      textView.setTag(mHeadList.get(i));
      textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      textView.setTextColor(Color.parseColor("#232227"));
      textView.setTextSize(15);
      // Padding values are raw pixels, not dp, unlike the width.
      textView.setPadding(0, 24, 10, 0);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DEFAULT_HORIZON_VIEW_WIDTH,
          LinearLayout.LayoutParams.MATCH_PARENT);
      linearLayout.addView(textView, layoutParams);
    }

    // 末尾加一个空白占位
    View view = new View(mContext);
    // Trailing blank 82dp spacer after the last column.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px(mContext, 82),
        LinearLayout.LayoutParams.MATCH_PARENT);
    linearLayout.addView(view, layoutParams);
  }

  @Override
  public void onBindViewHolder(@NonNull BodyItemViewHolder holder, int position) {
    if (mContractList == null || mContractList.size() < position) {
      return;
    }
    Contract contract = mContractList.get(position);
    // Listeners are set again on each bind so the lambdas capture this row's position and
    // contract.
    holder.mRootView.setOnClickListener(v -> {
      EsUIApi.startEsKLineActivity(position, mContractList);
    });
    holder.mRootView.setOnLongClickListener(view -> {
      if (mListener != null) {
        mListener.onLongClick(view, position, contract);
        // Returning true consumes the long press; returning false when no listener is set leaves
        // the event unconsumed.
        return true;
      }
      return false;
    });

    // Walks every child, but only tagged TextViews, i.e. the header columns, are filled.
    final int COUNT = holder.mLinear.getChildCount();
    for (int i = 0; i < COUNT; i++) {
      View view = holder.mLinear.getChildAt(i);
      if ((view instanceof TextView) && (view.getTag() != null)) {
        setTextInfo((TextView) view, contract);
      }
    }
  }

  private void setTextInfo(TextView view, Contract contract) {
    // A fresh QuoteBetData is made for each column of each bind.
    QuoteBetData quoteBetData = new QuoteBetData(contract);
    String text;

    int priceCalculateMethod = EsSPHelper.getPriceCalculateMethod();
    // The sign of this change value picks the colour used by the price-like columns below.
    double price = quoteBetData.priceUpOrDown(priceCalculateMethod);
    int textColor = getTextColor(price);
    // Maps the column's header string to a one-letter code that selects the field shown.
    char headTag = EsQuotationHeaderData.getInstance().getFuturesHeaderCode(
        view.getTag().toString());
    switch (headTag) {
      case 'B': // 最新价
        text = quoteBetData.getLastPriceString();
        // 涨停跌停时，价格标签背景高亮显示
        double newValue = quoteBetData.getLastPrice();
        double up = quoteBetData.getLimitUpPrice();
        // The limit highlight applies only when the last price and the limit-up price are both
        // non-zero and the contract is not foreign; the limit-down test runs only when the price
        // is below limit-up.
        if (newValue != 0 && up != 0 && !contract.isForeignContract()) {
          if (newValue >= up) {
            Resources res = mContext.getResources();

            // A last price at or above limit-up gets the up background and white text.
            view.setBackground(
                res.getDrawable(R.drawable.es_achieve_limit_price_up_bg));
            view.setTextColor(Color.WHITE);
          } else if (newValue <= quoteBetData.getLimitDownPrice()) {
            Resources res = mContext.getResources();

            view.setBackground(
                res.getDrawable(R.drawable.es_achieve_limit_price_down_bg));
            view.setTextColor(Color.WHITE);
          } else {
            // Clearing the background matters because holders are reused, and a row that had a
            // highlight would otherwise keep it.
            view.setTextColor(textColor);
            view.setBackground(null);
          }
        } else {
          view.setTextColor(textColor);
          view.setBackground(null);
        }
        break;
      // Cases that do not call setTextColor leave the text colour as it already is.
      case 'C': // 现手
        text = quoteBetData.getLastQtyStr();
        break;
      case 'D': // 涨跌
        view.setTextColor(textColor);
        text = quoteBetData.getPriceChangeString(priceCalculateMethod);
        break;
      case 'E': // 涨幅
        view.setTextColor(textColor);
        text = quoteBetData.getPriceChangePercentageString(priceCalculateMethod);
        break;
      case 'F': // 总量
        text = quoteBetData.getTotalQtyStr();
        break;
      case 'G': // 持仓
        text = quoteBetData.getPositionStr();
        break;
      case 'H': // 增仓
        text = quoteBetData.getAddPositionQtyStr();
        break;
      case 'I': // 增仓比
        text = quoteBetData.getAddPositionQtyPercentageString();
        break;
      case 'J': // 买价
        view.setTextColor(textColor);
        text = quoteBetData.getBuyPriceString();
        break;
      case 'K': // 买量
        text = quoteBetData.getBuyQtyStr();
        break;
      case 'L': // 卖价
        view.setTextColor(textColor);
        text = quoteBetData.getSellPriceString();
        break;
      case 'M': // 卖量
        text = quoteBetData.getSellQtyStr();
        break;
      case 'N': // 开盘
        view.setTextColor(textColor);
        text = quoteBetData.getOpenPriceString();
        break;
      case 'O': // 最高
        view.setTextColor(textColor);
        text = quoteBetData.getHighPriceString();
        break;
      case 'P': // 最低
        view.setTextColor(textColor);
        text = quoteBetData.getLowPriceString();
        break;
      case 'Q': // 涨停
        text = quoteBetData.getLimitUpPriceString();
        break;
      case 'R': // 跌停
        text = quoteBetData.getLimitDownPriceString();
        break;
      case 'S': // 结算价
        view.setTextColor(textColor);
        text = quoteBetData.getSettlePriceString();
        break;
      case 'T': // 昨结
        text = quoteBetData.getPreSettlePriceString();
        break;
      case 'U': // 前收
        text = quoteBetData.getPreClosingPriceString();
        break;
      case 'V': // 成交额
        text = quoteBetData.getTotalTurnoverStr();
        break;
      case 'W':
        text = quoteBetData.getSpeculateString();
        break;
      case 'X':
        view.setTextColor(textColor);
        text = quoteBetData.getTrendString();
        break;
      case 'Y':
        text = quoteBetData.getAmplitudeString();
        break;

      default:
        // Unknown codes show the same placeholder that a column has before its first bind.
        text = "- -";
    }
    view.setText(text);
  }

  private void getCapitalFlows(QuoteBetData data, String valueStr, Contract contract) {
  }

  private void getRapidRise(QuoteBetData data) {
  }

  /**
   * A zero change gives the default text colour, a positive change the up colour, a negative
   * change the down colour.
   */
  private int getTextColor(double price) {
    if (price == 0) {
      return Color.parseColor("#232227");
    } else if (price > 0) {
      return ContextCompat.getColor(mContext, R.color.es_priceUpColor);
    } else if (price < 0) {
      return ContextCompat.getColor(mContext, R.color.es_priceDownColor);
    }

    // Reached only when none of the three comparisons holds, which is the case for a NaN price.
    return 0;
  }

  /**
   * 根据手机的分辨率(dp) 转成 px(像素)
   */
  public int dip2px(Context ctx, float dpValue) {
    final float scale = ctx.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel; e.g. 82dp at density 1.5 gives (int)(123.5) = 123.
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * 长按回调
   */
  public interface OnLongClickListener {
    void onLongClick(View view, int position, Contract contract);
  }

  /**
   * Caches the root, used for click handling, and the column container that binding walks.
   */
  static class BodyItemViewHolder extends RecyclerView.ViewHolder {

    public View mRootView;
    public LinearLayout mLinear;

    public BodyItemViewHolder(@NonNull View itemView) {
      super(itemView);

      mRootView = itemView;
      mLinear = itemView.findViewById(R.id.body_chosen_contract_item_scroll);
    }
  }
}
