/*
 * Stand-in for the device's media decoder under Robolectric: every source the game opens plays
 * as a one second sound.
 */
package com.obvarel.wordsmaster.device;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowGameMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        // No file is decoded, unlike Android.
        addMediaInfo(dataSource, new MediaInfo());
        super.doSetDataSource(dataSource);
    }
}
