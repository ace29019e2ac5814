/*
 * A sample host activity that makes a player view its whole content, logs play, timeupdate and
 * pause events under one tag, and sets a stream source and starts playback while it is being
 * created. The lifecycle overrides pass resume, pause and destroy on to the view after the
 * superclass call.
 */
package com.valsafen.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.source.SourceDescription;

/** A host app's activity: a ValsaFenView as its content, a source, listeners for a few player events, play. */
public class ExampleActivity extends Activity {

    /**
     * Package-visible so the Robolectric start run can read the log entries under this tag.
     */
    static final String TAG = "ValsaFenExample";

    private ValsaFenView valsafenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        valsafenView = new ValsaFenView(this, new ValsaFenConfig.Builder().build());
        setContentView(valsafenView);

        Player player = valsafenView.getPlayer();
        player.addEventListener(PlayerEventTypes.PLAY, event -> Log.i(TAG, "play"));
        // Logs the position the event reports, e.g. "timeupdate at 1.5 s".
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, event -> Log.i(TAG, "timeupdate at " + event.getCurrentTime() + " s"));
        player.addEventListener(PlayerEventTypes.PAUSE, event -> Log.i(TAG, "pause"));
        player.setSource(SourceDescription.Builder.sourceDescription("https://cdn.example/stream.m3u8").build());
        player.play();
    }

    /**
     * Package-private accessor that the start run uses to wrap the view in a PlayerPage.
     */
    ValsaFenView getValsaFenView() {
        return valsafenView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        valsafenView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        valsafenView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        valsafenView.onDestroy();
    }
}
