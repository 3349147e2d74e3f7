/*
 * Checks that SkillCounter's four counts start at 2, 2, 2 and 0, that each bump adds 5 and
 * incrementSkill4 adds 1, and that the values are stored per activity, so a second counter built
 * on it sees them.
 */
package com.garvonor;

import static org.junit.Assert.assertEquals;

import com.melbefen.littlethree.LittleThreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillCounterTest {
	@Test
	public void countsStartAtTheirDefaultsAndAreStored() {
		LittleThreeActivity activity = Robolectric.buildActivity(LittleThreeActivity.class).create().get();
		SkillCounter counter = new SkillCounter(activity);
		assertEquals(2, counter.getSkill1());
		assertEquals(2, counter.getSkill2());
		assertEquals(2, counter.getSkill3());
		assertEquals(0, counter.getSkill4());
		counter.bumpSkill1();
		counter.bumpSkill2();
		counter.bumpSkill3();
		counter.incrementSkill4();
		// A fresh counter reading 7, 7, 7 and 1 shows the bumps were written to storage, not only
		// held in the first object.
		SkillCounter reread = new SkillCounter(activity);
		assertEquals(7, reread.getSkill1());
		assertEquals(7, reread.getSkill2());
		assertEquals(7, reread.getSkill3());
		assertEquals(1, reread.getSkill4());
		counter.setSkill1(0);
		counter.setSkill2(4);
		counter.setSkill4(3);
		// reread was built before these sets, so its getters must read storage on each call; 0
		// plus one bump of 5 gives 5.
		counter.bumpSkill1();
		assertEquals(5, reread.getSkill1());
		assertEquals(4, reread.getSkill2());
		assertEquals(3, reread.getSkill4());
	}
}
