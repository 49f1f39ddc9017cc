/*
 * Base activity for settings screens made of repeated row layouts. Each row has its own id and
 * holds children with shared ids, such as item text, switch, choose icon, select text, title text
 * and title icon. getView caches lookups both by id and by parent view plus child id, so the many
 * small setters can fetch a row's child again cheaply. The caches are created in initWidget, so
 * subclasses must call super.initWidget before using any helper. The bottom popup methods store
 * their listener in a field and call it after writing the chosen label into the row.
 */
package com.zenbenia.ui.setting.trade;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.popup.EsBottomSelectPopupWindow;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EsCommonViewActivity extends EsBaseActivity {
    /**
     * Set to this in initWidget and used as the Intent context in setFirstIconListener.
     */
    protected Activity         mActivity;
    /**
     * Choice icons registered through setIconListener. setIconChecked hides all of them and then
     * shows one, which keeps the selection to a single row.
     */
    protected List<EsIconTextView> mIconCheckList = new ArrayList<>();
    /**
     * Second-level cache keyed by the parent row view. It is needed because the same child ids
     * repeat in every row.
     */
    private   Map<View, SparseArray<View>> viewMap;
    private              SparseArray<View> viewSparseArray;
    private              BottomPopUpWindowListener mListener;

    /**
     * On a cache miss the id is looked up with findViewById and stored. The unchecked cast means
     * asking for the wrong view type fails with ClassCastException in the caller.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The parent is resolved first through the single-id cache, then the child is looked up only
     * inside that parent. For example, getView(R.id.es_item_close, R.id.es_item_text) returns the
     * text of the close row, not the text of any other row.
     */
    public <T extends View> T getView(@IdRes int parentId, @IdRes int childId) {
        View parentView = getView(parentId);
        SparseArray<View> childViews = viewMap.get(parentView);
        if (childViews == null) {
            childViews = new SparseArray<>();
            viewMap.put(parentView, childViews);
        }

        View childView = childViews.get(childId);
        if (childView == null) {
            childView = parentView.findViewById(childId);
            childViews.put(childId, childView);
        }
        return (T) childView;

    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mActivity = this;
        viewSparseArray = new SparseArray<>();
        viewMap = new HashMap<>();
    }

    /**
     * One listener field is shared by both popup methods, so the popup shown most recently decides
     * which listener gets the next item click.
     */
    protected void setListener(BottomPopUpWindowListener listener) {
        mListener = listener;
    }

    protected void initToolbar(String title) {
        EsBaseToolBar searchToolBar = getView(R.id.es_toolbar);
        searchToolBar.setSimpleBack(title);
    }
    protected void setExplainText(@IdRes int id, String title){
        EsBadgeTextView esBadgeTextView=getView(id,R.id.es_item_text);
        esBadgeTextView.setText(title);
    }
    protected void setExplainTextColor(@IdRes int id,int color){
        EsBadgeTextView esBadgeTextView=getView(id,R.id.es_item_text);
        esBadgeTextView.setTextColor(color);
    }
    protected void setEsBadgeTextViewKey(@IdRes int id,String key){
        EsBadgeTextView esBadgeTextView=getView(id,R.id.es_item_text);
        esBadgeTextView.setKey(key);
    }
    protected void removeBafge(@IdRes int id){
        EsBadgeTextView esBadgeTextView=getView(id,R.id.es_item_text);
        esBadgeTextView.removeBadge();
    }

    protected EsClickSlideButton setSwitchView(@IdRes int id){
        return getView(id,R.id.es_item_switch);
    }

    /**
     * Widens the row's switch to the x500 dimension and returns it. The second getView returns the
     * same cached instance that was just resized.
     */
    protected EsClickSlideButton setLongSwitchView(@IdRes int id){
        View parentView=findViewById(id);
        EsClickSlideButton  clickSlideButton=getView(id,R.id.es_item_switch);
        ViewGroup.LayoutParams layoutParams=clickSlideButton.getLayoutParams();
        layoutParams.width=(int)parentView.getResources().getDimension(R.dimen.x500);
        clickSlideButton.setLayoutParams(layoutParams);
        return getView(id,R.id.es_item_switch);
    }

    /**
     * Registers the row's choose icon for exclusive selection and returns the whole row, so the
     * caller's click listener covers the full row.
     */
    protected View setIconListener(@IdRes int id){
        mIconCheckList.add((EsIconTextView) getView(id,R.id.es_item_choose));
        return getView(id);
    }

    /**
     * Hides every registered icon, then shows only the icon of this row.
     */
    protected void setIconChecked(@IdRes int id){
        if (null == mIconCheckList){
            return;
        }
        for (EsIconTextView icon : mIconCheckList){
            icon.setVisibility(View.INVISIBLE);
        }
        View parentView=getView(id,R.id.es_item_choose);
        parentView.setVisibility(View.VISIBLE);
    }

    protected void setArrowText(@IdRes int id,String title){
        TextView arrowTextView=getView(id,R.id.es_item_select_text);
        arrowTextView.setText(title);
    }

    protected void setArrowTextColor(@IdRes int id,int color){
        TextView arrowTextView=getView(id,R.id.es_item_select_text);
        arrowTextView.setTextColor(color);
    }

    protected void setArcTitleText(@IdRes int id,String title){
        TextView titleView=getView(id,R.id.es_title_text);
        titleView.setText(title);
    }

    /**
     * Marks a title as selected: its text and arc icon get the red theme colors through the skin
     * engine, and the icon is shown. The overload below takes caller-chosen colors instead.
     */
    protected void setArcTitleSelect(@IdRes int id){
        TextView titleView=getView(id,R.id.es_title_text);
        EsIconTextView titleIcon=getView(id,R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(titleView,R.color.es_theme_color_text_main_red);
        EsSkinEngine.getInstance().setTextColor(titleIcon,R.color.es_theme_color_icon_main_red);
        titleIcon.setVisibility(View.VISIBLE);
    }

    protected void setArcTitleSelect(@IdRes int id, int textColor, int iconColor){
        TextView titleView=getView(id,R.id.es_title_text);
        EsIconTextView titleIcon=getView(id,R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(titleView,textColor);
        EsSkinEngine.getInstance().setTextColor(titleIcon,iconColor);
        titleIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the title text gray and hides the arc icon. The icon's color is left unchanged.
     */
    protected void setArcTitleUnSelect(@IdRes int id){
        TextView titleView=getView(id,R.id.es_title_text);
        EsIconTextView titleIcon=getView(id,R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(titleView,R.color.es_theme_color_text_main_gray);
        titleIcon.setVisibility(View.INVISIBLE);
    }

    protected void setArcTitleUnSelect(@IdRes int id, int textColor){
        TextView titleView=getView(id,R.id.es_title_text);
        EsIconTextView titleIcon=getView(id,R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(titleView,textColor);
        titleIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Tapping the row's first icon opens cls with the given "type" extra and clears the row's
     * badge.
     */
    protected void setFirstIconListener(@IdRes int id, String type, final Class<?> cls){
        EsIconTextView firstIcon=getView(id,R.id.es_item_first_icon);
        firstIcon.setOnClickListener(v -> {
            Intent i = new Intent(mActivity, cls);
            i.putExtra("type", type);
            startActivity(i);
            removeBafge(id);
        });
    }

    protected EsIconTextView getFirstIcon(@IdRes int id){
        return getView(id,R.id.es_item_first_icon);
    }
    protected EsIconTextView getSecondIcon(@IdRes int id){
        return getView(id,R.id.es_item_second_icon);
    }

    /**
     * The index is the position of the picked item in the array that was shown.
     */
    interface BottomPopUpWindowListener {
        void onClick(String title, int index);
    }

    /**
     * The check argument is the index to preselect. The popup is shown over es_main_layout, and on
     * an item click it writes that item's label into the row's select text before notifying the
     * listener.
     */
    protected void showBottomPopupWindow(Activity activity, final int id, final String title,
                                         final String[] mItemList, int check, BottomPopUpWindowListener listener) {
        setListener(listener);
        EsBottomSelectPopupWindow.create(activity, mItemList.length)
                .setTitle(title)
                .addItemTitles(mItemList)
                .setSelectIndex(check)
                .bind()
                .setCallback(new EsBottomSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onDialogDismiss() {

                    }

                    @Override
                    public void onClickItem(int itemIndex) {
                        setArrowText(id, mItemList[itemIndex]);
                        if (null != mListener) {
                            mListener.onClick(title, itemIndex);
                        }
                    }
                })
                .show(getView(R.id.es_main_layout));
    }

    /**
     * Same flow as showBottomPopupWindow, except each item also shows a second line taken from
     * mLineList at the same index.
     */
    protected void showBottomDoubleLinePopupWindow(Activity activity, final int id, final String title,
                                                   final String[] mItemList, String[] mLineList, int check, BottomPopUpWindowListener listener) {
        setListener(listener);
        EsBottomSelectPopupWindow.create(activity, mItemList.length)
                .setTitle(title)
                .addTitlesAndContents(mItemList, mLineList)
                .setSelectIndex(check)
                .bind()
                .setCallback(new EsBottomSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onDialogDismiss() {

                    }

                    @Override
                    public void onClickItem(int itemIndex) {
                        setArrowText(id, mItemList[itemIndex]);
                        if (null != mListener) {
                            mListener.onClick(title, itemIndex);
                        }
                    }
                })
                .show(getView(R.id.es_main_layout));
    }

}
