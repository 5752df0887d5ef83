/*
 * Builds the current world's level menu as a grid of buttons, checking each level's lock against
 * the stored progress. A tap on an unlocked button plays the click and the bounce. After 0.4 s it
 * sets currLevel and asks the activity for the race, and the state check in the timer keeps
 * repeated taps from starting more than one race.
 */
package de.ixnevio.candyracer;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * The levels of activity.currWorld, five to a row. Unlocked levels start their race on release;
 * locked ones show the lock and take no touch.
 */
public class LevelSelector extends CameraScene {

	CandyRacerActivity activity;

	public LevelSelector() {
		// A touch stays bound to the button it went down on, so its release reaches that button
		// even if the finger moved.
		setTouchAreaBindingOnActionDownEnabled(true);

		activity = CandyRacerActivity.getSharedInstance();

		Text introText = new Text(0, 20, activity.mBitmapFont, "WORLD " + (activity.currWorld + 1) + " - SELECT A LEVEL:", new TextOptions(HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());
		// Centred on the 800-wide camera once the text's width is known.
		introText.setX(400 - introText.getWidth() / 2);
		attachChild(introText);

		float width = activity.LevelTextureRegion.getWidth();
		float height = activity.LevelTextureRegion.getHeight();
		for (int i = 0; i < activity.world.worldLevels[activity.currWorld]; i++) {
			final int levelIndex = i;
			// Five buttons to a row, 120 apart, with rows 100 apart: index 7 sits at (360, 180),
			// in row 2, column 3.
			Sprite LevelButton = new Sprite(120 + (i % 5) * 120, 80 + (i / 5) * 100, width, height, activity.LevelTextureRegion, activity.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (CandyRacerActivity.useSound) activity.clickSound.play();
						ScaleModifier sca2 = new ScaleModifier(.4f, 1, 1.1f, 1, 1.1f, EaseBounceOut.getInstance());
						this.registerEntityModifier(sca2);
						ITimerCallback o = new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								if (activity.GAMESTATE == CandyRacerActivity.gameState.LEVELMENU) {
									// levelIndex is zero-based, like currLevel.
									activity.currLevel = levelIndex;
									activity.makeScene(CandyRacerActivity.gameState.RACE);
								}
								clearEntityModifiers();
								unregisterUpdateHandler(pTimerHandler);
							}
						};
						this.registerUpdateHandler(new TimerHandler(0.4f, o));
					}
					return true;
				}
			};
			attachChild(LevelButton);

			// The store counts from 1, so index i is level i + 1 of world currWorld + 1.
			if (activity.isLevelUnLocked(i + 1, activity.currWorld + 1).equals("true")) {
				Text number = new Text(0, 0, activity.gameFont, String.valueOf(i + 1), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
				// Child coordinates are relative to the button, so this centres the number in it.
				number.setX(width / 2 - number.getWidth() / 2);
				number.setY(height / 2 - number.getHeight() / 2);
				LevelButton.attachChild(number);
				// Only unlocked buttons are registered, so locked ones never get onAreaTouched.
				registerTouchArea(LevelButton);
			} else {
				Sprite lock = new Sprite(0, 0, activity.LockTextureRegion.getWidth(), activity.LockTextureRegion.getHeight(), activity.LockTextureRegion, activity.getVertexBufferObjectManager());
				lock.setX(width / 2 - lock.getWidth() / 2);
				lock.setY(height / 2 - lock.getHeight() / 2);
				LevelButton.attachChild(lock);
				LevelButton.setAlpha(.5f);
			}
		}
	}
}
