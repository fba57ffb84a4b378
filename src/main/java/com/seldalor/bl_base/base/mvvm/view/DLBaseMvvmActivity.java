/*
 * Activity base that builds its ViewModel from the subclass's second type argument and then serves
 * as the Lifecycle for that ViewModel's LiveData streams. initialize, called from the parent's
 * onCreate, creates the ViewModel and the observer queue, runs the subclass's init, subscribes the
 * toast and loading streams, then calls initObserver. The resume, pause and destroy callbacks
 * record the state and push it to every registered wrapper; on destroy the queue is cleared and
 * the ViewModel's onDestroy runs.
 */
package com.seldalor.bl_base.base.mvvm.view;

import android.os.Bundle;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.base.mvvm.observer.Lifecycle;
import com.seldalor.bl_base.base.mvvm.observer.LifecycleObserver;
import com.seldalor.bl_base.base.mvvm.observer.Observer;
import com.seldalor.bl_base.base.mvvm.vm.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Queue;

/**
 * MVVM 架构抽象 view类
 * @param <M> Model 类型
 * @param <VM> ViewModel 类型
 */
public abstract class DLBaseMvvmActivity<M extends BaseModel, VM extends BaseViewModel<M>> extends DlhmBaseSdkActivity implements Lifecycle {
    protected VM mViewModel;
    /**
     * Null until the first onResume, so observers registered during initialize start with a null
     * state and receive values immediately.
     */
    private State mLifeState;
    private Queue<LifecycleObserver> mLifecycleObserverQueue;

    /**
     * view层初始化在这完成
     * @param savedInstanceState
     */
    @Override
    protected final void initialize(Bundle savedInstanceState) {
        try {
            createViewModel();
        }catch (InstantiationException ie) {
            throw new RuntimeException(ie);
        }catch (IllegalAccessException ae) {
            throw new RuntimeException(ae);
        }
        // Created before init and initCommonObserver because every observe call reaches
        // addLifecycleObserver, which offers into this queue.
        mLifecycleObserverQueue = new LinkedList<>();
        init(savedInstanceState); // 初始化关联View与ViewModel 并绑定监听器
        initCommonObserver();

    }

    /**
     * The concrete class's direct superclass must be parameterized with the VM type at index 1, or
     * the ParameterizedType cast or the Class cast fails; newInstance also needs an accessible
     * no-arg VM constructor.
     */
    protected void createViewModel() throws InstantiationException, IllegalAccessException  {
        /**
         * 1.getClass表示获取当前对象的class类型
         * 2.getGenericSuperclass 获取父类泛型的基类
         * 3.getActualTypeArguments获取泛型数组
         */
        ParameterizedType parameterizedType = (ParameterizedType)getClass().getGenericSuperclass();
        if(parameterizedType != null) {
            Type[] actualTypes = parameterizedType.getActualTypeArguments();
            // VM属于<M,VM>里的第二个参数。即索引为1
            mViewModel = (VM)(((Class<?>)actualTypes[1]).newInstance());
        }
    }

    /**
     * 初始化 弹Toast Loading等操作
     */
    private void initCommonObserver() {
        // 弹Toast事务处理
        mViewModel.getShowToastObserver().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(interceptToastEvent(s)) {

                }
            }
        });
        mViewModel.getShowLoadingObserver().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if(interceptShowLoadingEvent()) {

                }
            }
        });
        mViewModel.getCloseLoadingObserver().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if(interceptCloseLoadingEvent()) {

                }
            }
        });
        // Called after the common subscriptions, so the subclass's wrappers sit later in the
        // insertion-ordered queue and get each state after them.
        initObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeState = State.RESUME;
        // RESUME makes wrappers flush the values they buffered while paused, in arrival order.
        dispatchLifeState(mLifeState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeState = State.PAUSE;
        dispatchLifeState(mLifeState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeState = State.DESTROY;
        dispatchLifeState(mLifeState);
        // Called after dispatch, so every wrapper has already dropped its observer before the
        // ViewModel releases its resources.
        mViewModel.onDestroy();
    }

    @Override
    public void addLifecycleObserver(LifecycleObserver lifecycleObserver) {
        // Registrations after DESTROY are ignored, so observing a destroyed activity never
        // delivers anything.
        if(mLifeState == State.DESTROY) {
            return;
        }
        mLifecycleObserverQueue.offer(lifecycleObserver);
    }

    @Override
    public void dispatchLifeState(State state) {
        for(LifecycleObserver observer:mLifecycleObserverQueue) {
            observer.onStateChanged(state);
        }
        if(state == State.DESTROY) {
            // Cleared only after the loop, so the queue is not modified while it is being
            // iterated.
            mLifecycleObserverQueue.clear();
        }
    }

    @Override
    public State getCurrentState() {
        return mLifeState;
    }

    /**
     * 拦截展示toast事件 实现类按需返回
     * @param msg
     * @return
     */
    protected boolean interceptToastEvent(String msg) {
        return false;
    }

    /**
     * 拦截展示loading事件 实现类按需返回
     * @return
     */
    protected boolean interceptShowLoadingEvent() {
        return false;
    }

    /**
     * 拦截关闭loading事件 实现类按需返回
     * @return
     */
    protected boolean interceptCloseLoadingEvent() {
        return false;
    }

    /**
     * 子类在此实现初始化操作，包括view的findById和间接监听器的建立
     * @param savedInstanceState
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 初始化添加事件观察者
     * 构造关联于VM的监听对象，
     * 建立观察者与被观察者的关联
     */
    protected abstract void initObserver();
}
