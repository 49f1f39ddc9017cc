// Stand-in for the MVVM base library's me.goldze.mvvmhabit.base.BaseFragment: binds the layout to a view model made by ViewModelProvider.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    private int viewModelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewDataBinding();
        initData();
        initViewObservable();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding() {
        viewModelId = initVariableId();
        Class<?> modelClass = BaseViewModel.viewModelClassOf(getClass(), BaseFragment.class);
        viewModel = (VM) new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get((Class<BaseViewModel>) modelClass);
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        getLifecycle().addObserver(viewModel);
        // The library's BaseFragment also observes the view model's other UI events, such as
        // dialogs and starting activities; this stub observes only finish.
        viewModel.mFinishEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (Boolean.TRUE.equals(finish) && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The library's onDestroyView also unregisters the view model from Messenger and calls its
        // removeRxBus before unbinding; this stub only unbinds.
        if (binding != null) {
            binding.unbind();
        }
    }

    /** The layout to bind. */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** The layout's variable id that receives the view model. */
    public abstract int initVariableId();

    /** On creation: read the fragment's arguments. */
    public void initParam() {
    }

    /** After the view is bound: fill it. */
    public void initData() {
    }

    /** After initData: watch the view model. */
    public void initViewObservable() {
    }
}
