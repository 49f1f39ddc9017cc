/*
 * A popup window that hosts an EsPeriodKeyboardView at full width, with a height set by dimension
 * x700, and closes when the user touches outside it. setListener forwards each confirmed period to
 * an OnConfirmPeriod. Every showWindow turns cover mode back on, so the first digit replaces any
 * text left from earlier.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.bean.kline.KLinePeriod;

public class EsPeriodKeyboardWindow extends EsBaseKeyboardWindow {

    private final EsPeriodKeyboardView mView;
    public EsPeriodKeyboardWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x700));
        mView = new EsPeriodKeyboardView(context);
        setView(context, mView);
        setContentView(mView);
        /** 点击外部消失*/
        setOutsideTouchable(true);
    }

    public void setListener(OnConfirmPeriod listener) {
        if (mView == null) {
            return;
        }
        mView.setPeriodListener(period -> {
            // A null listener is allowed; confirmed periods are then dropped.
            if (listener != null) {
                listener.periodBack(period);
            }
        });
    }

    public void setNeedCoverText(boolean needCoverText) {
        if (mView == null) {
            return;
        }

        mView.setNeedCoverText(needCoverText);
    }

    @Override
    public void showWindow() {
        super.showWindow();
        mView.setNeedCoverText(true);
    }

    public interface OnConfirmPeriod {
        void periodBack(KLinePeriod period);
    }

}
