/*
 * Lets the user pick a trading company from a list filtered by two toggles: Inland versus Outside,
 * and Real versus Vertical. The view model is shared with the host activity, so the current
 * company and the company lists come from, and go back to, the activity's other screens. Every
 * toggle change goes through selectItem, which updates the selection states and then refills the
 * company list and its letter index. Choosing a company stores it in the view model and returns to
 * the login input screen; the back button returns there without choosing.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.databinding.EsTradeLoginCompanyFragmentLayoutBinding;
import com.zenbenia.ui.trade.login.adapter.EsLoginCompanyLetterAdapter;
import com.zenbenia.ui.trade.login.adapter.EsLoginCompanyListAdapter;
import com.zenbenia.ui.trade.login.bean.EsTradeCompany;

import java.util.Set;

import me.goldze.mvvmhabit.bus.Messenger;

/**
 * 描述：选择公司界面
 */
public class EsLoginCompanyFragment extends Fragment implements View.OnTouchListener {
    private EsTradeLoginCompanyFragmentLayoutBinding mBinding;
    private EsTradeLoginViewModel mViewModel;

    private EsLoginCompanyListAdapter mCompanyListAdapter;
    private EsLoginCompanyLetterAdapter mLetterAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.es_trade_login_company_fragment_layout, null, false);
        if (getActivity() != null) {
            // A provider scoped to the activity hands the same EsTradeLoginViewModel to every user
            // of that activity, and that shared instance is how the chosen company reaches the
            // login screen.
            mViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(EsTradeLoginViewModel.class);
            mBinding.setViewModel(mViewModel);
        }
        initCompany();
        EsCareEngine.getInstance().addFragmentBuild(getActivity());
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toggles are restored from the company already chosen: isFor drives the Outside
        // toggle and isFirm drives the Real toggle. For example, a company with isFor true and
        // isFirm true selects Outside and Real and loads getCompanyList(true, true).
        EsTradeCompany company = mViewModel.getCurrentCompany();
        if (company != null) {
            selectItem(getActivity(), company.isFor(), company.isFirm());
        }
        mViewModel.setIsClickCompany(true);
        // Each return to this screen shows the list from its first row.
        mBinding.esLoginCompanyRecycler.scrollToPosition(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches that reach the root view are consumed by onTouch, so they do not pass through to
        // views lying under this fragment.
        view.setOnTouchListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Messenger.getDefault().unregister(mViewModel);
        if (null != mViewModel) {
            mViewModel.removeRxBus();
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (mBinding != null) {
            mBinding = null;
        }
    }

    /**
     * 初始化界面数据
     */
    private void initCompany() {
        Context context = getActivity();
        if (null == context) {
            return;
        }

        // The initial state is Inland plus Real, which matches the getCompanyList(false, true)
        // call in initCompanyData; change both together.
        mBinding.esTradeLoginCompanyInland.setSelected(true);
        mBinding.esTradeLoginCompanyOutside.setSelected(false);
        mBinding.esTradeLoginCompanyInland.setBackground(context.getDrawable(R.drawable.es_trade_login_company_pick_bg));
        mBinding.esTradeLoginCompanyInland.setOnClickListener(v -> {
            // Tapping the option that is already selected returns early, so the list is not
            // reloaded. The other axis keeps its value because it is read back from the views'
            // selected state.
            if (mBinding.esTradeLoginCompanyInland.isSelected()) {
                return;
            }
            selectItem(context, false, mBinding.esLoginCompanyRealText.isSelected());
        });
        mBinding.esTradeLoginCompanyOutside.setOnClickListener(v -> {
            if (mBinding.esTradeLoginCompanyOutside.isSelected()) {
                return;
            }
            selectItem(context, true, mBinding.esLoginCompanyRealText.isSelected());
        });
        mBinding.esTradeLoginCompanyBack.setOnClickListener(v -> {
            if (context instanceof EsTradeLoginActivity) {
                ((EsTradeLoginActivity) context).showFragment(EsTradeLoginActivity.ES_TRADE_LOGIN_INPUT_START);
            }
        });

        mBinding.esLoginCompanyRealText.setSelected(true);
        mBinding.esLoginCompanyRealIcon.setSelected(true);
        mBinding.esLoginCompanyRealLayout.setOnClickListener(v -> {
            if (mBinding.esLoginCompanyRealText.isSelected()) {
                return;
            }
            selectItem(context, mBinding.esTradeLoginCompanyOutside.isSelected(), true);
        });
        mBinding.esLoginCompanyVerticalText.setSelected(false);
        mBinding.esLoginCompanyVerticalIcon.setSelected(false);
        mBinding.esLoginCompanyVerticalLayout.setOnClickListener(v -> {
            if (mBinding.esLoginCompanyVerticalText.isSelected()) {
                return;
            }
            selectItem(context, mBinding.esTradeLoginCompanyOutside.isSelected(), false);
        });

        mBinding.esTradeLoginCompanyBack.setOnClickListener(v -> {
            if (context instanceof EsTradeLoginActivity) {
                ((EsTradeLoginActivity) context).showFragment(EsTradeLoginActivity.ES_TRADE_LOGIN_INPUT_START);
            }
        });

        // 初始化数据
        initCompanyData(context);
    }

    /**
     * The selected state of these views is the only record of the current filter; the click
     * handlers read it back to keep one axis while changing the other. Each axis is a pair kept
     * mutually exclusive here, and the list is reloaded afterwards.
     */
    private void selectItem(Context context, boolean isOverSea, boolean isRealEnv) {
        if (isOverSea) {
            mBinding.esTradeLoginCompanyInland.setSelected(false);
            mBinding.esTradeLoginCompanyInland.setBackground(null);
            mBinding.esTradeLoginCompanyOutside.setSelected(true);
            mBinding.esTradeLoginCompanyOutside.setBackground(context.getDrawable(R.drawable.es_trade_login_company_pick_bg));
        } else {
            mBinding.esTradeLoginCompanyInland.setSelected(true);
            mBinding.esTradeLoginCompanyInland.setBackground(context.getDrawable(R.drawable.es_trade_login_company_pick_bg));
            mBinding.esTradeLoginCompanyOutside.setSelected(false);
            mBinding.esTradeLoginCompanyOutside.setBackground(null);
        }

        if (isRealEnv) {
            mBinding.esLoginCompanyRealText.setSelected(true);
            mBinding.esLoginCompanyRealIcon.setSelected(true);
            mBinding.esLoginCompanyVerticalText.setSelected(false);
            mBinding.esLoginCompanyVerticalIcon.setSelected(false);
        } else {
            mBinding.esLoginCompanyRealText.setSelected(false);
            mBinding.esLoginCompanyRealIcon.setSelected(false);
            mBinding.esLoginCompanyVerticalText.setSelected(true);
            mBinding.esLoginCompanyVerticalIcon.setSelected(true);
        }

        updateCompanyList(isOverSea, isRealEnv);
    }

    /**
     * 更新公司列表
     */
    private void updateCompanyList(boolean isOverSea, boolean isRealEnv) {
        // The letter index is filled from the company adapter's title list, read only after the
        // new company set has been given to that adapter. Both adapters are then refreshed in
        // full.
        Set<EsTradeCompany> companyList = mViewModel.getCompanyList(isOverSea, isRealEnv);

        mCompanyListAdapter.setListData(companyList);
        mLetterAdapter.setListData(mCompanyListAdapter.getTitleList());

        mCompanyListAdapter.notifyDataSetChanged();
        mLetterAdapter.notifyDataSetChanged();
    }

    private void initCompanyData(Context context) {
        // 初始化公司列表
        mCompanyListAdapter = new EsLoginCompanyListAdapter(context);
        mBinding.esLoginCompanyRecycler.setAdapter(mCompanyListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Stacking from the end lays rows out from the bottom of the recycler.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.scrollToPositionWithOffset(mCompanyListAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        mBinding.esLoginCompanyRecycler.setLayoutManager(linearLayoutManager);

        Set<EsTradeCompany> companyList = mViewModel.getCompanyList(false, true);
        EsTradeCompany company = mViewModel.getCurrentCompany();
        if (company != null) {
            mCompanyListAdapter.setChosenCompany(company);
        }

        mCompanyListAdapter.setListData(companyList);
        mCompanyListAdapter.setListener(item -> {
            // The Real-or-Vertical flag stored with the pick comes from the Real text view's
            // selected state, not from the company item.
            mViewModel.setCurrentCompany(item, mBinding.esLoginCompanyRealText.isSelected());

            if (context instanceof EsTradeLoginActivity) {
                ((EsTradeLoginActivity) context).showFragment(EsTradeLoginActivity.ES_TRADE_LOGIN_INPUT_START);
            }
        });

        // 初始化索引表
        mLetterAdapter = new EsLoginCompanyLetterAdapter();
        mLetterAdapter.setListData(mCompanyListAdapter.getTitleList());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        mBinding.esLoginLetterRecycler.setLayoutManager(linearLayoutManager2);
        mBinding.esLoginLetterRecycler.setAdapter(mLetterAdapter);
        // Tapping an index entry scrolls the company list to the position the letter adapter
        // reports for it.
        mLetterAdapter.setListener(position -> mBinding.esLoginCompanyRecycler.scrollToPosition(position));
    }

    /**
     * 屏蔽点击事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
