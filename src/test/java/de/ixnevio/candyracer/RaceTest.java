/*
 * Drives races with real touches and timings, and checks the end screens, the stored progress and
 * where each end-screen button leads. The timings follow from the race's numbers. Holding from
 * rest covers 200 px in the first second and 400 px in each second after it, letting go stops the
 * car in 1 s and 200 px, and level 1 of world 1 is 3000 px with 23 s.
 */
package de.ixnevio.candyracer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import android.content.Intent;
import de.ixnevio.candyracer.CandyRacerActivity.gameState;

/** The level menu, the race and the screens at its end. */
public class RaceTest extends GameTest {

	private Race race() {
		return (Race) activity.mScene.getChildScene();
	}

	/** The screen that ended the race, or null while it runs. */
	private OnScreenMenu endScreen() {
		// The cast holds only while a race is mScene's child scene.
		return (OnScreenMenu) race().getChildScene();
	}

	/** Holds the screen for holdSeconds every holdSeconds + pauseSeconds until the race ends. */
	private void driveInBursts(double holdSeconds, double pauseSeconds) {
		// Checks only after each pause, so the last pause also runs after the end.
		while (endScreen() == null) {
			hold(holdSeconds);
			idle(pauseSeconds);
		}
	}

	private String openedLink() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void unlockedLevelStartsItsRaceAndLockedLevelDoesNothing() {
		openLevelMenu();
		// Level 2 is locked at a fresh start, so its tap does nothing.
		tapLevel(2);
		assertEquals(gameState.LEVELMENU, activity.GAMESTATE);
		tapLevel(1);
		assertEquals(gameState.RACE, activity.GAMESTATE);
		assertEquals(0, activity.currLevel);
		assertEquals(new Level(0, 0).time, activity.time);
	}

	@Test
	public void holdingDrivesToTheFinishAndLettingGoStopsTheCar() {
		openLevelMenu();
		tapLevel(1);
		// The car is at about 600 px after 2 s. The release then brakes for 1 s, so after 1.2 s
		// the car has stopped, and the next second leaves it in place without reaching the 3 s
		// standstill end.
		hold(2);
		idle(1.2);
		float stopped = race().car.getX();
		idle(1);
		assertEquals(stopped, race().car.getX(), 0);
		assertNull(endScreen());
		// From about 800 px, 1 s of acceleration and 5 s at full speed reach 3000 px.
		hold(10);
		assertNotNull(endScreen());
		assertTrue(texts().contains("TIME LEFT: "));
		assertTrue(activity.time < activity.level.time);
	}

	@Test
	public void goldRunIsSavedAndUnlocksTheNextLevel() {
		openLevelMenu();
		tapLevel(1);
		// From rest the car finishes after about 8 s, leaving 15 s, which is the gold mark.
		hold(9);
		List<String> texts = texts();
		assertTrue(texts.contains("GOLDEN CANDY!"));
		assertTrue(texts.contains("NEW RECORD!"));
		assertEquals(3, activity.getMedal(1, 1));
		assertEquals(String.valueOf(activity.levelStars), activity.getScore(1, 1));
		assertEquals("true", activity.isLevelUnLocked(2, 1));

		// The end screen's side buttons open their links through openBrowser; the comment link is
		// built in onCreate from the package name.
		tap(758, 308);
		assertEquals("https://www.facebook.com/example", openedLink());
		tap(758, 382);
		assertEquals("market://details?id=de.ixnevio.candyracer_free", openedLink());
		tap(758, 244);
		assertEquals("market://details?id=com.example.fullversion", openedLink());

		// Next, tapped twice in one frame: level 2's race, with an empty HUD but for its time.
		press(480, 395);
		tap(480, 395);
		assertEquals(gameState.RACE, activity.GAMESTATE);
		assertEquals(1, activity.currLevel);
		assertEquals(1, activity.FPShud.getChildCount());
	}

	@Test
	public void slowRunEarnsNoCandyAndUnlocksNothing() {
		openLevelMenu();
		tapLevel(1);
		// Each cycle of 1 s held and 1.75 s paused gains 400 px. 3000 px take until about 20 s,
		// leaving 3 s, under the bronze mark of 5.
		driveInBursts(1, 1.75);
		idle(1);
		List<String> texts = texts();
		assertTrue(texts.contains("NO CANDY THIS TIME..."));
		assertTrue(texts.contains("YOU NEED A CANDY\nTO UNLOCK\nTHE NEXT LEVEL."));
		assertEquals(0, activity.getMedal(1, 1));
		assertEquals("false", activity.isLevelUnLocked(2, 1));
		// Without a candy, Next starts the same level again.
		tap(480, 395);
		assertEquals(gameState.RACE, activity.GAMESTATE);
		assertEquals(0, activity.currLevel);
	}

	@Test
	public void silverRunKeepsStoredGoldAndButtonsLeaveTheLevel() {
		openLevelMenu();
		activity.setMedal(1, 1, 3);
		activity.setScore(1, 1, "20");
		tapLevel(1);
		// At 4 s the car is at about 1400 px, and the pause adds 200 while it brakes. The final
		// hold reaches 3000 px at about 10 s, leaving 13 s: silver, below the stored gold.
		hold(4);
		idle(2);
		hold(7);
		assertTrue(texts().contains("SILVER CANDY!"));
		assertTrue(texts().contains("BEST: 20"));
		assertEquals(3, activity.getMedal(1, 1));
		// The lower run leaves the stored medal and record as they were.
		assertEquals("20", activity.getScore(1, 1));

		// Reset: the same level from the start.
		tap(380, 395);
		assertEquals(gameState.RACE, activity.GAMESTATE);
		assertEquals(0, activity.currLevel);
		assertNull(endScreen());
		assertEquals(activity.level.time, activity.time);
		hold(9);
		// Menu: the level menu, the HUD cleared.
		tap(280, 395);
		assertEquals(gameState.LEVELMENU, activity.GAMESTATE);
		assertEquals(0, activity.FPShud.getChildCount());
	}

	@Test
	public void timeOutAndTooSlowShowTheirScreens() {
		openLevelMenu();
		tapLevel(1);
		// Cycles of 0.5 s held and 1.5 s paused gain only 100 px per 2 s and stand still for 1 s
		// each. That is short of both the finish and the 3 s standstill end, so the clock runs
		// out.
		driveInBursts(0.5, 1.5);
		assertTrue(texts().contains("TIME OUT!"));
		assertEquals(0, activity.time);
		tap(445, 395);
		assertEquals(gameState.RACE, activity.GAMESTATE);
		assertNull(endScreen());

		// The new race's standstill count starts at once, so 3.1 s without a touch ends it.
		idle(3.1);
		assertTrue(texts().contains("TOO SLOW!"));
		assertFalse(texts().contains("TIME OUT!"));
		tap(345, 395);
		assertEquals(gameState.LEVELMENU, activity.GAMESTATE);
	}

	@Test
	public void lastLevelOfWorldLeadsToWorldEnd() {
		start();
		activity.unLockLevel(20, 1, "true");
		tap(400, 360);
		tap(160, 260);
		tapLevel(20);
		assertEquals(19, activity.currLevel);
		// World 0, level 19 is 6800 px with 33 s. The car finishes after about 17.5 s with 16 s
		// left, which is gold.
		hold(19);
		assertTrue(texts().contains("GOLDEN CANDY!"));
		// Gold on the last level unlocks world 2's first level.
		assertEquals("true", activity.isLevelUnLocked(1, 2));

		// Next, tapped twice within its 0.4 s bounce: one world-end screen.
		press(480, 395);
		idle(0.2);
		tap(480, 395);
		assertEquals(1, Collections.frequency(texts(), "CONGRATULATIONS!"));
		assertFalse(texts().contains("GOLDEN CANDY!"));
		// Two presses within one frame open only one link.
		press(432, 382);
		tap(432, 382);
		assertEquals("market://details?id=com.example.fullversion", openedLink());
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(345, 395);
		assertEquals(gameState.WORLDMENU, activity.GAMESTATE);
		assertEquals(0, activity.FPShud.getChildCount());
		// The free version keeps world 2 locked.
		tap(400, 260);
		assertEquals(gameState.WORLDMENU, activity.GAMESTATE);
	}
}
