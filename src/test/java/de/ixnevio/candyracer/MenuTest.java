package de.ixnevio.candyracer;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameTest {
	@Test
	public void startReachesMainMenu() {
		start();
		assertEquals(CandyRacerActivity.gameState.MAINMENU, activity.GAMESTATE);
		assertTrue(activity.mMusic.isPlaying());
		tap(400, 360);
		System.out.println(activity.GAMESTATE + " " + texts());
	}
}
