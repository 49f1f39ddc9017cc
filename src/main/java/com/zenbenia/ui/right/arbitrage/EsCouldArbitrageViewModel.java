/*
 * Feeds the chosen-list view model with cloud arbitrage data. setData loads the selected cloud
 * contracts and flags an empty page. getNameWidth picks the name column width from the quote text
 * size. getHeaderWidth and getTitleList both walk the cloud arbitrage header settings, skip entry
 * 0 and hidden entries, and so return lists of the same length and order. Every shown column gets
 * the same width.
 */
package com.zenbenia.ui.right.arbitrage;

import android.app.Application;
import android.content.res.Resources;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.quote.chosen.EsChosenViewModel;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;

import java.util.ArrayList;
import java.util.List;

public class EsCouldArbitrageViewModel extends EsChosenViewModel
{
    public EsCouldArbitrageViewModel(Application application)
    {
        super(application);
        mContext = application;
    }

    @Override
    public void setData()
    {
        mContracts = EsCouldArbitrageUtil.getChooseCloudContract();
        // An empty list switches on the default page.
        showDefaultPage.set(mContracts.size() == 0);
    }

    @Override
    public int getNameWidth()
    {
        mTextSizeType = EsSettingApi.getQuoteTextSize();
        // Text sizes 1 to 4 each map to a width dimension. Any other value falls back to the same
        // width as size 2.
        return (int) (mTextSizeType == 1 ? mContext.getResources().getDimension(R.dimen.x345) :
                       mTextSizeType == 2 ? mContext.getResources().getDimension(R.dimen.x380) :
                               mTextSizeType == 3 ? mContext.getResources().getDimension(R.dimen.x418) : mTextSizeType == 4 ? mContext.getResources().getDimension(R.dimen.x460) :
                                       mContext.getResources().getDimension(R.dimen.x380));
    }

    @Override
    public List<Integer> getHeaderWidth()
    {
        List<Integer> list = new ArrayList<>();
        // If the screen width or the name width is 0, itemWidth stays 0 for every column.
        int widthScreen = Resources.getSystem().getDisplayMetrics().widthPixels;
        int frontWidth = getNameWidth();
        int itemWidth = 0;
        if (widthScreen != 0 && frontWidth != 0)
        {
            int textSizeType = EsSettingApi.getQuoteTextSize();
            // Sizes 3 and 4 split the remaining width into three columns, and other sizes into
            // four. For example, a 1080 px screen with a 380 px name column gives 700 / 4 = 175 px
            // each; the integer division rounds down.
            if (textSizeType == 3 || textSizeType == 4)
            {
                itemWidth = (widthScreen - frontWidth) / 3;
            }
            else
            {
                itemWidth = (widthScreen - frontWidth) / 4;
            }
        }

        List<EsMmkvBean> headerList = EsQuoteHeaderSettings.getInstance().getCloudArbitrageHeader();
        int len = headerList.size();
        // Skipping entry 0 here and in getTitleList keeps the widths and titles matched by index.
        for (int i = 1; i < len; i++)
        {
            if (!headerList.get(i).isShow())
            {
                continue;
            }
            list.add(itemWidth);
        }
        return list;
    }

    @Override
    public List<String> getTitleList()
    {
        List<String> list = new ArrayList<>();
        List<EsMmkvBean> headerList = EsQuoteHeaderSettings.getInstance().getCloudArbitrageHeader();
        int len = headerList.size();
        for (int i = 1; i < len; i++)
        {
            EsMmkvBean bean = headerList.get(i);
            if (!bean.isShow())
            {
                continue;
            }
            list.add(bean.getId());
        }

        return list;
    }
}
