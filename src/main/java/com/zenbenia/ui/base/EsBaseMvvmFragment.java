/*
 * Base data-binding fragment. It binds the view model through the generated viewModel variable and
 * reapplies the care-mode build to its host activity when the view is created and again whenever
 * visibility changes. On each visibility change it also syncs the screen keep-on flag with the
 * saved setting.
 */
package com.zenbenia.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.utils.EsSettingHelper;

import me.goldze.mvvmhabit.BR;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class EsBaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = super.onCreateView(inflater, viewGroup, bundle);

        EsCareEngine.getInstance().addFragmentBuild(getActivity());

        return rootView;
    }

    @Override
    public int initVariableId() {
        // BR.viewModel is the data-binding id of the layout variable named viewModel. Layouts
        // using this base must declare that variable.
        return BR.viewModel;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // This is repeated on every hide or show, so care styling and the keep-awake flag follow
        // setting changes made while the fragment was hidden.
        EsCareEngine.getInstance().addFragmentBuild(getActivity());

        if (EsSettingHelper.getSystemKeepAwake()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
