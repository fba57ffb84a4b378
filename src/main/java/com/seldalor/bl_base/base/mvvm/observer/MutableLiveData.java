/*
 * Concrete LiveData for code outside this package, because LiveData's constructor is
 * package-private.
 */
package com.seldalor.bl_base.base.mvvm.observer;

public class MutableLiveData<T> extends LiveData<T> {

}
