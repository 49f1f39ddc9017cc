// Stand-in for the MVVM base library's me.goldze.mvvmhabit.base.BaseViewModel: AndroidViewModel tied to its page's lifecycle.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleEventObserver {
    protected M model;
    /** Set to true when the view model asks its page to close; the page observes it. */
    final MutableLiveData<Boolean> mFinishEvent = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        this(application, null);
    }

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
    }

    /** Asks the page that shows this view model to finish. */
    public void finish() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mFinishEvent.setValue(true);
        } else {
            mFinishEvent.postValue(true);
        }
    }

    /** Drops the view model's bus subscriptions; the base view model holds none. */
    public void removeRxBus() {
    }

    /** The page's ON_CREATE. */
    public void onCreate() {
    }

    /** The page's ON_DESTROY. */
    public void onDestroy() {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    }

    /**
     * The view model class a page names as the second type argument of its base class
     * (Page extends EsBaseModelActivity<Binding, ViewModel>), or BaseViewModel when none does.
     */
    static Class<?> viewModelClassOf(Class<?> pageClass, Class<?> baseClass) {
        for (Class<?> c = pageClass; c != null && c != baseClass; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 1) {
                    Type arg = args[1] instanceof ParameterizedType ? ((ParameterizedType) args[1]).getRawType() : args[1];
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return BaseViewModel.class;
    }
}
