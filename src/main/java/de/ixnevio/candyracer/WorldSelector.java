/*
 * Builds the world selection menu as a camera scene: a sprite background, a swinging logo, a
 * title, a golden-candy total and three world tiles side by side. Sprites, fonts, lock state,
 * music and text colours all come from the shared activity. The first tile is dimmed with a lock
 * or, when level 1 of world 1 is unlocked, shows its medal count and is registered for touches;
 * the other two are always drawn locked with a full-version note. Releasing a touch on a tile
 * plays a short bounce and, 0.4 seconds later, stores the world index on the activity and asks it
 * for the level menu.
 */
package de.ixnevio.candyracer;

import android.view.View;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseQuadInOut;

public class WorldSelector extends CameraScene implements IOnSceneTouchListener {
	
	CandyRacerActivity activity;
	private boolean active = false;
	private Text TotalScoreText2;
	/**
	 * Only created when level 1 of world 1 is unlocked, so it stays null otherwise.
	 */
	Text ScoreText1;
	Rectangle rec;
	Sprite lock1;
	Sprite World1;
	Sprite World2;
	Sprite World3;
	public WorldSelector() {	
		// Binding on action down lets a tile keep receiving the later events of a touch that began
		// on it, which matters because the handlers act on the release.
		setTouchAreaBindingOnActionDownEnabled(true);
		
		activity = CandyRacerActivity.getSharedInstance();
		CandyRacerActivity.adView.setVisibility(View.VISIBLE);
		// Top y of the row of world tiles; the golden-candy line is placed 20 pixels below the
		// tiles' bottom edge.
		int STARTY = 150;
			
		activity.WorldMenuTextureAtlas.load();
		

		
		// Pausing and rewinding to 0 means the track starts from the beginning when it is next
		// played.
		if(activity.mMusic.isPlaying())  {
			activity.mMusic.pause();
			activity.mMusic.seekTo(0);
		}
		setBackgroundEnabled(true);
		// Dividing by 255 turns 0 to 255 channel values into the 0 to 1 floats Background expects;
		// this colours the activity's main scene, not this one.
		activity.mScene.setBackground(new Background(activity.world.Color[0]/255f, activity.world.Color[1]/255f, activity.world.Color[2]/255f));
		Sprite BG = new Sprite(0, 0, activity.WorldMenuTextureRegion.getWidth(), activity.WorldMenuTextureRegion.getHeight(), activity.WorldMenuTextureRegion, activity.getVertexBufferObjectManager());
		setBackground(new SpriteBackground(BG));
		attachChild(BG);
		
		
		Sprite Logo = new Sprite(30,30,activity.LogoSmallTextureRegion.getWidth(),activity.LogoSmallTextureRegion.getHeight(), activity.LogoSmallTextureRegion, activity.getVertexBufferObjectManager()); 
		attachChild(Logo);
		// The start angle of 10 matches the first swing's start, so the loop runs 10 to -10 and
		// back, 4 seconds each way, without a jump.
		Logo.setRotation(10);
		RotationModifier swingLeft = new RotationModifier(4, 10, -10, EaseQuadInOut.getInstance());
		RotationModifier swingRight = new RotationModifier(4, -10, 10, EaseQuadInOut.getInstance());
		Logo.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(swingLeft, swingRight)));


		Text worldintroText = new Text(50, 100, activity.mBitmapFont, "SELECT A WORLD:", new TextOptions(HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());	
		// Moving the title left by half its width centres it on x = 400.
		worldintroText.setX(400-worldintroText.getWidth()/2);				
		attachChild(worldintroText);	
		
		
			
		Text TotalScoreText = new Text(50, STARTY+activity.WorldTextureRegion[0].getHeight()+20, activity.mBitmapFont, "GOLDEN CANDYS: ", new TextOptions(HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());		
		attachChild(TotalScoreText);		
		
		// The fourteen-character placeholder sets how many characters this AndEngine Text can
		// hold, so the total written into it must fit that length.
		TotalScoreText2 = new Text(50, STARTY+activity.WorldTextureRegion[0].getHeight()+20, activity.mBitmapFont, "XXXXXXXXXXXXXX", new TextOptions(HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());
		TotalScoreText2.setText(activity.getTotalGoldenMedals());
		// The two texts are centred as a pair on x = 400 with a 10-pixel gap: with widths 200 and
		// 40 the label starts at 400 - 120 = 280 and ends at 480, and the number starts at 400 +
		// 100 - 20 + 10 = 490.
		TotalScoreText.setX(400-(TotalScoreText.getWidth()+TotalScoreText2.getWidth())/2);
		TotalScoreText2.setX(400+(TotalScoreText.getWidth())/2-TotalScoreText2.getWidth()/2+10);
		
		activity.setMenuColor(TotalScoreText2);		

		attachChild(TotalScoreText2);
			
		Sprite World1 = new Sprite(50, STARTY,activity.WorldTextureRegion[0].getWidth(),activity.WorldTextureRegion[0].getHeight(), activity.WorldTextureRegion[0], activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				   // Only the release acts: the tile grows from scale 1 to 1.1 over 0.4 seconds
				   // with a bounce, and a timer of the same length switches scene once the bounce
				   // has played.
				   if (pSceneTouchEvent.isActionUp()) {
						if (CandyRacerActivity.useSound) activity.clickSound.play();
						EaseBounceOut easeFunction = EaseBounceOut.getInstance();
						ScaleModifier sca2 = new ScaleModifier(.4f, 1, 1.1f, 1, 1.1f, easeFunction);					
						this.registerEntityModifier(sca2);						
						ITimerCallback o = new ITimerCallback() {						
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								// The switch only happens while the game is still in the world
								// menu, so a timer firing after the state has moved on just cleans
								// up; 0 is the index of the first world.
								if (activity.GAMESTATE == CandyRacerActivity.gameState.WORLDMENU) {
									
									activity.currWorld=0;
									activity.makeScene(CandyRacerActivity.gameState.LEVELMENU);
								}
								// Clearing the tile's modifiers and unregistering this handler
								// makes the timer fire once.
								clearEntityModifiers();
								unregisterUpdateHandler(pTimerHandler);								
							}
							
						};
								  
						this.registerUpdateHandler(new TimerHandler(0.4f, o));	
											 										  
					};
					if(pSceneTouchEvent.isActionDown()) {					
							
					} 
					// Returning true marks every touch on this tile as handled, releases and other
					// actions alike.
					return true;
			}
		};
		attachChild(World1);	

		
		// The first world counts as locked unless the stored value for level 1 of world 1 is the
		// string "true"; a locked tile gets a centred lock icon and half opacity and is not
		// registered for touches.
		if (!(activity.isLevelUnLocked(1,1).equals("true"))) {
			lock1 =  new Sprite(0, 0, activity.LockTextureRegion.getWidth(),activity.LockTextureRegion.getHeight(),activity.LockTextureRegion, activity.getVertexBufferObjectManager());
			// Child coordinates are relative to the tile, so half the tile size minus half the
			// lock size centres the lock on it.
			lock1.setX(activity.WorldTextureRegion[0].getWidth()/2-lock1.getWidth()/2);
			lock1.setY(activity.WorldTextureRegion[0].getHeight()/2-lock1.getHeight()/2);
			World1.attachChild(lock1);
			World1.setAlpha(.5f);
		}
		else {
			// The long placeholder reserves room for the text set next: medals won in world 1 over
			// the world's level count.
			ScoreText1 = new Text(0, 0, activity.gameFont, "XXXXXXXXXXXXXXXXXXXXXXXX", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
			ScoreText1.setText(activity.getWorldMedals(1)+"/"+activity.world.worldLevels[0]);
			
			ScoreText1.setX(activity.WorldTextureRegion[0].getWidth()/2-ScoreText1.getWidth()/2+15);
			ScoreText1.setY(activity.WorldTextureRegion[0].getHeight()-55);
									
			activity.setMenuColor(ScoreText1);
			
			World1.attachChild(ScoreText1);
			
			Sprite MiniStar = new Sprite(0, 0, activity.GoldTextureRegion.getWidth(),activity.GoldTextureRegion.getHeight(), activity.GoldTextureRegion, activity.getVertexBufferObjectManager());
			// The star starts 45 pixels left of the text, since the text is offset +15 from centre
			// and the star -30; scaling by half about its top-left corner shrinks it without
			// moving that corner.
			MiniStar.setX(activity.WorldTextureRegion[0].getWidth()/2-ScoreText1.getWidth()/2-30);
			MiniStar.setY(activity.WorldTextureRegion[0].getHeight()-55);
			MiniStar.setScaleCenter(0, 0);
			MiniStar.setScale(0.5f, 0.5f);
			World1.attachChild(MiniStar);
			
			registerTouchArea(World1);
		}
	
		
		World2 = new Sprite(290, STARTY, activity.WorldTextureRegion[0].getWidth(),activity.WorldTextureRegion[0].getHeight(), activity.WorldTextureRegion[1], activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				   // Same release handling as the first tile, storing world index 1.
				   if (pSceneTouchEvent.isActionUp()) {
					   	if (CandyRacerActivity.useSound) activity.clickSound.play();
						EaseBounceOut easeFunction = EaseBounceOut.getInstance();
						ScaleModifier sca2 = new ScaleModifier(.4f, 1, 1.1f, 1, 1.1f, easeFunction);					
						this.registerEntityModifier(sca2);						
						ITimerCallback o = new ITimerCallback() {						
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								if (activity.GAMESTATE == CandyRacerActivity.gameState.WORLDMENU) {
									activity.currWorld=1;
									activity.makeScene(CandyRacerActivity.gameState.LEVELMENU);
								}
								clearEntityModifiers();
								unregisterUpdateHandler(pTimerHandler);								
							}
							
						};
								  
						this.registerUpdateHandler(new TimerHandler(0.4f, o));	
											 										  
					};
					if(pSceneTouchEvent.isActionDown()) {					
							
					} 
					return true;	
			}
		};
		attachChild(World2);	
		
		// World 2 is shown locked whatever its stored state
		activity.isLevelUnLocked(1,2).equals("true");
		Sprite lock =  new Sprite(0, 0, activity.LockTextureRegion.getWidth(),activity.LockTextureRegion.getHeight(),activity.LockTextureRegion, activity.getVertexBufferObjectManager());
		lock.setX(activity.WorldTextureRegion[0].getWidth()/2-lock.getWidth()/2);
		lock.setY(activity.WorldTextureRegion[0].getHeight()/2-lock.getHeight()/2);
		World2.attachChild(lock);
		World2.setAlpha(.5f);
		
		Text ScoreText = new Text(0, 0, activity.gameSmallFont, "Full version only", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());	
		ScoreText.setX(activity.WorldTextureRegion[0].getWidth()/2-ScoreText.getWidth()/2);
		ScoreText.setY(activity.WorldTextureRegion[0].getHeight()-45);							
		activity.setMenuColor(ScoreText);					
		World2.attachChild(ScoreText);	
		
		Sprite World3 = new Sprite(530, STARTY, activity.WorldTextureRegion[0].getWidth(),activity.WorldTextureRegion[0].getHeight(), activity.WorldTextureRegion[2], activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				   // Same release handling as the first tile, storing world index 2.
				   if (pSceneTouchEvent.isActionUp()) {			
					   	if (CandyRacerActivity.useSound) activity.clickSound.play();
						EaseBounceOut easeFunction = EaseBounceOut.getInstance();
						ScaleModifier sca2 = new ScaleModifier(.4f, 1, 1.1f, 1, 1.1f, easeFunction);					
						this.registerEntityModifier(sca2);						
						ITimerCallback o = new ITimerCallback() {						
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								if (activity.GAMESTATE == CandyRacerActivity.gameState.WORLDMENU) {
								activity.currWorld=2;
								activity.makeScene(CandyRacerActivity.gameState.LEVELMENU);
								}
								clearEntityModifiers();
								unregisterUpdateHandler(pTimerHandler);								
							}
							
						};
								  
						this.registerUpdateHandler(new TimerHandler(0.4f, o));	
											 										  
					};
					if(pSceneTouchEvent.isActionDown()) {					
							
					} 
					return true;
			}
		};
		attachChild(World3);	
	
		// World 3 is shown locked whatever its stored state
		activity.isLevelUnLocked(1,3).equals("true");
		Sprite lock3 =  new Sprite(0, 0, activity.LockTextureRegion.getWidth(),activity.LockTextureRegion.getHeight(),activity.LockTextureRegion, activity.getVertexBufferObjectManager());
		lock3.setX(activity.WorldTextureRegion[0].getWidth()/2-lock3.getWidth()/2);
		lock3.setY(activity.WorldTextureRegion[0].getHeight()/2-lock3.getHeight()/2);
		World3.attachChild(lock3);
		World3.setAlpha(.5f);
		
		Text ScoreText3 = new Text(0, 0, activity.gameSmallFont, "Full version only", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());	
		ScoreText3.setX(activity.WorldTextureRegion[0].getWidth()/2-ScoreText3.getWidth()/2);
		ScoreText3.setY(activity.WorldTextureRegion[0].getHeight()-45);							
		activity.setMenuColor(ScoreText3);					
		World3.attachChild(ScoreText3);	
		
		CandyRacerActivity.camera.setCenterDirect(150, 240);
	}
	
	/**
	 * Needs ScoreText1 from the constructor, so it must only run when level 1 of world 1 is
	 * unlocked; it shows world 1's score with an x prefix and replaces the golden-candy number
	 * with the total score.
	 */
	public void updateMenu() {
		ScoreText1.setText("x"+activity.getWorldScore(1));		
		TotalScoreText2.setText(activity.getTotalScore());
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Returning false reports scene-level touches as unhandled.
		return false;
	}

	
	
}
