/*
 * Fixed world data; worldLevels is indexed from 0, with one entry per world.
 */
package de.ixnevio.candyracer;

/**
 * The worlds of the game: their number, the levels in each and the colour behind the world menu
 * (components 0 to 255).
 */
public class World {
	public int worldNum = 3;
	public int[] worldLevels = { 20, 20, 20 };
	public int[] Color = { 255, 170, 200 };
}
