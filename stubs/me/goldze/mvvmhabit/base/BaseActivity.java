// Stand-in for the MVVM base library's me.goldze.mvvmhabit.base.BaseActivity: binds the layout to a view model made by ViewModelProvider.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private int viewModelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initViewDataBinding(savedInstanceState);
        initData();
        initViewObservable();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        Class<?> modelClass = BaseViewModel.viewModelClassOf(getClass(), BaseActivity.class);
        viewModel = (VM) new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get((Class<BaseViewModel>) modelClass);
        if (binding != null) {
            binding.setVariable(viewModelId, viewModel);
            binding.setLifecycleOwner(this);
        }
        getLifecycle().addObserver(viewModel);
        viewModel.mFinishEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (Boolean.TRUE.equals(finish)) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    /** The layout to bind. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The layout's variable id that receives the view model. */
    public abstract int initVariableId();

    /** Before the layout is bound: read the page's arguments. */
    public void initParam() {
    }

    /** After binding: fill the page. */
    public void initData() {
    }

    /** After initData: watch the view model. */
    public void initViewObservable() {
    }
}
