/*
 * Starts the game with start(), then writes to standard output the activity's GAMESTATE, the tree
 * under mScene and the tree under the HUD in FPShud. The recursive print gives one line per
 * entity, indented two more spaces per level of depth.
 */
package de.ixnevio.candyracer;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.Test;

/**
 * Not a test: the README's command to start the game from its launcher intent, let the splash
 * pass and print what the screen holds (mvn -q test -Dtest=Screen). The default run leaves it out.
 */
public class Screen extends GameTest {

	@Test
	public void print() {
		start();
		System.out.println("state: " + activity.GAMESTATE);
		print(activity.mScene, "");
		System.out.println("HUD:");
		print(activity.FPShud, "  ");
	}

	private static void print(Entity entity, String indent) {
		Class<?> type = entity.getClass();
		while (type.getSimpleName().isEmpty()) type = type.getSuperclass();
		String line = indent + type.getSimpleName() + " at " + entity.getX() + "," + entity.getY();
		if (entity instanceof RectangularShape) line += " size " + ((RectangularShape) entity).getWidth() + "x" + ((RectangularShape) entity).getHeight();
		if (entity instanceof Text) line += " \"" + ((Text) entity).getText() + "\"";
		System.out.println(line + (entity.isVisible() ? "" : " (hidden)"));
		for (int i = 0; i < entity.getChildCount(); i++) print(entity.getChildByIndex(i), indent + "  ");
		// A child scene is not one of the children, so it gets its own heading.
		if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
			System.out.println(indent + "child scene:");
			print(((Scene) entity).getChildScene(), indent + "  ");
		}
	}
}
