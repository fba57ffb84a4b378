/*
 * Keeps one shared list of waiting statistic events behind the instance lock and sends them with
 * BHttpUtil. addEvent, registerAssemble and onStop all end in flush. flush takes the events out
 * under the lock, then builds and posts the request outside it, so no caller holds the lock during
 * network work. A null or empty URL makes every flush return at once, so events only pile up until
 * registerAssemble sets one.
 */
package com.seldalor.dlhm_statistic;

import android.app.Activity;
import android.text.TextUtils;

import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.base_api.statistic.IStatisticProvider;
import com.seldalor.base_api.statistic.StatisticEvent;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.SdkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The "statistic_assemble" service. Events wait in memory and go to the data server URL given by
 * registerAssemble as one batch: at once for an immediate event, otherwise when
 * {@link #BATCH_SIZE} are waiting or the activity stops. Events added before the URL is known
 * wait for it.
 */
public class StatisticProvider extends AbsBaseLifeCycle implements IStatisticProvider {

    /**
     * The tenth add sends all ten, because addEvent flushes once the size is at least 10, unless
     * an immediate event emptied the list sooner.
     */
    private static final int BATCH_SIZE = 10;

    private static final StatisticProvider sInstance = new StatisticProvider();

    /**
     * Read, added to and cleared only inside synchronized blocks on this instance.
     */
    private final List<StatisticEvent> mEvents = new ArrayList<>();
    private String mUploadUrl;

    private StatisticProvider() {
    }

    public static StatisticProvider getInstance() {
        return sInstance;
    }

    public void registerAssemble(String uploadUrl) {
        synchronized (this) {
            mUploadUrl = uploadUrl;
        }
        // Called after leaving the lock, because flush takes the lock itself; it sends whatever
        // waited for the URL.
        flush();
    }

    @Override
    public void addEvent(StatisticEvent event) {
        HmLogUtils.d("statistic event " + event.getEvent());
        boolean send;
        synchronized (this) {
            mEvents.add(event);
            send = event.isReportImmediate() || mEvents.size() >= BATCH_SIZE;
        }
        if (send) {
            flush();
        }
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        flush();
    }

    /**
     * Sends every waiting event in one request.
     */
    private void flush() {
        final List<StatisticEvent> batch;
        String url;
        synchronized (this) {
            if (TextUtils.isEmpty(mUploadUrl) || mEvents.isEmpty()) {
                return;
            }
            url = mUploadUrl;
            // Copied and cleared in one locked step, so an event added meanwhile waits for the
            // next flush and no event goes out twice. A failed send only logs, and the copied
            // batch is not put back.
            batch = new ArrayList<>(mEvents);
            mEvents.clear();
        }
        List<Map<String, Object>> events = new ArrayList<>();
        for (StatisticEvent event : batch) {
            Map<String, Object> item = new HashMap<>();
            item.put("event", event.getEvent());
            item.put("event_time", event.getTime());
            if (event.getExtra() != null) {
                item.put("extra", event.getExtra());
            }
            events.add(item);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("events", events);
        // user_id is left out when the SDK holds no user info.
        SdkUserInfo user = BaseSdkInfo.getInstance().getSdkUserInfo();
        if (user != null) {
            params.put("user_id", user.getUnion_user_id());
        }
        BHttpUtil.post(url, params, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                HmLogUtils.d("statistic sent " + batch.size());
            }

            @Override
            public void onFail(int code, String msg) {
                HmLogUtils.e("statistic send failed " + code + " " + msg);
            }
        });
    }
}
