/*
 * Drives one race frame by frame. The touch listener sets holding, and the update handler turns it
 * into speed and position, counts the time down and checks the three endings in order. An ending
 * hangs an OnScreenMenu as this scene's child scene; from then on the handler returns at once, so
 * the car and the clock freeze.
 */
package de.ixnevio.candyracer;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

/**
 * The race of activity.currLevel in activity.currWorld. Holding the screen speeds the car up to
 * Level.TOP_SPEED, letting go slows it to a stop. activity.time counts down from the level's
 * limit. The race ends with OnScreenMenu(1) at the finish, (2) when the time is up and (3) when
 * the car has stood still for STILL_SECONDS.
 */
public class Race extends Scene implements IOnSceneTouchListener {

	static final float STILL_SECONDS = 3;
	static final float BRAKING = 400;

	CandyRacerActivity activity;
	final Sprite car;
	final Text timeText;
	boolean holding = false;
	float speed = 0;
	float stillSeconds = 0;
	float secondSeconds = 0;

	public Race() {
		activity = CandyRacerActivity.getSharedInstance();
		activity.level = new Level(activity.currWorld, activity.currLevel);
		activity.time = activity.level.time;
		// World's colour components run from 0 to 255, while Background takes 0 to 1.
		setBackground(new Background(activity.world.Color[0] / 255f, activity.world.Color[1] / 255f, activity.world.Color[2] / 255f));

		car = new Sprite(0, 300, activity.CarTextureRegion.getWidth(), activity.CarTextureRegion.getHeight(), activity.CarTextureRegion, activity.getVertexBufferObjectManager());
		// The car's front reaches the finish line when its x is the track's length.
		Sprite finish = new Sprite(activity.level.length + car.getWidth(), 350 - activity.FinishTextureRegion.getHeight(), activity.FinishTextureRegion.getWidth(), activity.FinishTextureRegion.getHeight(), activity.FinishTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(finish);
		attachChild(car);
		// The camera follows the car until unloadLevel clears the chase.
		CandyRacerActivity.camera.setChaseEntity(car);

		// Room for "TIME: " and three digits.
		timeText = new Text(20, 20, activity.mBitmapFont, "TIME: XXX", new TextOptions(HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());
		timeText.setText("TIME: " + activity.time);
		activity.setMenuColor(timeText);
		activity.FPShud.attachChild(timeText);

		setOnSceneTouchListener(this);
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The race is over once an end screen is up.
				if (getChildScene() != null) return;

				// With 0.1 s frames, holding from rest adds 40 to the speed each frame, so after 1
				// s the car is at TOP_SPEED and has gone 200 px. Letting go at 400 stops it in 1 s
				// and 200 px.
				if (holding) speed = Math.min(Level.TOP_SPEED, speed + Level.ACCELERATION * pSecondsElapsed);
				else speed = Math.max(0, speed - BRAKING * pSecondsElapsed);
				car.setX(car.getX() + speed * pSecondsElapsed);
				// Any movement resets the count, and it runs from the start too, so standing still
				// for 3 s at the line ends the race.
				stillSeconds = speed == 0 ? stillSeconds + pSecondsElapsed : 0;

				// Checked before the clock ticks, so reaching the finish in the frame of the last
				// second still counts as a finish.
				if (car.getX() >= activity.level.length) {
					end(1);
					return;
				}
				secondSeconds += pSecondsElapsed;
				if (secondSeconds >= 1) {
					// The remainder is kept: frames of 0.6 s add up to 1.2, which makes one tick
					// and carries 0.2, so the clock doesn't drift.
					secondSeconds -= 1;
					activity.time--;
					timeText.setText("TIME: " + activity.time);
				}
				// A time out wins over standing still when both hold in the same frame.
				if (activity.time <= 0) end(2);
				else if (stillSeconds >= STILL_SECONDS) end(3);
			}

			@Override
			public void reset() {
			}
		});
	}

	private void end(int message) {
		// The race keeps updating under the menu, which is why onUpdate checks for a child scene;
		// touches go only to the menu.
		setChildScene(new OnScreenMenu(message), false, false, true);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A move keeps the current state; only down and up change it.
		if (pSceneTouchEvent.isActionDown()) holding = true;
		else if (pSceneTouchEvent.isActionUp()) holding = false;
		return true;
	}
}
