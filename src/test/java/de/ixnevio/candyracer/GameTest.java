/*
 * Base for Robolectric tests that drive the real activity. start() launches it through the
 * launcher intent and waits out the splash, and the touch helpers convert points of the 800x480
 * camera into pixels of the game view. Game time advances by idling the main looper, so press, tap
 * and hold differ only in how much time passes between and after the down and up events. texts()
 * walks the visible scene tree, the child scenes and the HUD, so tests can check what is on
 * screen.
 */
package de.ixnevio.candyracer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Plays the game as a player would: from the launcher intent, with taps on the game's view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected CandyRacerActivity activity;

	/** Starts the launcher activity and lets the splash pass. */
	protected CandyRacerActivity start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Checks that the launcher intent really starts this activity.
		assertEquals(CandyRacerActivity.class.getName(), launcher.getComponent().getClassName());
		activity = Robolectric.buildActivity(CandyRacerActivity.class, launcher).setup().get();
		idle(3.5);
		return activity;
	}

	protected static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch at (x, y) of the 800x480 camera. */
	protected void touch(int action, float x, float y) {
		// Child 0 is the game's view; the ad view added in onCreate comes after it.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// For example, (400, 240) on a 1600x960 view is dispatched at (800, 480).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / CandyRacerActivity.CAMERA_WIDTH, y * view.getHeight() / CandyRacerActivity.CAMERA_HEIGHT, 0));
	}

	/** Presses and releases (x, y) within one frame. */
	protected void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps (x, y) and lets the button's 0.4 s bounce pass. */
	protected void tap(float x, float y) {
		press(x, y);
		idle(0.5);
	}

	/** Holds the screen for the given seconds of game time, then lets go. */
	protected void hold(double seconds) {
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		idle(seconds);
		touch(MotionEvent.ACTION_UP, 400, 240);
	}

	/** From the start through the play button and world 1 to its level menu. */
	protected void openLevelMenu() {
		start();
		tap(400, 360);
		tap(160, 260);
	}

	/** Taps level n (1-based) of the level menu. */
	protected void tapLevel(int n) {
		// Aims 40 px into the button that LevelSelector places at (120 + col * 120, 80 + row *
		// 100), so level 7 is tapped at (280, 220).
		tap(160 + (n - 1) % 5 * 120, 120 + (n - 1) / 5 * 100);
	}

	/** The texts shown: on the visible entities of mScene, its child scenes and the HUD. */
	protected List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(activity.mScene, texts);
		collect(activity.FPShud, texts);
		return texts;
	}

	private static void collect(Entity entity, List<String> texts) {
		// A hidden entity hides its children too, so they are skipped with it.
		if (!entity.isVisible()) return;
		if (entity instanceof Text) texts.add(((Text) entity).getText().toString());
		for (int i = 0; i < entity.getChildCount(); i++) collect(entity.getChildByIndex(i), texts);
		// Child scenes are visited after the entity's own children, so end screens shown over a
		// race are included.
		if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) collect(((Scene) entity).getChildScene(), texts);
	}
}
