/*
 * Fetches a notice URL for a display place and shows it in a dialog. The one-argument
 * requestNotice finds the union user id (or "" when there is no user) and calls the three-argument
 * version. That version posts the request and turns an empty "content" into a failure. At the exit
 * place, any failure or rejected URL opens the exit dialog instead of a notice. At the login
 * place, a valid URL is also kept in mLoginNoticeUrl.
 */
package com.seldalor.bl_user.helper;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.UserModule;
import com.seldalor.bl_user.constants.NoticeTypeConstants;
import com.seldalor.bl_user.ui.dialog.ExitDialog;
import com.seldalor.bl_user.ui.dialog.NoticeDialog;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.SdkCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticeHelper {

    /**
     * Written only for the login place after a URL passes validation; a failed request leaves the
     * earlier value in place.
     */
    public static String mLoginNoticeUrl;
    public static void requestNotice(final int place) {
        UserModule userModule = (UserModule) ModuleApi.getModuleApi("user_api");
        SdkUserInfo userInfo = userModule.getSdkUserInfo();
        final IInitModule initModule = (IInitModule) ModuleApi.getModuleApi("init_api");

        // Without a user, the request goes out with an empty game_user_id.
        requestNotice(place, userInfo != null ? userInfo.getUnion_user_id() : "", new CommonCallback<String>() {
            @Override
            public void onSuccess(String url) {
                HmLogUtils.e("请求公告成功：" + url);
                // The URL must pass both checks; otherwise no notice is shown, and for place 3 the
                // exit dialog opens as on a failed request.
                if (!URLUtil.isValidUrl(url) || !Patterns.WEB_URL.matcher(url).matches()){
                    HmLogUtils.e("请求公告非法链接：" + url);
                    if (place == NoticeTypeConstants.NOTICE_EXIT_PLACE)
                        ExitDialog.actionStart(initModule.getMainActivity());
                    return;
                }
                if (place == NoticeTypeConstants.NOTICE_LOGIN_PLACE)
                    mLoginNoticeUrl = url;//保存登录公告链接
                NoticeDialog.actionStart(
                        initModule.getMainActivity(),
                        initModule.getMainActivity().getFragmentManager(),
                        place, url);
            }

            @Override
            public void onFailure(String errorMessage) {
                HmLogUtils.e("请求公告失败：" + errorMessage);
                // Only the exit place falls back to a dialog; other places just log the failure.
                if (place == NoticeTypeConstants.NOTICE_EXIT_PLACE) {
                    ExitDialog.actionStart(initModule.getMainActivity());
                }
            }
        });
    }

    /**
     * 调用平台公告接口
     * @param place
     * @param user_id
     * @param callback
     */
    public static void requestNotice(int place, String user_id, final CommonCallback<String> callback){
        Map<String, Object> params = new HashMap<>();
        // The place is sent twice, under "place" and "new_place", with "pf" fixed to "3".
        params.put("place",place);
        params.put("pf","3");
        params.put("new_place",place);
        params.put("game_user_id",user_id);
        BHttpUtil.post(UrlConstants.USER_URL.REQUEST_BULLETIN, params, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                String content = data.optString("content");
                // An empty or missing content field is reported as a failure, so onSuccess callers
                // only ever get non-empty strings.
                if (TextUtils.isEmpty(content))
                    callback.onFailure("链接为空");
                else
                    callback.onSuccess(content);
            }

            @Override
            public void onFail(int errorCode, String message) {
                callback.onFailure(message);
            }
        });
    }
}
