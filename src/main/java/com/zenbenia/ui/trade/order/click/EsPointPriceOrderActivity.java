/*
 * Shows a price-ladder order screen for one contract: tapping a bid or ask cell sends an order at
 * that row's price, and tapping a cancel cell withdraws pending orders there. initWidget runs
 * initProperty, bindData and bindView in that order, so the quantity observer exists before the
 * view model is loaded and the view model has a contract before widgets read it. Pending orders,
 * prices and the last-price-centered flag live in the EsTradePointData singleton, which the
 * adapter also reads. EventBus events and the point-data callback, registered in onResume, drive
 * rebuildView whenever the contract, quotes or orders change.
 */
package com.zenbenia.ui.trade.order.click;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.databinding.EsActivityPointPriceOrderLayoutBinding;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradePointData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.order.click.adapter.EsClickOrderAdapter;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类简述： 定点下单
 *
 */
public class EsPointPriceOrderActivity
    extends EsBaseModelActivity<EsActivityPointPriceOrderLayoutBinding, EsPointPriceOrderViewModel> {

  /**
   * Column codes 0 to 4 that the adapter passes with each tapped price. onListItemClick switches
   * on them, and code 2 (the last-price column) does nothing.
   */
  public static final int TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY = 0;
  public static final int TRADE_CLICK_COLUMN_TYPE_BID_QTY      = 1;
  public static final int TRADE_CLICK_COLUMN_TYPE_ASK_QTY      = 3;
  public static final int TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL  = 4;
  public static final int TRADE_CLICK_COLUMN_TYPE_LAST_PRICE   = 2;
  /**
   * A new dialog is created on every showFavoriteDialog call, and this field holds the latest one.
   */
  private EsTradeSelectFavoriteDialog mTradeSelectDialog;

  private EsIntegerKeyboardWindow mQtyKeyboard;
  private EsClickOrderAdapter     mAdapter;
  /**
   * Set once by the global layout listener in initRecycler as (last fully visible position - first
   * visible position - 2). It is 0 until measured, and onClickLastPriceChange sets it back to 0 so
   * the next layout measures it again.
   */
  private int                     mRecyclerHalfVisibleItemNum = 0;
  private LinearLayoutManager     mRecyclerManager;

  /**
   * Passed to the search screen and compared with the message data in Event, so only search
   * results started from this screen switch the contract.
   */
  public static final String KEY_SEARCH_SOURCE = "EsPointPriceOrderActivity";

  @Override
  protected void initWidget() {
    super.initWidget();

    initProperty();
    bindData();
    bindView();
  }

  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.es_activity_point_price_order_layout;
  }

  private void bindData() {
    // The extra may be missing or match no contract, so the view model can hold a null contract;
    // later methods check for that before using it.
    String contractNo = getIntent().getStringExtra("contractNo");
    viewModel.setAccountData();
    viewModel.setContract(EsDataApi.getContract(contractNo));
    binding.setViewModel(viewModel);
  }

  private void bindView() {
    binding.esActivityPointPriceOrderToolbar.setSimpleBack(getString(R.string.es_trade_click_order_name));

    // initRecycler must come before any scrollLastPrice call, because it assigns mRecyclerManager,
    // which scrollLastPrice dereferences.
    initContractView();
    initHandQty();
    initContinueOrder();
    initLongShortText();
    initRecycler();
    initCancelAllOrder();
    updateParOrderWidget();
    binding.esPointTradeMoneyInfoBar.setIsPointPriceOrderPage(true);
    binding.esPointOrderLast.setOnClickListener(view -> onClickLastPriceChange());
  }

  /**
   * Re-applies everything that depends on the contract or on market data after a contract switch
   * or an event. It does not redo the one-time setup in initContractView, but it refreshes the
   * ladder and re-centers it.
   */
  private void rebuildView() {
    if (viewModel.getContract() != null) {
      Contract contract = viewModel.getContract();
      binding.esPointPriceContract.esCommonContractTv.setText(contract.getContractName());
      // Runs before initContinueOrder, because initContinueOrder reads the label text set here to
      // decide whether to pre-check the T+1 box.
      initOpenContinue(contract);
      initContinueOrder();
    }
    initLongShortText();

    updateParOrderWidget();

    if (mAdapter != null) {
      mAdapter.updateLastPrice();
      mAdapter.notifyDataSetChanged();
      scrollLastPrice();
    }
  }

  private void initContractView() {
    if (viewModel.getContract() == null) {
      return;
    }

    Contract contract = viewModel.getContract();
    binding.esPointPriceContract.esCommonContractTv.setText(contract.getContractName());
    binding.esPointPriceContract.esCommonContractTv.setMaxTextSize(
        EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
    binding.esPointPriceContract.esCommonSearchLl.getLayoutParams().height = (int) EsCareEngine.getInstance()
        .getDimenSize(R.dimen.x107);
    initOpenContinue(contract);

    binding.esPointPriceContract.esCommonIconSearch.setOnClickListener(
        (view) -> EsUIApi.startSearchActivity(KEY_SEARCH_SOURCE));

    binding.esPointPriceContract.esCommonContractTv.setTextColor(
        EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
    binding.esPointPriceContract.esCommonContractTv.setPadding((int) getResources().getDimension(R.dimen.x20), 0,
        (int) getResources().getDimension(R.dimen.x20), 0);
    // With at least one favorite contract, a tap opens the favorites picker; with none, it goes
    // straight to search.
    binding.esPointPriceContract.esCommonContractTv.setOnClickListener(
        view -> {
          // 自选合约为空，转搜索界面
          if (EsFavoriteListData.getInstance().getFavoriteContractArrayList().size() > 0) {
            showFavoriteDialog();
          } else {
            EsUIApi.startSearchActivity(KEY_SEARCH_SOURCE);
          }
        });
    // true selects the buy-side drawable and colour, false the sell side, so both cancel buttons
    // match the up/down colour scheme.
    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esPointOrderCancelBuy,
        EsUpAndDownColorManager.getInstance().getTradePointBackgroundDrawableId(true));
    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esPointOrderCancelSell,
        EsUpAndDownColorManager.getInstance().getTradePointBackgroundDrawableId(false));
    EsUpAndDownColorManager.getInstance().setQuoteTextColor(binding.esPointOrderLongPositionPrice, true);
    EsUpAndDownColorManager.getInstance().setQuoteTextColor(binding.esPointOrderShortPositionPrice, false);
  }

  private void initProperty() {
    // Together with the text watcher in initHandQty, this keeps the box and mSetQty in step in
    // both directions.
    viewModel.mSetQty.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        binding.esPointPriceHandAmount.setEditText(String.valueOf(viewModel.mSetQty.get()));
      }
    });
  }

  /**
   * 设置手数输入
   */
  private void initHandQty() {
    binding.esPointPriceHandAmount.setHintText(getString(R.string.es_strategy_input_qty));
    mQtyKeyboard = binding.esPointPriceHandAmount.setKeyboard(this, EsIntegerKeyboardWindow.class);
    // Returning false lets the edit field still handle the touch itself; the listener only adds
    // opening the keyboard on the first press.
    binding.esPointPriceHandAmount.setEditTouch((v, event) -> {
      // 监听按下事件
      if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
        // 判断是否已经显示
        if (!mQtyKeyboard.isShowing()) {
          // The contract tip is set only when a contract is loaded; the keyboard is shown either
          // way.
          if (viewModel.getContract() != null) {
            mQtyKeyboard.setContractTip(viewModel.getContract(), EsTradeUtil.getHedge(viewModel.getContract()),
                '2', "");
          }
          mQtyKeyboard.setShouldCover(true);
          mQtyKeyboard.showWindow();
        }
      }
      return false;
    });

    binding.esPointPriceHandAmount.setEditTextWatcher(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable editable) {
        // Empty text is skipped, so clearing the box leaves mSetQty at its last value.
        if (editable.length() == 0) {
          return;
        }
        try {
          // Text that is not a long, such as one too long for the long range, throws here and
          // leaves mSetQty unchanged.
          long longValue = Long.parseLong(editable.toString());
          viewModel.mSetQty.set(longValue);
        } catch (NumberFormatException e) {
          // 超出long范围的数据不处理
        }
      }
    });
  }

  private void initContinueOrder() {
    String tag_un_check = getString(R.string.es_icon_keyboard_uncheck);
    String tag_check = getString(R.string.es_icon_keyboard_check);

    String show = binding.esPointPricePickContinueText.getText().toString();
    // T+1标签默认勾选
    if ("T+1".equals(show)) {
      binding.esPointPricePickIcon.setText(tag_check);
    }

    binding.esPointPricePickIcon.setOnClickListener(view -> clickPickIcon(tag_check, tag_un_check));

    binding.esPointPricePickContinueText.setOnClickListener(view -> clickPickIcon(tag_check, tag_un_check));
  }

  /**
   * Toggles between the two glyph strings. insetOrder reads the checked glyph as an opening order
   * and, when the label is T+1, also as a continuous order.
   */
  private void clickPickIcon(String tag_check, String tag_un_check){
    if (binding.esPointPricePickIcon.getText().toString().equals(tag_check)) {
      binding.esPointPricePickIcon.setText(tag_un_check);
    } else {
      binding.esPointPricePickIcon.setText(tag_check);
    }
  }
  private void initLongShortText() {
    // Arbitrage contracts use the spread long/short figures; all other contracts, including a null
    // contract, use the normal ones.
    if (viewModel.getContract() != null && viewModel.getContract().isArbitrageContract()) {
      viewModel.dealSpreadLongShortNumber();
    } else {
      viewModel.dealNormalLongShortNumber();
    }
  }

  /**
   * 撤买撤卖单
   */
  private void initCancelAllOrder() {

    // isCancelAll is true here, so clickCancelOrder shows the whole-side wording no matter how
    // many orders sit at any one price.
    binding.esPointOrderCancelBuy.setOnClickListener(
        view -> clickCancelOrder(this, true, 'B', 0.0));
    binding.esPointOrderCancelSell.setOnClickListener(
        view -> clickCancelOrder(this, true, 'S', 0.0));
  }

  private void initRecycler() {
    // The ladder always starts centered on the last price.
    if (!EsTradePointData.getInstance().isLastPriceCentered()) {
      EsTradePointData.getInstance().changeLastPriceCentered();
    }

    mAdapter = new EsClickOrderAdapter(this);
    mAdapter.updateLastPrice();
    binding.esPointOrderCustomerRecycler.setLayoutManager(new LinearLayoutManager(this));
    binding.esPointOrderCustomerRecycler.setAdapter(mAdapter);

    // Extends the ladder as the user nears either end. mIsUp keeps the sign of the latest dy. When
    // scrolling stops, if it was positive and the last fully visible row is within 10 of the end,
    // rows are appended; if not positive and the first visible row is under 10, rows are
    // prepended. Example: 200 items, last fully visible 195 > 190, dy was positive, so addLastData
    // runs.
    binding.esPointOrderCustomerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      private boolean mIsUp;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
          int lastVisiableItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
          int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
          int itemCount = layoutManager.getItemCount();
          if (mAdapter == null || itemCount <= 0) {
            return;
          }
          if (lastVisiableItemPosition > itemCount - 10 && mIsUp) {
            mAdapter.addLastData();
          } else if (!mIsUp && firstVisibleItemPosition < 10) {
            mAdapter.addHeaderData();
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mIsUp = dy > 0;
      }
    });
    // Lets view type 0 keep up to 100 spare row views, since the ladder redraws many same-type
    // rows at once.
    binding.esPointOrderCustomerRecycler.getRecycledViewPool().setMaxRecycledViews(0, 100);

    mAdapter.setItemClickListener((price, columnType) ->
        {
          // Any ladder tap without a logged-in account opens login instead of trading.
          if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            // 未登录时跳转登录界面
            EsUIApi.startLoginActivity();
            return;
          }
          onListItemClick(this, price, columnType);
        }
    );

    // This listener stays attached, but it measures only while the count is 0. Example: rows 0 to
    // 20 fully visible gives 20 - 0 - 2 = 18.
    binding.esPointOrderCustomerRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
        () -> {
          if (mRecyclerHalfVisibleItemNum == 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)
                binding.esPointOrderCustomerRecycler.getLayoutManager();
            mRecyclerHalfVisibleItemNum = (
                layoutManager.findLastCompletelyVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() - 2);
          }
        }
    );

    // Must be assigned before scrollLastPrice and initNoDealContract, which both use it.
    mRecyclerManager = (LinearLayoutManager) binding.esPointOrderCustomerRecycler.getLayoutManager();
    // Before the first layout the half count is still 0, so this scrolls to lastPriceIndex + 1.
    scrollLastPrice();

    initNoDealContract();
  }

  /**
   * With no last price (0) but a bid or ask present, the ladder is positioned on the adapter's
   * middle price index instead. With all three at 0 it is not moved.
   */
  private void initNoDealContract() {
    if (EsTradePointData.getInstance().getLastPrice() == 0) {
      double buyPrice = EsTradePointData.getInstance().getBuyPrice();
      double sellPrice = EsTradePointData.getInstance().getSellPrice();
      if (sellPrice != 0 || buyPrice != 0) {
        mRecyclerManager.scrollToPositionWithOffset((
            mAdapter.getPriceMiddleIndex() - mRecyclerHalfVisibleItemNum / 2 + 1), 0);
      }
    }
  }

  private void initOpenContinue(Contract contract) {
    // Hong Kong contracts show a T+1 option, other foreign contracts hide the option row entirely,
    // and domestic contracts show the open-continuously label.
    if (contract.isForeignContract()) {
      if (contract.isHongKongContract()) {
        binding.esPointPricePickContinueText.setText("T+1");
        binding.esPointPricePickContinueText.setVisibility(View.VISIBLE);
        binding.esPointPricePickIcon.setVisibility(View.VISIBLE);
      } else {
        binding.esPointPricePickContinueText.setVisibility(View.GONE);
        binding.esPointPricePickIcon.setVisibility(View.GONE);
      }
    } else {
      binding.esPointPricePickContinueText.setText(
          getString(R.string.es_trade_click_order_open_continuously));
      binding.esPointPricePickContinueText.setVisibility(View.VISIBLE);
      binding.esPointPricePickIcon.setVisibility(View.VISIBLE);
    }
  }

  private void onListItemClick(Context context, double price, int columnType) {
    switch (columnType) {
      // 撤买单
      case TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY:
        // A cell tap cancels only at that row's price (isCancelAll false), unlike the cancel
        // buttons under the ladder.
        clickCancelOrder(context, false, 'B', price);
        break;
      // 买报单
      case TRADE_CLICK_COLUMN_TYPE_BID_QTY:
        insetOrder(price, 'B');
        break;
      case TRADE_CLICK_COLUMN_TYPE_LAST_PRICE:
        break;
      // 卖报单
      case TRADE_CLICK_COLUMN_TYPE_ASK_QTY:
        insetOrder(price, 'S');
        break;
      case TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL:
        clickCancelOrder(context, false, 'S', price);
        break;
    }
  }

  private void clickCancelOrder(Context context, boolean isCancelAll,
                                char orderDirect, double price) {

    // The view model decides first whether there is anything to cancel; if not, no dialog or
    // request is made.
    if(!viewModel.canCancel(isCancelAll,orderDirect,price)){
      return;
    }


    int checkNo = EsSettingApi.getTradeCancellationConfirmation();
    // When the confirmation setting returns 1, the cancel is sent at once with no dialog.
    if (checkNo == 1) {
      viewModel.cancelOrder(context, isCancelAll, orderDirect, price);
      return;
    }
    // 弹Dialog
    EsCancelOrderDialog dialog = new EsCancelOrderDialog(context);
    StringBuilder tip_sd = new StringBuilder();
    ArrayList<OrderData> parOrderData = EsTradePointData.getInstance().getParOrderData(price, orderDirect);
    // Whole-side wording is used for cancel-all, or when more than one pending order sits at this
    // price. Only a single order at this price gets the detailed contract, type, price and qty
    // lines.
    if (isCancelAll || (parOrderData != null && parOrderData.size() > 1)) {
      if (orderDirect == 'S') {
        tip_sd.append(getString(R.string.es_trade_click_order_cancel_all_sell_order));
      } else {
        tip_sd.append(getString(R.string.es_trade_click_order_cancel_all_buy_order));
      }
    } else {
      boolean isHasCoverOrder = false;
      // An offset other than 'O', the flag insetOrder sends for opening, marks the order as
      // closing, which picks the cover wording below.
      if (parOrderData != null && parOrderData.get(0).getOffset() != 'O') {
        isHasCoverOrder = true;
      }

      String data;
      String type;
      if (orderDirect == 'S') {
        data = EsTradePointData.getInstance().getParOrderQty(price, 'S');
        if (isHasCoverOrder) {
          type = getString(R.string.es_position_stop_loss_sell_cover);
        } else {
          type = getString(R.string.es_trade_view_trade_threekey_sell_cover);
        }
      } else {
        data = EsTradePointData.getInstance().getParOrderQty(price, 'B');
        if (isHasCoverOrder) {
          type = getString(R.string.es_trade_view_trade_threekey_buy_cover);
        } else {
          type = getString(R.string.es_trade_view_trade_threekey_buyopen);
        }
      }

      tip_sd.append(getString(R.string.es_trade_confirm_dialog_contract_title)).append(viewModel.getContract().getContractName()).append("\n");
      tip_sd.append(getString(R.string.es_trade_confirm_dialog_order_type_title)).append(type).append("\n");
      tip_sd.append(getString(R.string.es_trade_confirm_dialog_order_price)).append(price).append("\n");
      tip_sd.append(getString(R.string.es_trade_confirm_dialog_order_hand_qty)).append(data)
          .append(getString(R.string.es_position_stop_loss_lots));
    }
    dialog.addContent(tip_sd.toString());
    // Confirm sends the same cancel the no-dialog path sends, with the same arguments. Cancel only
    // dismisses and logs.
    dialog.setConfirm(getString(R.string.es_pickerview_submit))
        .setTitle(getString(R.string.es_setting_trade_cancellation_confirmation))
        .setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
          @Override
          public void onConfirm() {
            // 发送撤单操作
            viewModel.cancelOrder(context, isCancelAll, orderDirect, price);
            EsLog.i("[EsCancelOrderDialog clickCancelOrder onConfirm !]", "isAll: " + isCancelAll + " direct: " + orderDirect + " price: " + price);
          }

          @Override
          public void onCancel() {
            dialog.dismiss();
            EsLog.i("[EsCancelOrderDialog clickCancelOrder onCancel !]", "");
          }
        });
    dialog.show();
  }

  private void insetOrder(double price, char direct) {
    // With no contract, nothing happens; isQtyLegal shows its own toast for a bad quantity.
    if (viewModel.getContract() == null || !isQtyLegal()) {
      return;
    }

    // 开平 默认平仓
    String tag_check = getString(R.string.es_icon_keyboard_check);
    boolean isOpen = binding.esPointPricePickIcon.getText().equals(tag_check);
    // A checked icon sends 'O'; unchecked, including the hidden-icon case for non-Hong-Kong
    // foreign contracts, sends 'C'.
    char offsetFlag = isOpen ? 'O' : 'C';
    // The tapped price is formatted with the contract's commodity before sending, so the order
    // carries a price string rather than the raw double.
    String orderPrice = EsDataApi.formatPrice(viewModel.getContract().getCommodity(), price);

    boolean isContinuously = false;
    String show = binding.esPointPricePickContinueText.getText().toString();
    // Continuous ordering only applies when the label reads T+1. For domestic contracts the same
    // icon only sets the offset.
    if ("T+1".equals(show)) {
      String tag = binding.esPointPricePickIcon.getText().toString();
      isContinuously = getString(R.string.es_icon_keyboard_check).equals(tag);
    }

    // The quantity is taken from the edit text as it stands, already checked as a non-zero int by
    // isQtyLegal.
    viewModel.insertOrder(this, offsetFlag, direct, binding.esPointPriceHandAmount.getEditText(), orderPrice,
        isContinuously);
  }

  /**
   * Flips centering on or off. Turning it on clears the half count so the next layout measures it
   * again, and scrollLastPrice does nothing while centering is off.
   */
  private void onClickLastPriceChange() {
    EsTradePointData.getInstance().changeLastPriceCentered();
    if (EsTradePointData.getInstance().isLastPriceCentered()) {
      mRecyclerHalfVisibleItemNum = 0;
    }
    setLastPriceCenteredTitle();
    scrollLastPrice();
  }

  private void setLastPriceCenteredTitle() {
    if (EsTradePointData.getInstance().isLastPriceCentered()) {
      binding.esPointOrderLast.setText(R.string.es_trade_tab_lastPrice);
    } else {
      binding.esPointOrderLast.setText(R.string.es_trade_click_order_center_manul);
    }
  }

  private void showFavoriteDialog() {
    // 弹自选合约弹窗
    mTradeSelectDialog = new EsTradeSelectFavoriteDialog(this);
    mTradeSelectDialog.setOnListener(contractNo -> {
          // The real contract is tried first, then the plain lookup. If both return null the pick
          // is ignored.
          Contract contract = EsDataApi.getRealContract(contractNo);
          if (contract == null) {
            contract = EsDataApi.getContract(contractNo);
            if (contract != null) {
              resetContractAndView(contract);
            }
          } else {
            resetContractAndView(contract);
          }
        }
    );
    mTradeSelectDialog.show();
  }

  private void resetContractAndView(Contract contract) {
    viewModel.setContract(contract);
    binding.esPointTradeMoneyInfoBar.refreshFloatProfitStr();
    // A contract switch always turns centering back on, so rebuildView's scroll lands on the new
    // last price.
    if (!EsTradePointData.getInstance().isLastPriceCentered()) {
      EsTradePointData.getInstance().changeLastPriceCentered();
    }
    setLastPriceCenteredTitle();
    rebuildView();
  }

  /**
   * Puts the last-price row in the middle of the view. Example: index 100 with a half count of 18
   * gives 100 - 9 + 1 = 92 as the top row. It does nothing unless centering is on.
   */
  private void scrollLastPrice() {
    if (mAdapter != null && EsTradePointData.getInstance().isLastPriceCentered()) {
      binding.esPointOrderCustomerRecycler.stopScroll();
      mRecyclerManager.scrollToPositionWithOffset((
          mAdapter.getLastPriceIndex() - mRecyclerHalfVisibleItemNum / 2 + 1), 0);
    }
  }

  /**
   * Sums the whole quantity of every pending order per side for the cancel-button labels. Example:
   * buy orders of 2 and 3 lots label the button with 5.
   */
  private void updateParOrderWidget() {

    int buyTotal = 0;
    List<OrderData> buyPars = EsTradePointData.getInstance().getAllParOrderData('B');
    for (OrderData par : buyPars) {
      // intValue truncates each quantity to int before it is added.
      buyTotal += par.getOrderQty().intValue();
    }

    int sellTotal = 0;
    List<OrderData> sellPars = EsTradePointData.getInstance().getAllParOrderData('S');
    for (OrderData par : sellPars) {
      sellTotal += par.getOrderQty().intValue();
    }

    binding.esPointOrderCancelBuy.setText(
        getString(R.string.es_trade_click_order_cancel_buy_order, buyTotal));
    binding.esPointOrderCancelSell.setText(
        getString(R.string.es_trade_click_order_cancel_sell_order, sellTotal));
  }

  /**
   * Empty text, 0, or text that is not an int (such as one beyond the int range) each show the
   * same toast and block the order.
   */
  private boolean isQtyLegal() {
    String qtyStr = binding.esPointPriceHandAmount.getEditText();
    if (TextUtils.isEmpty(qtyStr)) {
      ToastHelper.showOnBlueBg(getString(R.string.es_option_strategy_input_hand));
      return false;
    }

    try {
      int num = Integer.parseInt(qtyStr);
      if (num == 0) {
        ToastHelper.showOnBlueBg(getString(R.string.es_option_strategy_input_hand));
        return false;
      }
    } catch (NumberFormatException e) {
      ToastHelper.showOnBlueBg(getString(R.string.es_option_strategy_input_hand));
      return false;
    }

    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Registration happens in onResume and lasts through onPause, so events are still handled
    // while paused until the activity is destroyed.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The check stops a second register call on a later resume, which EventBus rejects for an
    // already-registered subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Paired with unRegisterCallback in onPause, so point-data updates arrive only while the
    // screen is in front.
    EsTradePointData.getInstance().registerCallback();
    // 进入该界面时强制中心定位
    if (!EsTradePointData.getInstance().isLastPriceCentered()) {
      EsTradePointData.getInstance().changeLastPriceCentered();
      setLastPriceCenteredTitle();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    EsTradePointData.getInstance().unRegisterCallback();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(EsEventMessage message) {
    // Sender 4 with action 1001 triggers a rebuild. Sender 6 with action 10 carries a search
    // result, used only when its data matches KEY_SEARCH_SOURCE.
    if (message.getSender() == 4) {
      if (message.getAction() == 1001) {
        rebuildView();
      }
    } else if (message.getSender() == 6) {
      if (message.getAction() == 10) {
        try {
          if (KEY_SEARCH_SOURCE.equals(message.getData())) {
            // A result that matches no quote contract is dropped; otherwise the contract is loaded
            // into every holder before rebuilding.
            Contract contract = EsDataApi.getQuoteContract(message.getContent());
            if (contract == null) {
              return;
            }
            EsDataApi.queryF10ByCommodity(contract.getCommodity().getCommodityNo());
            viewModel.setContract(contract);
            binding.esPointTradeMoneyInfoBar.refreshFloatProfitStr();
            // A contract chosen through search is also added to the favorites, so the
            // contract-name tap opens the picker next time.
            EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
            EsTradePointData.getInstance().setContract(contract);
            rebuildView();
          }
        } catch (ClassCastException e) {
        }

      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void quoteEvent(QuoteEvent event) {
    // Only quote action 32 refreshes the ladder's last price, and it re-centers when centering is
    // on.
    if (event.getAction() == 32) {
      if (mAdapter != null) {
        mAdapter.updateLastPrice();
        mAdapter.notifyDataSetChanged();
        scrollLastPrice();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TradeEvent event) {
    int action = event.getAction();
    String companyNo = event.getCompanyNo();
    String userNo = event.getUserNo();
    String accountNo = event.getAddressNo();
    //当前页面监听事件，切换账户后则不作响应
    if (!viewModel.isCurrentAccount(companyNo, userNo, accountNo)) {
      return;
    }
    // Only trade action 101 rebuilds the view, which refreshes the pending-order totals and the
    // ladder.
    if (action == 101) {
      rebuildView();
    }
  }
}
