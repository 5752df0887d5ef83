/*
 * Derives a level's track length and time limit from its zero-based world and level; Race reads
 * both and counts the time down.
 */
package de.ixnevio.candyracer;

/**
 * One level's data. The track grows by 200 px a level, over all worlds. The time limit leaves 15 s
 * over the drive that holds the screen all the way: accelerating to TOP_SPEED, then keeping it.
 * Medals holds the seconds left that a gold, silver and bronze candy need.
 */
public class Level {
	static final float TOP_SPEED = 400;
	static final float ACCELERATION = 400;

	public int length;
	public int time;
	public int[] Medals = { 15, 10, 5 };

	public Level(int pWorld, int pLevel) {
		length = 3000 + 200 * (pWorld * 20 + pLevel);
		// World 0, level 0: 3000 px, and ceil(7.5 + 0.5) + 15 = 23 s.
		time = (int) Math.ceil(length / TOP_SPEED + TOP_SPEED / (2 * ACCELERATION)) + 15;
	}
}
