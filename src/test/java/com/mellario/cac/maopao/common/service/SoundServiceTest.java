/*
 * Checks where SoundService loads its sounds from, and that a repeated sound is played again
 * without a second load. It does this through a SoundPool shadow that logs each load by its offset
 * in the apk and each play by sound id. The test queues three plays, waits for two loads and three
 * plays to be logged, then compares the loads in order and the plays as a sorted list.
 */
package com.mellario.cac.maopao.common.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
// a plain Application: this test needs none of the game's start-up
@Config(application = Application.class, shadows = SoundServiceTest.LoggingSoundPool.class)
public class SoundServiceTest {

	/** Logs asset loads by their offset in the apk, and plays by sound id. */
	@Implements(SoundPool.class)
	public static class LoggingSoundPool extends ShadowSoundPool {
		/**
		 * A thread-safe list, because the play thread writes to it while the test thread polls its
		 * size; it is never cleared, so it holds only this single test's entries.
		 */
		static final List<String> log = new CopyOnWriteArrayList<String>();

		@Implementation
		protected int load(FileDescriptor fd, long offset, long length, int priority) {
			log.add("load " + offset);
			// The id follows the log size after the add: the first load is the first entry and
			// gets 101, and the second gets 102 when no play has been logged in between.
			return 100 + log.size();
		}

		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerIId) {
			log.add("play " + soundId);
			return 1;
		}
	}

	@Test
	public void voicesComeFromTheSpeakersFolderAndEffectsFromTheCommonOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(context, "Splash");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(top));

		SoundService sounds = SoundService.getInstance();
		sounds.init(new String[] { "1.ogg", "16_5.ogg" });
		sounds.playSound(context, "16_5.ogg", false);
		sounds.playSound(context, "100001.ogg", true);
		sounds.playSound(context, "16_5.ogg", false);
		// the play thread plays each queued item on its second turn
		for (int i = 0; i < 100 && LoggingSoundPool.log.size() < 5; i++) {
			Thread.sleep(20);
		}
		sounds.release();

		// the repeated voice comes from the pool without a second load
		List<String> plays = new ArrayList<String>(LoggingSoundPool.log.subList(2, LoggingSoundPool.log.size()));
		Collections.sort(plays);
		// The offsets identify the assets: the voice is loaded from sounds/female and the effect
		// from sounds, each only once.
		assertEquals(List.of("load " + offset(context, "sounds/female/16_5.ogg"),
				"load " + offset(context, "sounds/100001.ogg")), LoggingSoundPool.log.subList(0, 2));
		assertEquals(List.of("play 101", "play 101", "play 102"), plays);
	}

	private static long offset(Context context, String asset) throws Exception {
		return context.getAssets().openFd(asset).getStartOffset();
	}
}
