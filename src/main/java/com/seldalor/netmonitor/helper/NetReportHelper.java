/*
 * Turns network failures into log records, posts them through BHttpUtil, and falls back to the
 * NetCacheDao cache. reportFailedRequest filters, reportNetInfo fills a record, and send posts it.
 * A new record that fails is added to the cache, while a replayed cached record is only ever
 * deleted, never added again. Cached records keep the url they were made with.
 */
package com.seldalor.netmonitor.helper;

import android.text.TextUtils;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.constants.NetworkConstants;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.BHttpCallback;
import com.seldalor.netmonitor.entity.ElogEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sends records to the log server. A record that fails to go is cached in net_cache, and
 * reportCacheInfo sends the cached ones again, dropping each one the server takes.
 */
public class NetReportHelper {
    /**
     * Must be set before reporting; reportNetInfo logs and drops new records while it is null or
     * empty.
     */
    public static String NET_REPORT_URL;
    /**
     * One id for this run of the app, put in every record and handed to pages (getTranceId).
     */
    public static String sTraceId = UUID.randomUUID().toString();

    private static final String LEVEL = "error";

    public static void reportNetInfo(String type, String subType, String desc) {
        if (TextUtils.isEmpty(NET_REPORT_URL)) {
            HmLogUtils.e("elog report url not set");
            return;
        }
        ElogEntity entity = new ElogEntity();
        entity.level = LEVEL;
        entity.type = type;
        entity.sub_type = subType;
        entity.desc = desc;
        // Wall clock in milliseconds as text; with url it is the key delete uses for a cached
        // record.
        entity.log_at = String.valueOf(System.currentTimeMillis());
        Map<String, Object> data = new HashMap<>();
        SdkUserInfo user = BaseSdkInfo.getInstance().getSdkUserInfo();
        // An empty user_id, not a missing key, when no user is known.
        data.put("user_id", user == null ? "" : user.getUnion_user_id());
        entity.data = data;
        entity.trace_id = sTraceId;
        entity.url = NET_REPORT_URL;
        send(entity, true);
    }

    /**
     * Reports a failed request as desc "<url> <reason>", unless the url holds one of the filter
     * entries or is the log server's own (a failing report must not report itself again).
     */
    public static void reportFailedRequest(String subType, String url, String reason, String[] filterUselessUrl) {
        // Reports go through BHttpUtil and so through the monitor's interceptor; without this
        // check a failing report would report itself again and again.
        if (url == null || url.equals(NET_REPORT_URL)) {
            return;
        }
        // The array must not be null; the intercept helpers pass an empty array when none was set.
        // Empty entries are ignored rather than matching every url.
        for (String filter : filterUselessUrl) {
            if (!TextUtils.isEmpty(filter) && url.contains(filter)) {
                return;
            }
        }
        reportNetInfo(LEVEL, subType, url + " " + reason);
    }

    public static void reportCacheInfo() {
        // Each record goes in its own request; a success deletes it, a failure leaves it for the
        // next call.
        List<ElogEntity> cached = NetCacheDao.getInstance().queryLast5Records();
        for (ElogEntity entity : cached) {
            send(entity, false);
        }
    }

    /**
     * Posts one record to its url. A new record is cached when it fails; a cached one is deleted
     * once the server takes it and otherwise stays.
     */
    private static void send(final ElogEntity entity, final boolean isNew) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", entity.level);
        params.put("type", entity.type);
        params.put("sub_type", entity.sub_type);
        params.put("desc", entity.desc);
        params.put("log_at", entity.log_at);
        params.put("data", entity.data);
        params.put("trace_id", entity.trace_id);
        // The three-argument post wraps the record in the signed public envelope and calls back on
        // the main thread.
        BHttpUtil.post(entity.url, params, new BHttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    // A body whose ret is not success, or that is not JSON, counts as a failure
                    // just like a transport error.
                    if (new JSONObject(result).optInt("ret") != NetworkConstants.Status.SUCCESS.getCode()) {
                        failed();
                        return;
                    }
                } catch (JSONException e) {
                    failed();
                    return;
                }
                if (!isNew) {
                    // Only a cached record is deleted; a new record was never stored, so its
                    // success needs nothing more.
                    NetCacheDao.getInstance().delete(entity.url, entity.log_at);
                }
            }

            @Override
            public void onFailure(int state, IOException e) {
                failed();
            }

            private void failed() {
                HmLogUtils.e("elog report fail: " + entity.type);
                if (isNew) {
                    NetCacheDao.getInstance().add(entity);
                }
            }
        });
    }
}
