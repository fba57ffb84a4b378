/*
 * Game activity that registers itself with Utils when created and forwards every lifecycle,
 * activity-result and permission-result callback to ChannelInterface. ChannelInterface passes them
 * on only once the game has initialised the channel. Each override calls super first, so the
 * platform's own handling runs before the channel's.
 */
package com.bravevio.release1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mm.utils.Utils;
import com.ralretec.union.base.channelapi.ChannelInterface;

/**
 * The game activity (the engine's activity): connects the script bridge and hands its lifecycle
 * to the union framework.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.SetCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChannelInterface.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelInterface.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelInterface.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike the other forwards, ChannelInterface.onDestroy does not require an initialised
        // channel, so the channel receives it even when the game never called init.
        ChannelInterface.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode pass through unchanged; the channel tells its own requests
        // apart by requestCode.
        ChannelInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelInterface.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
