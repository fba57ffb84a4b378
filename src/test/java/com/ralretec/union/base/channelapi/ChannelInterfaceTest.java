package com.ralretec.union.base.channelapi;

import static org.junit.Assert.assertTrue;

import com.bravevio.release1.GameActivity;
import com.seldalor.blsdk.BlSdkChannelAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelInterfaceTest {

    @Test
    public void theGameActivityGetsTheChannelTheManifestNames() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        ChannelInterface.sChannel = null;
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(ChannelInterface.sChannel instanceof BlSdkChannelAPI);
    }
}
