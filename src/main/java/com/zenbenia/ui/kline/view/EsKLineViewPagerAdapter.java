/*
 * A ViewPager adapter over a list of page views that already exist. Each page object is the view
 * itself, so instantiateItem adds that view to the container, destroyItem removes the same view,
 * and isViewFromObject is an identity check.
 */
package com.zenbenia.ui.kline.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EsKLineViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public EsKLineViewPagerAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    /**
     * Gives direct access to a page view by position, whether or not the pager has attached it.
     */
    public View getView(int position) {
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
