/*
 * Builds a title bar from an inflated layout with two left icon slots, three right icon slots, a
 * centred title and a multi-user icon. The slots are filled first from XML attributes and later
 * from setter calls. Icon clicks that go through onClick, and clicks on the title container, reach
 * one listener as the clicked view's id. After each layout pass the title's maximum width is
 * recomputed from the right icon group and reapplied through setTitle. When dots are enabled, two
 * badges sit on the first right icon: a message dot and a count of running strategy orders read
 * from the current login account's order data.
 */
package com.zenbenia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

/**
 * toolbar
 */
public class EsBaseToolBar extends RelativeLayout implements View.OnClickListener {

    protected TextView mTvTitle;//标题的控件
    protected EsIconTextView mLeftFirstEsIconTextView;//左边第一个Icon
    protected EsIconTextView mLeftSecondEsIconTextView;//左边第二个Icon
    private EsIconTextView[] mEsIconTextViews = new EsIconTextView[3];//右边最多可以定义的3个图标
    private EsIconTextView mIconMultiUserNo;//多用户

    /**
     * Set to -1 in init and kept until the first layout pass computes a real value; setTitle only
     * caps the title width while this is positive.
     */
    protected float mTitleMaxWidth;//存储标题的最大宽度

    /**
     * Nearest Activity found by unwrapping the construction context; when none is found it is
     * null, and the simple back button then does nothing.
     */
    private Activity mActivity;//页面容器

    /**
     * Container of the right icons; onLayout reserves twice its width out of the toolbar width, so
     * the title keeps clear of an equal amount of space on each side.
     */
    private LinearLayout mRightIcons;

    protected ToolbarClickListener mToolbarClickListener;//按钮点击监听事件
    private EsBadgeView mBadgeView;//小红点的消息提示按钮
    /**
     * Count badge for strategy orders; like mBadgeView it is created only in initBadgeView, so
     * both stay null when dots are disabled and the badge methods return early.
     */
    private EsBadgeView mBadgeViewNum;

    private String mTitle;//标题的文本内容
    private String mLeftFirstIconID;//左边第一个Icon
    private String mLeftSecondIconID;//左边第二个Icon
    private String mRightFirstIconId;//右边第一个Icon
    private String mRightSecondIconId;//右边第二个Icon
    private String mRightThirdIconId;//右边第三个Icon
    private boolean mIsMultiUser; //是否是多用户模式

    /**
     * Read from the showDot attribute (default true) before init runs, so it decides whether init
     * creates the badges at all.
     */
    private boolean mIsShowRot = true;


    // 构造函数
    public EsBaseToolBar(Context context) {
        this(context, null);
    }

    public EsBaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every attribute is read and the TypedArray recycled before init, because init and
     * initDefaultUI read these fields.
     */
    public EsBaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取主题中定义的自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EsBaseToolBar);

        mTitle = typedArray.getString(R.styleable.EsBaseToolBar_title);
        mLeftFirstIconID = typedArray.getString(R.styleable.EsBaseToolBar_leftFirstIcon);
        mLeftSecondIconID = typedArray.getString(R.styleable.EsBaseToolBar_leftSecondIcon);
        mRightFirstIconId = typedArray.getString(R.styleable.EsBaseToolBar_rifhtFirstIcon);
        mRightSecondIconId = typedArray.getString(R.styleable.EsBaseToolBar_rightSecondIcon);
        mRightThirdIconId = typedArray.getString(R.styleable.EsBaseToolBar_rightThirdIcon);
        mIsShowRot = typedArray.getBoolean(R.styleable.EsBaseToolBar_showDot, true);

        typedArray.recycle();

        init(context);
    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    public void setTitle(String title) {
        // A non-positive cap means no layout pass has measured the icons yet, so only the text is
        // set. Otherwise the TextView width becomes the smaller of the measured text width and the
        // cap: text of 300 px with a cap of 540 gives 300, and text of 700 px gives 540.
        if (mTitleMaxWidth > 0) {
            // Measures with a copy of the TextView's paint rather than the paint itself.
            Paint paint = new Paint(mTvTitle.getPaint());
            final float titleWidth = paint.measureText(title);

            if (titleWidth > mTitleMaxWidth) {
                mTvTitle.setWidth((int) mTitleMaxWidth);
            } else {
                mTvTitle.setWidth((int) titleWidth);
            }
        }
        mTvTitle.setText(title);
    }

    /**
     * 设置简单的返回页面按钮，直接调用Activity的finish函数
     *
     * @param title 标题内容
     */
    public void setSimpleBack(String title) {
        // The back icon finishes the hosting Activity directly rather than reporting to
        // mToolbarClickListener.
        setTitle(title);
        mLeftFirstEsIconTextView.setVisibility(VISIBLE);
        mLeftFirstEsIconTextView.setText(R.string.es_icon_toolbar_back);
        mLeftFirstEsIconTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Shows the first left icon and routes its clicks to onClick, which reports the view id to the
     * listener.
     */
    public void setLeftIcons(int iconResId) {
        mLeftFirstEsIconTextView.setVisibility(VISIBLE);
        mLeftFirstEsIconTextView.setText(iconResId);
        mLeftFirstEsIconTextView.setOnClickListener(this);
    }

    public void setLeftIcons(int[] iconResIds) {
        // An empty array changes nothing. One entry sets only the first icon, and the second icon
        // is set only when the array has exactly two entries; slots not touched keep their
        // previous state.
        if (iconResIds.length < 1)
            return;

        mLeftFirstEsIconTextView.setVisibility(VISIBLE);
        mLeftFirstEsIconTextView.setText(iconResIds[0]);
        mLeftFirstEsIconTextView.setOnClickListener(this);

        if (iconResIds.length == 2) {
            mLeftSecondEsIconTextView.setVisibility(VISIBLE);
            mLeftSecondEsIconTextView.setText(iconResIds[1]);
            mLeftSecondEsIconTextView.setOnClickListener(this);
        }
    }

    public void setLeftIconVisible(boolean firstVisible, boolean secondVisible) {
        mLeftFirstEsIconTextView.setVisibility(firstVisible ? VISIBLE : GONE);
        mLeftSecondEsIconTextView.setVisibility(secondVisible ? VISIBLE : GONE);
    }

    public void setRightIconVisible(boolean firstVisible, boolean secondVisible, boolean thirdVisible) {
        mEsIconTextViews[0].setVisibility(firstVisible ? VISIBLE : GONE);
        mEsIconTextViews[1].setVisibility(secondVisible ? VISIBLE : GONE);
        mEsIconTextViews[2].setVisibility(thirdVisible ? VISIBLE : GONE);
    }

    public void setRightIcons(int[] iconResIds) {
        // Walks all three slots: slot i takes entry i when there is one, otherwise it is cleared
        // and hidden. For {a, b}, slots 0 and 1 are filled and slot 2 is hidden; entries past the
        // third are ignored.
        for (int i = 0; i < mEsIconTextViews.length; i++) {
            final EsIconTextView iconTextView = mEsIconTextViews[i];

            if (i < iconResIds.length) {
                iconTextView.setOnClickListener(this);
                iconTextView.setText(iconResIds[i]);
                iconTextView.setVisibility(VISIBLE);
            } else {
                iconTextView.setText("");
                iconTextView.setVisibility(GONE);
            }
        }
    }

    public void exchangeRightIndexIcon(int index, int iconResId) {
        // Indices outside 0..2 are ignored; only the text changes, so visibility and click
        // handling stay as they were.
        if (index >= 0 && index < mEsIconTextViews.length) {
            mEsIconTextViews[index].setText(iconResId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The cap is the toolbar width minus twice the right icon group, minus the multi-user icon
        // while that mode is on. For example, 1080 − 2 × 240 = 600, and with a 60 px multi-user
        // icon the cap is 540.
        if (mRightIcons != null) {
            // 根据图标的宽度来重新计算TextView的最大宽度
            float maxWidth = getWidth() - 2 * mRightIcons.getWidth();

            if (mIsMultiUser) {
                maxWidth -= mIconMultiUserNo.getWidth();//多用户
            }

            // 如果计算出来的宽度与原来的不同,说明图标的大小发生了变化,要重新计算TextView的大小
            if (mTitleMaxWidth != maxWidth) {
                // Only a changed cap triggers a new measurement, so setTitle does not run on every
                // layout pass; the current text is reapplied so its width fits the new cap.
                mTitleMaxWidth = maxWidth;
                setTitle(mTvTitle.getText().toString());
            }
        }
    }

    @Override
    public void setBackgroundResource(int backgroundResId) {
        super.setBackgroundResource(backgroundResId);
    }

    /**
     * Returns early until initBadgeView has created both badges.
     */
    public void setMessageBadgeView(int visibility) {
        if (mBadgeViewNum == null || mBadgeView == null) {
            return;
        }

        // While the count badge is showing and an account is logged in, the dot is hidden whatever
        // visibility was asked for; otherwise the requested visibility is applied.
        if (mBadgeViewNum.getVisibility() == VISIBLE
                && EsLoginAccountData.getInstance().getCurrentAccount() != null) {
            mBadgeView.setVisibility(GONE);
        } else {
            mBadgeView.setVisibility(visibility);
        }
    }

    /**
     * A visibility of GONE only hides the count; any other value queries the strategy-order count.
     * messageVisibility is used only when that count is zero: VISIBLE shows the dot and any other
     * value hides it.
     */
    public void updateBadgeViewStrategyNum(int visibility, int messageVisibility) {
        if (mBadgeViewNum == null) {
            return;
        }

        if (visibility != GONE) {
            int condition = queryStrategyNum(); //获取条件单数量

            if (condition > 0) {
                // Default badge size, used for counts of 10 and above and for the 99+ label.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x70), getResources().getDimensionPixelSize(R.dimen.x58), Gravity.RIGHT | Gravity.TOP);
                // Counts above 100 show 99+. Counts from 10 to 100 show the number at the default
                // size, and 1 to 9 use the smaller size. For example, 7 gives a small badge
                // reading 7, 42 a default badge reading 42, and 150 gives 99+.
                if (condition > 100) {
                    mBadgeViewNum.setText("99+");
                } else {
                    if (condition < 10) {
                        layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x51), getResources().getDimensionPixelSize(R.dimen.x53), Gravity.RIGHT | Gravity.TOP);
                    }

                    mBadgeViewNum.setBadgeCount(condition);
                }

                mBadgeViewNum.setLayoutParams(layoutParams);
                mBadgeViewNum.setBadgeMargin(0, 5, 5, 0);
                mBadgeViewNum.setPadding(0, 0, 0, 0);

                // The count is shown only while the first right icon shows the settings icon text,
                // and the message dot is hidden in that case. With any other icon text the count
                // is hidden.
                if (getContext().getString(R.string.es_icon_toolbar_setting).equals(mEsIconTextViews[0].getText().toString())) {
                    if (mBadgeView.getVisibility() == VISIBLE) {
                        mBadgeView.setVisibility(GONE);
                    }

                    mBadgeViewNum.setVisibility(VISIBLE);
                } else {
                    mBadgeViewNum.setVisibility(GONE);
                }
            } else {
                // With no running strategy orders the count is hidden, and the message dot follows
                // messageVisibility through setMessageBadgeView.
                mBadgeViewNum.setVisibility(GONE);
                if (messageVisibility == VISIBLE) {
                    setMessageBadgeView(VISIBLE);
                } else {
                    setMessageBadgeView(GONE);
                }
            }
        } else {
            mBadgeViewNum.setVisibility(GONE);
        }
    }

    /**
     * 获取条件单的数量
     */
    protected int queryStrategyNum() {
        // Without a current account the result is 0 and no order data is read.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        int num = 0;
        //要判断当前是否登陆
        if (account != null) {
            // Counts the account's orders whose strategy type is in one of the two groups below
            // and whose state passes that group's check; null entries are skipped.
            final List<OrderData> datas = EsDataApi.getOrderData(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), true, "");

            for (OrderData data : datas) {
                if (data == null) {
                    continue;
                }

                final char strategyType = data.getStrategyType();
                final char orderState = data.getOrderState();
                boolean flag = false;

                // Types in the first group are tested with judgeStopLpState and those in the
                // second with judgeConditionState; any other type is never counted.
                switch (strategyType) {
                    case 'L':
                    case 'O':
                    case 'P':
                    case 'B':
                    case 'F':
                    case 'S':
                    case 'T':
                    case 'U':
                        if (judgeStopLpState(orderState)) {
                            flag = true;
                        }
                        break;
                    case 'A':
                    case 'C':
                    case 'D':
                    case 'E':
                        if (judgeConditionState(orderState)) {
                            flag = true;
                        }
                        break;
                    default:
                        break;
                }

                if (flag) {
                    num++;
                }
            }

        }
        return num;
    }

    // 判断单子是否仍在运行中
    protected boolean judgeStopLpState(char orderStat) {
        // A state counts as running when it is none of the listed characters and not the zero
        // char. This check excludes 'N' and 'S' as well, which judgeConditionState does not.
        return orderStat != 'H' &&
                orderStat != 'M' &&
                orderStat != 'B' &&
                orderStat != '9' &&
                orderStat != 'F' &&
                orderStat != 'N' &&
                orderStat != 'S' &&
                orderStat != 0;
    }


    /**
     * Shows or hides the multi-user icon and stores the flag that onLayout reads, so from the next
     * layout pass the title cap also gives up that icon's width.
     */
    public void ShowIconMultiUserNo(boolean isMultiUser) {

        mIsMultiUser = isMultiUser;

        if (isMultiUser) {
            mIconMultiUserNo.setVisibility(VISIBLE);
        } else {
            mIconMultiUserNo.setVisibility(GONE);
        }

    }

    /**
     * 控件初始化,包括属性、图标等
     *
     * @param context 父容器
     */
    protected void init(Context context) {
        // The layout is inflated before any findViewById. The page container is looked up
        // through any context wrappers and stays null when there is none.
        LayoutInflater.from(context).inflate(R.layout.es_base_toolbar_view, this);

        // Inside init the local mTitle is the title container, which hides the String field of the
        // same name; initDefaultUI later reads the String field.
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        LinearLayout mTitle = (LinearLayout) findViewById(R.id.toolbar_ll_title);
        mIconMultiUserNo = (EsIconTextView) findViewById(R.id.toolbar_multi_userNo);
        // Clicks on the title container also reach onClick and are reported with the container's
        // id.
        mTitle.setOnClickListener(this);

        mLeftFirstEsIconTextView = (EsIconTextView) findViewById(R.id.toolbar_left_first);
        mLeftSecondEsIconTextView = (EsIconTextView) findViewById(R.id.toolbar_left_second);
        mEsIconTextViews[0] = (EsIconTextView) findViewById(R.id.toolbar_right_first);
        mEsIconTextViews[1] = (EsIconTextView) findViewById(R.id.toolbar_right_second);
        mEsIconTextViews[2] = (EsIconTextView) findViewById(R.id.toolbar_right_third);

        mRightIcons = (LinearLayout) findViewById(R.id.toolbar_right_icons);
        mActivity = findActivity(context);
        // -1 marks the cap as unknown, so setTitle leaves the width alone until onLayout computes
        // it.
        mTitleMaxWidth = -1;

        // The badges attach to the first right icon. Because this runs before initDefaultUI, that
        // icon has not yet received its attribute text when the first badge state is worked out.
        if (mIsShowRot) {
            initBadgeView(mEsIconTextViews[0], context);
        }
        initDefaultUI();
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; a context that is not a wrapper
        // ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initDefaultUI() {
        // Each attribute that is non-null and non-empty shows its slot with that text and sends
        // its clicks to onClick; otherwise the slot is hidden.
        if (mTitle != null && !mTitle.isEmpty())
            mTvTitle.setText(mTitle);

        if (mLeftFirstIconID != null && !mLeftFirstIconID.isEmpty()) {
            mLeftFirstEsIconTextView.setVisibility(VISIBLE);
            mLeftFirstEsIconTextView.setText(mLeftFirstIconID);
            mLeftFirstEsIconTextView.setOnClickListener(this);
        } else {
            mLeftFirstEsIconTextView.setVisibility(GONE);
        }

        if (mLeftSecondIconID != null && !mLeftSecondIconID.isEmpty()) {
            mLeftSecondEsIconTextView.setVisibility(VISIBLE);
            mLeftSecondEsIconTextView.setText(mLeftSecondIconID);
            mLeftSecondEsIconTextView.setOnClickListener(this);
        } else {
            mLeftSecondEsIconTextView.setVisibility(GONE);
        }

        if (mRightFirstIconId != null && !mRightFirstIconId.isEmpty()) {
            mEsIconTextViews[0].setVisibility(VISIBLE);
            mEsIconTextViews[0].setText(mRightFirstIconId);
            mEsIconTextViews[0].setOnClickListener(this);
        } else {
            mEsIconTextViews[0].setVisibility(GONE);
        }

        if (mRightSecondIconId != null && !mRightSecondIconId.isEmpty()) {
            mEsIconTextViews[1].setVisibility(VISIBLE);
            mEsIconTextViews[1].setText(mRightSecondIconId);
            mEsIconTextViews[1].setOnClickListener(this);
        } else {
            mEsIconTextViews[1].setVisibility(GONE);
        }

        if (mRightThirdIconId != null && !mRightThirdIconId.isEmpty()) {
            mEsIconTextViews[2].setVisibility(VISIBLE);
            mEsIconTextViews[2].setText(mRightThirdIconId);
            mEsIconTextViews[2].setOnClickListener(this);
        } else {
            mEsIconTextViews[2].setVisibility(GONE);
        }

        // These calls set the left and right visibilities again, now based only on whether each
        // attribute was given, so they decide the final visibility.
        setLeftIconVisible(mLeftFirstIconID != null, mLeftSecondIconID != null);
        setRightIconVisible(mRightFirstIconId != null, mRightSecondIconId != null, mRightThirdIconId != null);
    }

    /**
     * 回调的参数是View的id
     */
    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set. The listener receives the view id, so
        // callers tell icons apart by their layout ids.
        if (mToolbarClickListener != null) {
            mToolbarClickListener.onClick(v.getId());
        }
    }

    /**
     * set  ToolbarClickListener
     *
     * @param toolbarClickListener 需要继承ToolbarClickListener这个接口，方便统一标准
     */
    public void setToolbarClickListener(ToolbarClickListener toolbarClickListener) {
        mToolbarClickListener = toolbarClickListener;
    }

    /**
     * Builds two badges on the given view, a small message dot and a count badge. Both are then
     * brought to their first state by the two calls at the end.
     */
    public void initBadgeView(EsIconTextView iconTextView, Context context) {
        // With the target stored in slot 0, the right-icon setters and the settings-icon check in
        // updateBadgeViewStrategyNum act on this view.
        mEsIconTextViews[0] = iconTextView;
        mBadgeView = new EsBadgeView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.x20), Gravity.RIGHT | Gravity.TOP);
        mBadgeView.setTargetView(iconTextView);
        mBadgeView.setLayoutParams(layoutParams);
        mBadgeView.setHideOnNull(false);
        mBadgeView.setBackground(10, EsSkinEngine.getInstance().getColor(R.color.es_badge_view_message_notice));
        mBadgeView.setBadgeMargin(5);

        // The count badge gets its layout params later in updateBadgeViewStrategyNum, where the
        // size depends on the count.
        mBadgeViewNum = new EsBadgeView(context);

        mBadgeViewNum.setTargetView(iconTextView);

        mBadgeViewNum.setHideOnNull(false);
        mBadgeViewNum.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_badgeview_num));
        mBadgeViewNum.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));

        //初始化角标状态
        updateBadgeViewStrategyNum(VISIBLE, GONE);
        setMessageBadgeView(GONE);
    }

    // 判断条件单是否仍在运行中
    private boolean judgeConditionState(char orderStat) {
        // Same test as judgeStopLpState, except that 'N' and 'S' count as running here.
        return orderStat != 'H' &&
                orderStat != 'M' &&
                orderStat != 'B' &&
                orderStat != '9' &&
                orderStat != 'F' &&
                orderStat != 0;
    }

    //自定义的回调接口，便于复写
    public interface ToolbarClickListener {

        /**
         * 点击事件的回调
         */
        void onClick(int id);
    }

}
