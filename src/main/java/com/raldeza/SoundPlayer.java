/*
 * Loads 21 raw sounds into one SoundPool and plays them by small integer key. loadSounds must run
 * before play, since it creates both the pool and the map, and the activity's onCreate calls it
 * once. play does nothing while AnimatedView.soundOn is false.
 */
package com.raldeza;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.board.view.AnimatedView;
import com.melbefen.littlethree.R;

import java.util.HashMap;

/**
 * Sounds are keyed 1 to 21 in load order. play takes these keys, not resource ids.
 */
public final class SoundPlayer {

	SoundPool pool;

	HashMap sounds;

	public final void play(int id) {

		if (AnimatedView.soundOn) {

			// Plays once at full volume on both channels, at normal rate. An unloaded key gives
			// null, and the Integer cast then throws.
			pool.play((Integer) sounds.get(id), 1, 1, 0, 0, 1f);

		}

	}

	public final void loadSounds(Context context) {

		// At most 30 streams play at once.
		pool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap();

		sounds.put(1, pool.load(context, R.raw.clickbutton, 1));

		sounds.put(2, pool.load(context, R.raw.go, 1));

		sounds.put(3, pool.load(context, R.raw.move, 1));

		sounds.put(4, pool.load(context, R.raw.newrecord, 1));

		sounds.put(5, pool.load(context, R.raw.praise_1, 1));

		sounds.put(6, pool.load(context, R.raw.praise_2, 1));

		sounds.put(7, pool.load(context, R.raw.praise_3, 1));

		sounds.put(8, pool.load(context, R.raw.praise_4, 1));

		sounds.put(9, pool.load(context, R.raw.score_1, 1));

		sounds.put(10, pool.load(context, R.raw.score_2, 1));

		sounds.put(11, pool.load(context, R.raw.score_3, 1));

		sounds.put(12, pool.load(context, R.raw.score_4, 1));

		sounds.put(13, pool.load(context, R.raw.score_5, 1));

		sounds.put(14, pool.load(context, R.raw.score_6, 1));

		sounds.put(15, pool.load(context, R.raw.score_7, 1));

		sounds.put(16, pool.load(context, R.raw.score_8, 1));

		sounds.put(17, pool.load(context, R.raw.score_9, 1));

		sounds.put(18, pool.load(context, R.raw.skill_1, 1));

		sounds.put(19, pool.load(context, R.raw.skill_2, 1));

		sounds.put(20, pool.load(context, R.raw.skill_3, 1));

		sounds.put(21, pool.load(context, R.raw.soundlose, 1));

	}

}
