/*
 * Base ViewModel that creates its model by reflection from its single type argument and owns three
 * LiveData streams that the base activity subscribes to for toasts and loading indicators.
 * Subclasses post to these streams and must release their own resources in onDestroy.
 */
package com.seldalor.bl_base.base.mvvm.vm;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.base.mvvm.observer.MutableLiveData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewModel<M extends BaseModel> {
    protected M mModel;
    protected MutableLiveData<String> showToastObserver;
    protected MutableLiveData<Object> showLoadingObserver;
    protected MutableLiveData<Object> closeLoadingObserver;
    protected static final int DEFAULT_SMS_CODE_COUNT_DOWN = 60;

    /**
     * 构造函数 创建Model对象
     */
    public BaseViewModel() {
        showToastObserver = new MutableLiveData<String>();
        showLoadingObserver = new MutableLiveData<Object>();
        closeLoadingObserver = new MutableLiveData<Object>();
        try {
            createModel();
        }catch (InstantiationException ie) {
            throw new RuntimeException(ie);
        }catch (IllegalAccessException ae) {
            throw new RuntimeException(ae);
        }
    }

    /**
     * The concrete subclass must extend BaseViewModel directly with a concrete model class that
     * has an accessible no-arg constructor; the constructor rethrows reflection failures as
     * RuntimeException.
     */
    private void createModel() throws InstantiationException, IllegalAccessException {
        /**
         * 1.getClass表示获取当前对象的class类型
         * 2.getGenericSuperclass 获取父类泛型的基类
         * 3.getActualTypeArguments获取泛型数组
         */
        ParameterizedType parameterizedType = (ParameterizedType)getClass().getGenericSuperclass();
        if(parameterizedType != null) {
            Type[] actualTypes = parameterizedType.getActualTypeArguments();
            // Index 0 is M, the only type parameter.
            mModel = (M)(((Class<?>)actualTypes[0]).newInstance());
        }
    }

    public MutableLiveData<Object> getCloseLoadingObserver() {
        return closeLoadingObserver;
    }

    public MutableLiveData<Object> getShowLoadingObserver() {
        return showLoadingObserver;
    }

    public MutableLiveData<String> getShowToastObserver() {
        return showToastObserver;
    }

    /**
     * 框架内统一 释放ViewModel资源
     */
    public abstract void onDestroy();
}
