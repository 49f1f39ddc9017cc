/*
 * Supplies the text for each wheel row from a list of any element type, and tells the wheel
 * whether to show the main-contract mark for a contract by scanning the list for option series
 * whose target contract number contains the given text.
 */
package com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.wheel.adapters;

import android.content.Context;

import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;

import java.util.List;

/***************************************************************************
 * <p><strong>Description:</strong> 数组滚轮适配器 </p>
 *                                 
 * <p><strong>Class Name:</strong>ArrayWheelAdapter </p>
 * 
 ****************************************************************************/
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index gives null rather than throwing. For example, index 5 on a
        // five-item list returns null. CharSequence items are returned as they are, so any styling
        // is kept; other items fall back to toString.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    /**
     * 是否展示主力合约标识
     */
    @Override
    public boolean getIsShowMainNotice(String contract){
        // The first item whose contract number contains the argument decides the result, so later
        // matches are never checked. The match is on a substring: "05" matches "AB2505". If no
        // item matches, or the list has no OptionSeries data, the result is false.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if(item instanceof CustomOptionData) {
                Object data = ((CustomOptionData) item).getData();
                if(data instanceof OptionSeries) {
                    OptionSeries optionSeries = (OptionSeries) data;
                    if(optionSeries.getTargetContract()!=null){
                        if(optionSeries.getTargetContract().getContractNo()!=null){
                            if (optionSeries.getTargetContract().getContractNo().contains(contract)) {
                                return optionSeries.getTargetContract().isMain();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getItemsCount() {
        // The list given to the constructor must be non-null, since it is read here and above
        // without a check.
        return items.size();
    }

}
