/*
 * Tracks whether the app is in the foreground by counting started-but-not-stopped activities. The
 * constructor registers this object with the Application, so events flow as soon as it exists.
 * registerCallback must set the listener before the first activity starts, because both
 * transitions call it without a check.
 */
package com.seldalor.dlhm_base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.seldalor.common_utils.HmLogUtils;

/**
 * desc: 判断游戏前后台的生命周期工具
 */

public class GameActivityLife implements Application.ActivityLifecycleCallbacks {
  /**
   * Example with two activities: A starts (0→1, foreground reported), B starts (2), A stops (1), B
   * stops (0, background reported).
   */
  private int mForegoundCount = 0;
  private IApplicationLife mApplicationLife;
  private Application mContext;

  public GameActivityLife(Application application) {
    this.mContext = application;
    mContext.registerActivityLifecycleCallbacks(this);
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override public void onActivityStarted(Activity activity) {
    if (mForegoundCount == 0) {
      HmLogUtils.e("FrontAndBackManager \u8fdb\u5165\u524d\u53f0");
      mApplicationLife.onAppForeground();
    }
    mForegoundCount++;
  }

  @Override public void onActivityResumed(Activity activity) {

  }

  @Override public void onActivityPaused(Activity activity) {

  }

  @Override public void onActivityStopped(Activity activity) {
    mForegoundCount--;
    // Uses <= 0 rather than == 0, so a stop that drives the count negative still reports
    // background.
    if (mForegoundCount <= 0) {
      HmLogUtils.e("FrontAndBackManager \u8fdb\u5165\u540e\u53f0");
      mApplicationLife.onAppBackground();
    }
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override public void onActivityDestroyed(Activity activity) {

  }

  public interface IApplicationLife {
    void onAppForeground();

    void onAppBackground();
  }

  public void registerCallback(IApplicationLife applicationLife) {
    this.mApplicationLife = applicationLife;
  }
}
