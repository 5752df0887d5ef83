/*
 * Checks start-up, the main menu and the world menu through real taps, and checks the progress
 * calls against what is stored, including across a new activity.
 */
package de.ixnevio.candyracer;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.junit.Test;

import de.ixnevio.candyracer.CandyRacerActivity.gameState;

/** The start, the main menu, the world menu and the progress. */
public class MenuTest extends GameTest {

	@Test
	public void startShowsSplashThenMainMenuWithMusic() throws Exception {
		start();
		assertEquals(gameState.MAINMENU, activity.GAMESTATE);
		Entity splash = activity.mScene.getChildByIndex(0);
		assertTrue(splash instanceof Splash);
		// The splash stays mScene's first child, only hidden.
		assertFalse(splash.isVisible());
		assertTrue(activity.mMusic.isPlaying());
	}

	@Test
	public void playButtonOpensWorldMenuWithMusicPausedAndRewound() throws Exception {
		start();
		activity.mMusic.seekTo(1500);
		tap(400, 360);
		assertEquals(gameState.WORLDMENU, activity.GAMESTATE);
		assertTrue(activity.mScene.getChildScene() instanceof WorldSelector);
		assertFalse(activity.mMusic.isPlaying());
		// The rewind is read from the field mPosition by reflection.
		Field position = Music.class.getDeclaredField("mPosition");
		position.setAccessible(true);
		assertEquals(0, position.getInt(activity.mMusic));
		assertEquals(android.view.View.VISIBLE, CandyRacerActivity.adView.getVisibility());
	}

	@Test
	public void worldMenuCountsCandiesAndOnlyWorldOneOpens() {
		start();
		// Gold is counted only at 3, over all worlds; a world's medals count any medal.
		activity.setMedal(1, 1, 3);
		activity.setMedal(2, 1, 2);
		activity.setMedal(3, 1, 1);
		activity.setMedal(1, 2, 3);
		activity.unLockLevel(1, 2, "true");
		tap(400, 360);
		// Gold counts 2 over both worlds, and world 1 has 3 of its 20 levels with a medal.
		assertTrue(texts().containsAll(java.util.Arrays.asList("GOLDEN CANDYS: ", "2", "3/20", "Full version only")));

		// Unlocking world 2's first level is not enough to open world 2 here.
		tap(400, 260);
		assertEquals(gameState.WORLDMENU, activity.GAMESTATE);
		tap(160, 260);
		assertEquals(gameState.LEVELMENU, activity.GAMESTATE);
		// World 1's button leaves the zero-based currWorld at 0.
		assertEquals(0, activity.currWorld);
		assertTrue(activity.mScene.getChildScene() instanceof LevelSelector);
	}

	@Test
	public void progressSurvivesANewActivity() {
		start();
		activity.setMedal(4, 1, 2);
		activity.setScore(4, 1, "12");
		activity.unLockLevel(5, 1, "true");
		activity.finish();

		// A second start builds a new activity with its own MyDatabase, so the values have to come
		// back from storage.
		start();
		assertEquals(2, activity.getMedal(4, 1));
		assertEquals("12", activity.getScore(4, 1));
		assertEquals("true", activity.isLevelUnLocked(5, 1));
		// Level 6 was never unlocked.
		assertEquals("false", activity.isLevelUnLocked(6, 1));
	}

	@Test
	public void updateMenuShowsSummedRecords() {
		start();
		activity.setScore(1, 1, "12");
		activity.setScore(2, 1, "7");
		activity.setScore(1, 2, "5");
		tap(400, 360);
		((WorldSelector) activity.mScene.getChildScene()).updateMenu();
		// updateMenu refreshes the totals after the world menu was built: 12 + 7 = 19 for world 1,
		// and adding 5 from world 2 gives 24.
		assertTrue(texts().contains("x19"));
		assertTrue(texts().contains("24"));
	}
}
