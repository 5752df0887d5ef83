/*
 * Shows a splash screen of a full-screen background with logo, loading and lite sprites at fixed
 * coordinates, then hands over to the main menu. A delay modifier of sec seconds drives the
 * handover. When it starts, it asks the shared activity to load resources. When it ends, it sets
 * the game state to the main menu, builds that menu, and hides this scene and stops its updates.
 */
package de.ixnevio.candyracer;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public class Splash extends Scene {
	final Sprite loading;
	CandyRacerActivity activity = CandyRacerActivity.getSharedInstance();
	
	public Splash(int sec){
		
		
		Sprite bg = new Sprite(0, 0, CandyRacerActivity.CAMERA_WIDTH, CandyRacerActivity.CAMERA_HEIGHT, activity.MenuBackTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(bg);
		
		Sprite logo = new Sprite(26, 55, activity.LogoTextureRegion.getWidth(), activity.LogoTextureRegion.getHeight(), activity.LogoTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(logo);
		
		loading = new Sprite(282, 442, activity.LoadingTextureRegion.getWidth(), activity.LoadingTextureRegion.getHeight(), activity.LoadingTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(loading);
		
		Sprite lite = new Sprite(478, 243, activity.LiteTextureRegion.getWidth(), activity.LiteTextureRegion.getHeight(), activity.LiteTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(lite);		
		
		
	
		// Load the resources while the splash is shown, then switch to the main menu
		DelayModifier dMod = new DelayModifier( sec, new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				activity.loadRes();
				
			}
			
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)	{
					// The state is set before makeMainMenu is called, and the splash is then
					// hidden and left out of updates so it draws and runs nothing further.
					activity.GAMESTATE = CandyRacerActivity.gameState.MAINMENU;						
					activity.makeMainMenu();
					setVisible(false);
					setIgnoreUpdate(true);
				}
		});
		this.registerEntityModifier(dMod);
		
		
		
		
		
	}
	
	
	
}
