package com.seldalor.union.b_common.domain_config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.seldalor.union.b_common.common.AssetsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DomainConfigUtilTest {

    @Test
    public void hostsComeFromTheSettingsFileAndSurviveASecondInit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject file = new JSONObject(AssetsUtil.readAssetsFile(context, "sdk_domain_config.json"));
        DomainConfigUtil config = DomainConfigUtil.getInstance();
        config.init(context);
        // The union layer and the init module both call init.
        config.init(context);

        assertEquals(file.getString("authorize"), config.getAuthorize());
        assertEquals(file.getString("pay"), config.getPay());
        assertEquals(file.getString("m"), config.getM());
        assertEquals(file.getString("data"), config.getData());
        assertEquals(file.getString("game"), config.getGame());
        assertEquals(file.getString("elog"), config.getElog());
        assertEquals(file.getString("spirit"), config.getSpirit());
    }
}
