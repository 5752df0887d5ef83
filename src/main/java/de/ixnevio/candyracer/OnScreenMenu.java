/*
 * Builds the end-of-run overlay on activity.FPShud and picks one of three layouts from the
 * constructor's message code: 1 for a finished level, 2 for "TIME OUT!", 3 for "TOO SLOW!"; any
 * other value adds nothing. For a finished level it grades the time left against the level's three
 * medal thresholds, stores the medal and the best time through the activity, and unlocks the next
 * level when a medal has ever been earned. Each action button is registered as a touch area on the
 * HUD. On release it bounces and runs a 0.4 s timer on its own sprite; that timer sets
 * activity.GAMESTATE and calls unloadLevel. On the last level of a world, Next swaps the overlay
 * for the world-completion screen built by makeWorldEndScreen.
 */
package de.ixnevio.candyracer;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseLinear;

public class OnScreenMenu extends Scene implements IOnSceneTouchListener {
	
	/**
	 * Left edge of the level-end layout (message 1); medals sit to its left and the texts start at
	 * it.
	 */
	final int LEFT1 = 235;
	/**
	 * Left edge for the time-out, too-slow and world-end layouts; Reset sits 100 px to its right.
	 */
	int LEFT2 = 300;
	/**
	 * Baseline y of the verdict text; the other rows are offset from it in steps of 50.
	 */
	int TOP = 150;
	
	/**
	 * Holds every message-1 element, so the whole level-end screen joins the HUD in one attach and
	 * makeWorldEndScreen can hide it with one call.
	 */
	Entity levelEnd = new Entity();
	
	CandyRacerActivity activity;

	
	public OnScreenMenu(int message){
		
		//register touch events on this scene
		
		setTouchAreaBindingOnActionDownEnabled(true);
		
		// The constructor reads textures, fonts, sounds and level data from this instance right
		// away, so the activity must be set up before any OnScreenMenu is built.
		activity = CandyRacerActivity.getSharedInstance();
		
		//make background transparent
		
		setBackgroundEnabled(false);
		activity.setAdMobVisibile();
		
		//Level end Menu
		
		if (message == 1){

		//Make the menu buttons
			
			final Sprite Menu = new Sprite(LEFT1,350,activity.MenuTextureRegion.getWidth(),activity.MenuTextureRegion.getHeight(), activity.MenuTextureRegion, activity.getVertexBufferObjectManager()){
				
				// Only a release triggers the action. The 0.4 s bounce and the 0.4 s timer have
				// the same length, so the state change fires as the bounce ends.
				// Each button leaves the HUD's touch areas on release, so a second tap starts no second timer.
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	            	if(pSceneTouchEvent.isActionUp()){
	            		activity.FPShud.unregisterTouchArea(this);
	            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
	            		EaseBounceOut instance = EaseBounceOut.getInstance();
	            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
	            		this.registerEntityModifier(sca2);
	            		ITimerCallback o = new ITimerCallback() {
	            	        
	            	        @Override
	            	        public void onTimePassed(TimerHandler pTimerHandler)
	            	        {
	            	        
	    	            		// GAMESTATE is set before unloadLevel is called. Every button in
	    	            		// this class keeps that order.
	    	            		activity.GAMESTATE = CandyRacerActivity.gameState.LEVELMENU;
	    	                	activity.unloadLevel();
	    	                	
	            	                // This call resolves to the Menu sprite, not the scene,
	            	                // because the callback has no such method. It removes the
	            	                // bounce, and the sprite keeps the 1.2 scale the bounce ended
	            	                // at.
	            	                clearEntityModifiers();
	            	            
	            	            
	            	            // for allowing TimerHandler to get garbage collected if not referenced any more
	            	            unregisterUpdateHandler(pTimerHandler);
	            	        }
	            	    };
	            	    
	            	    // register the timer
	            	    registerUpdateHandler(new TimerHandler(0.4f, o));
	        	    	
					}
	            	return true;
				}
			};
			
			// Touch areas go on the HUD, not on this scene, so taps reach the buttons however this
			// scene itself is set up.
			activity.FPShud.registerTouchArea(Menu);
			levelEnd.attachChild(Menu);
			
			
			final Sprite Reset = new Sprite(335,350,activity.ResetBigTextureRegion.getWidth(),activity.ResetBigTextureRegion.getHeight(), activity.ResetBigTextureRegion , activity.getVertexBufferObjectManager()){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	            	if(pSceneTouchEvent.isActionUp()){
	            		activity.FPShud.unregisterTouchArea(this);
	            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
	            		EaseBounceOut instance = EaseBounceOut.getInstance();
	            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
	            		this.registerEntityModifier(sca2);
	            		ITimerCallback o = new ITimerCallback() {
	            	        
	            	        @Override
	            	        public void onTimePassed(TimerHandler pTimerHandler)
	            	        {
	            	        
	            	        		
			            			// Same flow as Menu, but RESET is the requested state, so the
			            			// same level replays instead of returning to the level list.
			            			activity.GAMESTATE = CandyRacerActivity.gameState.RESET;
			                    	activity.unloadLevel();
			                	
	            	                clearEntityModifiers();
	            	            
	            	            
	            	            // for allowing TimerHandler to get garbage collected if not referenced any more
	            	            unregisterUpdateHandler(pTimerHandler);
	            	        }
	            	    };
	            	    
	            	    // register the timer
	            	    registerUpdateHandler(new TimerHandler(0.4f, o));
	        	    	
	            	    
					}
	            	return true;
				}
			};
			
			activity.FPShud.registerTouchArea(Reset);
			levelEnd.attachChild(Reset);
			
			
			final Sprite Facebook = new Sprite(0,0,activity.FacebookTextureRegion.getWidth(),activity.FacebookTextureRegion.getHeight(), activity.FacebookTextureRegion, activity.getVertexBufferObjectManager()){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	            	if(pSceneTouchEvent.isActionUp()){
	            		
			             
	        	    	// This button has no timer and never unregisters itself, so it opens its
	        	    	// page on every release. The 1.05 press scale is undone here.
	        	    	setScale(1f,1f);
	        	    	activity.openBrowser("https://www.facebook.com/example");
	    	    		
					}
	            	
				   if(pSceneTouchEvent.isActionDown()){
					   
					   setScale(1.05f,1.05f);

				   }
				   return true;
				}
			};
			
			
			
			
			// Right-aligned 10 px from the camera edge, and its bottom sits 10 px above y 350,
			// where Comment starts. With a 64 px texture: y = 350 - 64 - 10 = 276.
			Facebook.setX(CandyRacerActivity.CAMERA_WIDTH - Facebook.getWidth() - 10);
			Facebook.setY(350 - Facebook.getHeight() - 10);
			levelEnd.attachChild(Facebook);
			activity.FPShud.registerTouchArea(Facebook);
			
			
			

			final Sprite Comment = new Sprite(0,0,activity.CommentTextureRegion.getWidth(),activity.CommentTextureRegion.getHeight(), activity.CommentTextureRegion, activity.getVertexBufferObjectManager()){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	            	if(pSceneTouchEvent.isActionUp()){
	            		
			             
	        	    	setScale(1f,1f);
	        	    	activity.openBrowser(activity.commentLink);
	    	    		
					}
	            	
				   if(pSceneTouchEvent.isActionDown()){
					   
					   setScale(1.05f,1.05f);

				   }
				   return true;
				}
			};
			
			
			
			
			// Comment takes the row at y 350, level with the Menu and Reset buttons.
			Comment.setX(CandyRacerActivity.CAMERA_WIDTH - Comment.getWidth() - 10);
			Comment.setY(350);
			levelEnd.attachChild(Comment);
			activity.FPShud.registerTouchArea(Comment);
			
			
			final Sprite Full = new Sprite(0,0,activity.BuyTextureRegion.getWidth(),activity.BuyTextureRegion.getHeight(), activity.BuyTextureRegion, activity.getVertexBufferObjectManager()){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	            	if(pSceneTouchEvent.isActionUp()){
	            		
			             
	        	    	setScale(1f,1f);
	        	    	activity.openBrowser("market://details?id=com.example.fullversion");
	    	    		
					}
	            	
				   if(pSceneTouchEvent.isActionDown()){
					   
					   setScale(1.05f,1.05f);

				   }
				   return true;
				}
			};
			
			
			
			
			Full.setX(CandyRacerActivity.CAMERA_WIDTH - Full.getWidth() - 10);
			// Stacked using Facebook's height, not its own. With both 64 px high: y = 350 - 128 -
			// 10 = 212, so its bottom meets Facebook's top at 276.
			Full.setY(350 - (Facebook.getHeight()*2) - 10);
			levelEnd.attachChild(Full);
			activity.FPShud.registerTouchArea(Full);
			
			
			
		// The time left becomes the run's score; it is graded, compared with the best and stored
		// from here on.
		activity.levelStars = activity.time; 
		
		//TIME LEFT
		
		Text worldintroText4 = new Text(LEFT1,TOP + 50, activity.mBitmapFont, "TIME LEFT: ", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		
		levelEnd.attachChild(worldintroText4);
		
		Text worldintroText4B = new Text(LEFT1,TOP + 50, activity.mBitmapFont, String.valueOf(activity.levelStars), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		// Placed 16 px right of the label, whatever the label's rendered width.
		worldintroText4B.setX(LEFT1 + worldintroText4.getWidth() + 16);
		
        // First half of the colour pulse: over 0.5 s red stays 1 while green and blue fall from 1
        // to 0, turning white text red.
        IEntityModifier col1B = new ColorModifier(0.5f, 1,1,1,0,1,0, EaseLinear.getInstance());
        IEntityModifier col2B = new ColorModifier(1,1,1,0,1,0,1, EaseLinear.getInstance());
        // The second modifier returns red to white over 1 s, so the looped sequence pulses every
        // 1.5 s.
        worldintroText4B.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(col1B,col2B)));

        levelEnd.attachChild(worldintroText4B);
        
        
		String msg;
		
		//get the current highscore
		
		int levHighScore = Integer.parseInt(activity.getScore(activity.currLevel + 1,activity.currWorld + 1));
		

		//CHECK WHICH MEDAL THE TIME LEFT EARNS
		
		
		if (activity.levelStars >= activity.level.Medals[0]){
			
			//CREATE GOLD ICON
			
			final Sprite Medal = new Sprite(0,0,activity.GoldTextureRegion.getWidth(),activity.GoldTextureRegion.getHeight(), activity.GoldTextureRegion, activity.getVertexBufferObjectManager());
			msg = "GOLDEN CANDY!";
			Medal.setX(LEFT1 - Medal.getWidth() - 10);
			Medal.setY(TOP - 30);
			
			//ANIMATION
			
			ScaleModifier sca = new ScaleModifier(2,0.5f, 1f, 0.5f, 1f, EaseBounceOut.getInstance());
 			AlphaModifier alp = new AlphaModifier(1, 0, 1);
 			ParallelEntityModifier par = new ParallelEntityModifier(sca, alp);
 			Medal.registerEntityModifier(par);
			
 			levelEnd.attachChild(Medal);
 			if (CandyRacerActivity.useSound == true)activity.finishSound.play();
 			if (CandyRacerActivity.useSound == true)activity.yeahSound.play();
			
 			//make sure medal is 3
 			
 			activity.setMedal(activity.currLevel + 1,activity.currWorld + 1,3);
 			
            }
		else if (activity.levelStars >= activity.level.Medals[1]){
			
			//CREATE SILVER ICON
			
			final Sprite Medal = new Sprite(0,0,activity.SilverTextureRegion.getWidth(),activity.SilverTextureRegion.getHeight(), activity.SilverTextureRegion, activity.getVertexBufferObjectManager());
			Medal.setX(LEFT1 - Medal.getWidth() - 10);
			Medal.setY(TOP - 30);
			
			//ANIMATION
			
			ScaleModifier sca = new ScaleModifier(2,0.5f, 1f, 0.5f, 1f, EaseBounceOut.getInstance());
 			AlphaModifier alp = new AlphaModifier(1, 0, 1);
 			ParallelEntityModifier par = new ParallelEntityModifier(sca, alp);
 			Medal.registerEntityModifier(par);
			
 			levelEnd.attachChild(Medal);
			
 			msg = "SILVER CANDY!";
		
			if (CandyRacerActivity.useSound == true)activity.yeahSound.play();
		
			//make sure medal is at least 2
 			if (activity.getMedal(activity.currLevel + 1,activity.currWorld + 1) < 3){
 				activity.setMedal(activity.currLevel + 1,activity.currWorld + 1,2);
            } 
			}
		else if (activity.levelStars >= activity.level.Medals[2]){
			
			//CREATE BRONZE ICON
			
			final Sprite Medal = new Sprite(0,0,activity.BronzeTextureRegion.getWidth(),activity.BronzeTextureRegion.getHeight(), activity.BronzeTextureRegion, activity.getVertexBufferObjectManager());
			Medal.setX(LEFT1 - Medal.getWidth() - 10);
			Medal.setY(TOP - 30);
			
			//ANIMATION
			
			ScaleModifier sca = new ScaleModifier(2,0.5f, 1f, 0.5f, 1f, EaseBounceOut.getInstance());
 			AlphaModifier alp = new AlphaModifier(1, 0, 1);
 			ParallelEntityModifier par = new ParallelEntityModifier(sca, alp);
 			Medal.registerEntityModifier(par);
			
 			levelEnd.attachChild(Medal);
			
 			msg = "BRONZE CANDY!";
		
			if (CandyRacerActivity.useSound == true)activity.yeahSound.play();
		 
		
			//make sure medal is at least 1
 			if (activity.getMedal(activity.currLevel + 1,activity.currWorld + 1) < 2){
 				activity.setMedal(activity.currLevel + 1,activity.currWorld + 1,1);
 			}
            }
		else{
			// No medal is drawn and nothing is written, so an earlier medal stays as stored.
			msg = "NO CANDY THIS TIME...";
			
			if (CandyRacerActivity.useSound == true)activity.ohhSound.play();
		}
		
		Text worldintroText = new Text(LEFT1,TOP, activity.mBitmapFont, msg, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        worldintroText.setRed(1f);
        
        levelEnd.attachChild(worldintroText);
        
  
  				  
  		IEntityModifier col1C = new ColorModifier(0.5f, 1,1,1,0,1,0, EaseLinear.getInstance());
        IEntityModifier col2C = new ColorModifier(1,1,1,0,1,0,1, EaseLinear.getInstance());
        worldintroText.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(col1C,col2C)));

        
        
        
        // Only a strictly greater time is saved. A tie shows "BEST:" with the old value and plays
        // no finish sound.
        if (activity.levelStars > levHighScore){
			
			activity.setScore(activity.currLevel + 1,activity.currWorld + 1,String.valueOf(activity.levelStars));
  		  
			Text worldintroText4C = new Text(LEFT1,TOP + 100, activity.mBitmapFont, "NEW RECORD!", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
			if (CandyRacerActivity.useSound == true)activity.finishSound.play();
			
			levelEnd.attachChild(worldintroText4C);
}
else{
	
	Text worldintroText4C = new Text(LEFT1,TOP + 100, activity.mBitmapFont, "BEST: " + String.valueOf(levHighScore), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
	
	levelEnd.attachChild(worldintroText4C);
  		  
}
        
        //IF WE NEVER GOT ANY CANDY - DON'T ALLOW TO GO ON!
        
        if (levHighScore < activity.level.Medals[2] && activity.levelStars < activity.level.Medals[2]){
        	
    		// The notice appears after 1 s. The delay is registered on this scene, not on the HUD,
    		// so it advances with this scene's updates.
    		DelayModifier dMod = new DelayModifier(1.0f, new IEntityModifier.IEntityModifierListener() {
        	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

            	Text NeedGold = new Text(382,332, activity.mBitmapFont, "YOU NEED A CANDY\nTO UNLOCK\nTHE NEXT LEVEL.", new TextOptions(HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());
 	 			// Scale 0.1 and alpha 0 are set before the modifiers start, so the text never
 	 			// shows at full size for a frame.
 	 			NeedGold.setScale(0.1f,0.1f);
 	 			NeedGold.setAlpha(0f);
 	 			// It grows from 0.1 to 0.6 over 2 s. At 0.6 the three-line message fits beside the
 	 			// buttons.
 	 			ScaleModifier sca = new ScaleModifier(2f,0.1f, 0.6f, 0.1f, 0.6f, EaseBounceOut.getInstance());
 	 			AlphaModifier alp = new AlphaModifier(1f, 0f, 1f);

 	 			ParallelEntityModifier par = new ParallelEntityModifier(sca, alp);
 	 			NeedGold.registerEntityModifier(par);
	 			levelEnd.attachChild(NeedGold);
            	
        		}

			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}
	});

     this.registerEntityModifier(dMod);
        	
        }
        else{
        
        	//unlock the level
        	
        	if (activity.currLevel  < activity.world.worldLevels[activity.currWorld]-1){
				// currLevel and currWorld are 0-based and unLockLevel takes 1-based values. With
				// currLevel 2 in a 5-level world, 2 < 4 holds and level 4 of world currWorld + 1
				// is unlocked. This runs again on every replay that passes the gate.
				activity.unLockLevel(activity.currLevel + 2, activity.currWorld + 1,"true"); 
				}
        	else if (activity.currWorld < activity.world.worldNum - 1){
			// After a world's last level, the first level of the next world is unlocked. After the
			// last level of the last world, nothing is unlocked.
			activity.unLockLevel(1,activity.currWorld + 2,"true");
				}
        	
    	 //CREATE THE NEXT LEVEL BUTTON
        final Sprite Next = new Sprite(435,350,activity.NextTextureRegion.getWidth(),activity.NextTextureRegion.getHeight(), activity.NextTextureRegion , activity.getVertexBufferObjectManager()){
 			
 			@Override
 			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
 			   
 					if(pSceneTouchEvent.isActionUp()){
 						activity.FPShud.unregisterTouchArea(this);
 				   
 						if (CandyRacerActivity.useSound == true)activity.clickSound.play();
            		EaseBounceOut instance = EaseBounceOut.getInstance();
            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
            		this.registerEntityModifier(sca2);
            		ITimerCallback o = new ITimerCallback() {
            	        
            	        @Override
            	        public void onTimePassed(TimerHandler pTimerHandler)
            	        {
            	        
            	        	// The same last-level test as the unlock above. Only a level that is
            	        	// not last in its world moves on through GAMEEND and unloadLevel.
            	        	if (activity.currLevel < activity.world.worldLevels[activity.currWorld]-1){
	            				activity.GAMESTATE = CandyRacerActivity.gameState.GAMEEND;
	                        	activity.unloadLevel();
                        	}	
                        	else{
                        		
                        		// On any world's last level the overlay is replaced instead. The
                        		// level stays loaded, and the world-end Menu button unloads it
                        		// later.
                        		makeWorldEndScreen();
                        		
                        	}
            	                clearEntityModifiers();
            	            
            	            
            	            // for allowing TimerHandler to get garbage collected if not referenced any more
            	            unregisterUpdateHandler(pTimerHandler);
            	        }
            	    };
            	    
            	    // register the timer
            	    registerUpdateHandler(new TimerHandler(0.4f, o));
             	    	
 					
 				}
 		
 				return true;
 			}
 		};
 			
 			activity.FPShud.registerTouchArea(Next);
 			
 			
     
 	 			// Next enters with the same 2 s bounce and 1 s fade as the medal, so it appears
 	 			// alongside the grade.
 	 			ScaleModifier sca2 = new ScaleModifier(2f,0.5f, 1f, 0.5f, 1f, EaseBounceOut.getInstance());
 	 			AlphaModifier alph = new AlphaModifier(1f, 0f, 1f);
 	 			ParallelEntityModifier par2 = new ParallelEntityModifier(sca2, alph);
 	 			Next.registerEntityModifier(par2);
 	 			levelEnd.attachChild(Next);
 	 			
        }   
			// Legend of the three thresholds at rows 300, 350 and 400. Each icon is halved, and
			// its x is 20 minus half the scaled width. A 64 px icon scales to 32, sits at x 4, and
			// its text starts at x 52.
			final Sprite Gold = new Sprite(0,0,activity.GoldTextureRegion.getWidth(),activity.GoldTextureRegion.getHeight(), activity.GoldTextureRegion, activity.getVertexBufferObjectManager());
			Gold.setScale(0.5f, 0.5f);
			Gold.setX(20 - (Gold.getWidthScaled()/2));
			Gold.setY(300 - (Gold.getHeightScaled()/2));
			levelEnd.attachChild(Gold);
			
	        final Text goldText = new Text(20 + Gold.getWidthScaled(),300, activity.mBitmapFont, ">" + String.valueOf(activity.level.Medals[0]), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
	        levelEnd.attachChild(goldText);
	        
	        
			final Sprite Silver = new Sprite(0,0,activity.SilverTextureRegion.getWidth(),activity.SilverTextureRegion.getHeight(), activity.SilverTextureRegion, activity.getVertexBufferObjectManager());
			Silver.setScale(0.5f, 0.5f);
			Silver.setX(20 - (Silver.getWidthScaled()/2));
			Silver.setY(350 - (Silver.getHeightScaled()/2));
			levelEnd.attachChild(Silver);
			
			final Text silverText = new Text(20 + Silver.getWidthScaled(),350, activity.mBitmapFont, ">" + String.valueOf(activity.level.Medals[1]), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
	        levelEnd.attachChild(silverText);
	        
			final Sprite Bronze = new Sprite(0,0,activity.BronzeTextureRegion.getWidth(),activity.BronzeTextureRegion.getHeight(), activity.BronzeTextureRegion, activity.getVertexBufferObjectManager());
			Bronze.setScale(0.5f, 0.5f);
			Bronze.setX(20 - (Bronze.getWidthScaled()/2));
			Bronze.setY(400 - (Bronze.getHeightScaled()/2));
			levelEnd.attachChild(Bronze);
			
			final Text BronzeText = new Text(20 + Bronze.getWidthScaled(),400, activity.mBitmapFont, ">" + String.valueOf(activity.level.Medals[2]), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
	        levelEnd.attachChild(BronzeText);
 			
	     
	        // Math.random gives a value in [0, 1), split into thirds to choose one of three
	        // taglines under the results.
	        float ran = (float)Math.random();
	        if (ran < 0.33){
	        	Text adText = new Text(LEFT1,TOP + 150,activity.mBitmapFont, "JOIN US ON FACEBOOK!",new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
	        	levelEnd.attachChild(adText);
	        }
	        else if (ran > 0.33 && ran < 0.66){
	        	Text adText = new Text(LEFT1,TOP + 150,activity.mBitmapFont, "LIKED IT? RATE US!",new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
	        	levelEnd.attachChild(adText);
	        }
	        else if (ran > 0.66){
	        	Text adText = new Text(LEFT1,TOP + 150,activity.mBitmapFont, "LIKED IT? BUY FULL!",new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
	        	levelEnd.attachChild(adText);
	        }
	        	
	        
			// Attached last, once every child is in place, so the whole level-end screen joins the
			// HUD at once.
			activity.FPShud.attachChild(levelEnd);
			

		}
	
	// Time-out screen: only Menu, Reset and a pulsing title. These go straight onto the HUD, not
	// into levelEnd.
	if (message == 2){
		
	//TIME - OUT
		
		final Sprite Menu = new Sprite(LEFT2,350,activity.MenuTextureRegion.getWidth(),activity.MenuTextureRegion.getHeight(), activity.MenuTextureRegion, activity.getVertexBufferObjectManager()){
			
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	if(pSceneTouchEvent.isActionUp()){
            		activity.FPShud.unregisterTouchArea(this);
            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
            		EaseBounceOut instance = EaseBounceOut.getInstance();
            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
            		this.registerEntityModifier(sca2);
            		ITimerCallback o = new ITimerCallback() {
            	        
            	        @Override
            	        public void onTimePassed(TimerHandler pTimerHandler)
            	        {
            	        
	            			// Same leave-to-level-list flow as the level-end Menu, but this button
	            			// sits at LEFT2 because there is no Next button to make room for.
	            			activity.GAMESTATE = CandyRacerActivity.gameState.LEVELMENU;
	                    	activity.unloadLevel();
	                    	
            	                clearEntityModifiers();
            	            
            	            
            	            // for allowing TimerHandler to get garbage collected if not referenced any more
            	            unregisterUpdateHandler(pTimerHandler);
            	        }
            	    };
            	    
            	    // register the timer
            	    registerUpdateHandler(new TimerHandler(0.4f, o));
        	    	
				}
            	return true;
			}
		};
		
		activity.FPShud.registerTouchArea(Menu);
		activity.FPShud.attachChild(Menu);
		
		final Sprite Reset = new Sprite(LEFT2 + 100,350,activity.ResetBigTextureRegion.getWidth(),activity.ResetBigTextureRegion.getHeight(), activity.ResetBigTextureRegion , activity.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	if(pSceneTouchEvent.isActionUp()){
            		activity.FPShud.unregisterTouchArea(this);
            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
            		EaseBounceOut instance = EaseBounceOut.getInstance();
            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
            		this.registerEntityModifier(sca2);
            		ITimerCallback o = new ITimerCallback() {
            	        
            	        @Override
            	        public void onTimePassed(TimerHandler pTimerHandler)
            	        {
            	        
            	        		
		            			activity.GAMESTATE = CandyRacerActivity.gameState.RESET;
		                    	activity.unloadLevel();
		                	
            	                clearEntityModifiers();
            	            
            	            
            	            // for allowing TimerHandler to get garbage collected if not referenced any more
            	            unregisterUpdateHandler(pTimerHandler);
            	        }
            	    };
            	    
            	    // register the timer
            	    registerUpdateHandler(new TimerHandler(0.4f, o));
        	    	
            	    
				}
            	return true;
			}
		};
		
		activity.FPShud.registerTouchArea(Reset);
		activity.FPShud.attachChild(Reset);
		
		
		// The x given here is overwritten below once the text's width is known.
		Text worldintroText = new Text(LEFT2,200, activity.mBitmapFont, "TIME OUT!", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        
        IEntityModifier col1D = new ColorModifier(0.5f, 1,1,1,0,1,0, EaseLinear.getInstance());
        IEntityModifier col2D = new ColorModifier(1,1,1,0,1,0,1, EaseLinear.getInstance());
        worldintroText.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(col1D,col2D)));

        // Centred on x 400. A 160 px wide title gets x = 400 - 80 = 320.
        worldintroText.setX(400 - worldintroText.getWidth()/2);
        
        activity.FPShud.attachChild(worldintroText);
        if (CandyRacerActivity.useSound == true)activity.ohhSound.play();
		
		
	}
	
	// Too-slow screen: the same layout and buttons as the time-out screen, with a different title.
	if (message == 3){
	
		//TOO SLOW
		
		
		final Sprite Menu = new Sprite(LEFT2,350,activity.MenuTextureRegion.getWidth(),activity.MenuTextureRegion.getHeight(), activity.MenuTextureRegion, activity.getVertexBufferObjectManager()){
			
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	if(pSceneTouchEvent.isActionUp()){
            		activity.FPShud.unregisterTouchArea(this);
            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
            		EaseBounceOut instance = EaseBounceOut.getInstance();
            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
            		this.registerEntityModifier(sca2);
            		ITimerCallback o = new ITimerCallback() {
            	        
            	        @Override
            	        public void onTimePassed(TimerHandler pTimerHandler)
            	        {
            	        
            	        	
	            			activity.GAMESTATE = CandyRacerActivity.gameState.LEVELMENU;
	                    	activity.unloadLevel();
	                	
            	                clearEntityModifiers();
            	            
            	            
            	            // for allowing TimerHandler to get garbage collected if not referenced any more
            	            unregisterUpdateHandler(pTimerHandler);
            	        }
            	    };
            	    
            	    // register the timer
            	    registerUpdateHandler(new TimerHandler(0.4f, o));
        	    	
				}
            	return true;
			}
		};
		
		activity.FPShud.registerTouchArea(Menu);
		activity.FPShud.attachChild(Menu);
		
		final Sprite Reset = new Sprite(LEFT2 + 100,350,activity.ResetBigTextureRegion.getWidth(),activity.ResetBigTextureRegion.getHeight(), activity.ResetBigTextureRegion , activity.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	if(pSceneTouchEvent.isActionUp()){
            		activity.FPShud.unregisterTouchArea(this);
            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
            		EaseBounceOut instance = EaseBounceOut.getInstance();
            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
            		this.registerEntityModifier(sca2);
            		ITimerCallback o = new ITimerCallback() {
            	        
            	        @Override
            	        public void onTimePassed(TimerHandler pTimerHandler)
            	        {
            	        
            	        		
		            			activity.GAMESTATE = CandyRacerActivity.gameState.RESET;
		                    	activity.unloadLevel();
		                	
            	                clearEntityModifiers();
            	            
            	            
            	            // for allowing TimerHandler to get garbage collected if not referenced any more
            	            unregisterUpdateHandler(pTimerHandler);
            	        }
            	    };
            	    
            	    // register the timer
            	    registerUpdateHandler(new TimerHandler(0.4f, o));
        	    	
            	    
				}
            	return true;
			}
		};
		
		activity.FPShud.registerTouchArea(Reset);
		activity.FPShud.attachChild(Reset);
		
		
		// Only this title differs from the time-out branch; Menu and Reset behave the same.
		Text worldintroText = new Text(LEFT2,200, activity.mBitmapFont, "TOO SLOW!", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        
        IEntityModifier col1D = new ColorModifier(0.5f, 1,1,1,0,1,0, EaseLinear.getInstance());
        IEntityModifier col2D = new ColorModifier(1,1,1,0,1,0,1, EaseLinear.getInstance());
        worldintroText.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(col1D,col2D)));

        worldintroText.setX(400 - worldintroText.getWidth()/2);
        
        activity.FPShud.attachChild(worldintroText);
        if (CandyRacerActivity.useSound == true)activity.ohhSound.play();
		
		
	}
	
	}
	/**
	 * Runs from the Next button's timer on a world's last level. levelEnd is hidden, not detached,
	 * and clearTouchAreas drops every HUD touch area, including the level-end link buttons still
	 * registered, so only the buttons added below respond.
	 */
	private void makeWorldEndScreen(){
		
		levelEnd.setVisible(false);
    	activity.FPShud.clearTouchAreas();
    	final Sprite Menu = new Sprite(LEFT2,350,activity.MenuTextureRegion.getWidth(),activity.MenuTextureRegion.getHeight(), activity.MenuTextureRegion, activity.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	if(pSceneTouchEvent.isActionUp()){
            		activity.FPShud.unregisterTouchArea(this);
            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
            		EaseBounceOut instance = EaseBounceOut.getInstance();
            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
            		this.registerEntityModifier(sca2);
            		ITimerCallback o = new ITimerCallback() {
            	        
            	        @Override
            	        public void onTimePassed(TimerHandler pTimerHandler)
            	        {
            	        
            	        	
	            			// This Menu requests GAMEEND, not LEVELMENU, so leaving the world-end
	            			// screen follows the same state as moving past a normal level.
	            			activity.GAMESTATE = CandyRacerActivity.gameState.GAMEEND;
	                    	activity.unloadLevel();
	                	
            	                clearEntityModifiers();
            	            
            	            
            	            // for allowing TimerHandler to get garbage collected if not referenced any more
            	            unregisterUpdateHandler(pTimerHandler);
            	        }
            	    };
            	    
            	    // register the timer
            	    registerUpdateHandler(new TimerHandler(0.4f, o));
        	    	
				}
            	return true;
			}
		};
		
		activity.FPShud.registerTouchArea(Menu);
		activity.FPShud.attachChild(Menu);
		
		// Full sits where Reset sits on the other screens, since replaying is not offered here.
		final Sprite Full = new Sprite(LEFT2 + 100,350,activity.BuyTextureRegion.getWidth(),activity.BuyTextureRegion.getHeight(), activity.BuyTextureRegion , activity.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	if(pSceneTouchEvent.isActionUp()){
            		// Captured as a final local because inside the timer callback this refers to
            		// the callback, not the sprite.
            		final Sprite full = this;
            		// Off the HUD until the store opens, so a second tap starts no second timer.
            		activity.FPShud.unregisterTouchArea(full);
            		if (CandyRacerActivity.useSound == true)activity.clickSound.play();
            		EaseBounceOut instance = EaseBounceOut.getInstance();
            		ScaleModifier sca2 = new ScaleModifier(0.4f,1.0f, 1.2f, 1.0f, 1.2f, instance);
            		this.registerEntityModifier(sca2);
            		ITimerCallback o = new ITimerCallback() {
            	        
            	        @Override
            	        public void onTimePassed(TimerHandler pTimerHandler)
            	        {
            	        
            	        	
            			activity.openBrowser("market://details?id=com.example.fullversion");
            			// Unlike every other button here, Full goes back on the HUD after opening
            			// the store, so it can be tapped again. Each later tap restarts the bounce
            			// from scale 1.0.
            			activity.FPShud.registerTouchArea(full);
		                	
            	                clearEntityModifiers();
            	            
            	            
            	            // for allowing TimerHandler to get garbage collected if not referenced any more
            	            unregisterUpdateHandler(pTimerHandler);
            	        }
            	    };
            	    
            	    // register the timer
            	    registerUpdateHandler(new TimerHandler(0.4f, o));
        	    	
				}
            	return true;
			}
		};
    	
    	activity.FPShud.attachChild(Full);
			
			activity.FPShud.registerTouchArea(Full);
		
		// Four centred lines follow, at TOP, TOP + 50, TOP + 100 and TOP + 150, using the same
		// centring as the time-out title. Only the first pulses.
		Text worldintroText = new Text(LEFT2,TOP, activity.mBitmapFont, "CONGRATULATIONS!", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        
        IEntityModifier col1D = new ColorModifier(0.5f, 1,1,1,0,1,0, EaseLinear.getInstance());
        IEntityModifier col2D = new ColorModifier(1,1,1,0,1,0,1, EaseLinear.getInstance());
        worldintroText.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(col1D,col2D)));

        worldintroText.setX(400 - worldintroText.getWidth()/2);
        
        activity.FPShud.attachChild(worldintroText);
        
        // currWorld is 0-based, so the first world is shown as "WORLD 1".
        Text worldintroText2 = new Text(LEFT2,TOP + 50, activity.mBitmapFont, "YOU COMPLETED WORLD " + String.valueOf(activity.currWorld+1), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
       
        worldintroText2.setX(400 - worldintroText2.getWidth()/2);
        
        activity.FPShud.attachChild(worldintroText2);
        
        Text worldintroText3 = new Text(LEFT2,TOP + 100, activity.mBitmapFont, "BUY THE FULL VERSION", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        
        worldintroText3.setX(400 - worldintroText3.getWidth()/2);
        
        activity.FPShud.attachChild(worldintroText3);
        
        Text worldintroText4 = new Text(LEFT2,TOP + 150, activity.mBitmapFont, "FOR MORE EXCITING LEVELS!", new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        
        worldintroText4.setX(400 - worldintroText4.getWidth()/2);
        
        activity.FPShud.attachChild(worldintroText4);
        
        // The same pair of sounds as a gold medal, each gated by the sound setting.
        if (CandyRacerActivity.useSound == true)activity.finishSound.play();
        if (CandyRacerActivity.useSound == true)activity.yeahSound.play();
        
        
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves scene touches unhandled here. All input goes through the HUD
		// touch areas registered above.
		return false;
	}
}
