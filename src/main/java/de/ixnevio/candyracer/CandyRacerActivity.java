/*
 * Runs the game. It keeps one shared instance that scenes reach through getSharedInstance, creates
 * the camera with its HUD, loads art, fonts and sounds, and switches screens by setting GAMESTATE
 * and hanging a new child scene on mScene. Start-up goes through onCreateResources and
 * onCreateScene with the splash, and loadRes loads the rest while the splash is up. makeScene
 * builds the world menu, the level menu or a race, and unloadLevel tears a race down and picks the
 * next scene from GAMESTATE. The progress methods pass 1-based level and world numbers to
 * MyDatabase, and the totals loop over World's counts.
 */
package de.ixnevio.candyracer;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.modifier.ease.EaseBounceOut;

import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The launcher. Holds the camera, the art, fonts and sounds, the game's state and the progress
 * calls, and builds each state's scene on mScene.
 */
public class CandyRacerActivity extends SimpleBaseGameActivity {

	/**
	 * The fixed camera size in scene units; all positions in the scenes, and the points the tests'
	 * touch() takes, are in these units.
	 */
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;

	/**
	 * The current screen; pending button timers compare against it, so a tap only acts in the
	 * screen that made it.
	 */
	public enum gameState { MAINMENU, WORLDMENU, LEVELMENU, RACE, RESET, GAMEEND }

	/**
	 * Set in onCreate and read by every scene through getSharedInstance.
	 */
	private static CandyRacerActivity instance;
	public static AdView adView;
	/**
	 * Checked before every click sound and before the menu music starts.
	 */
	public static boolean useSound = true;
	/**
	 * Built in onCreateEngineOptions; Race makes it chase the car and unloadLevel ends the chase.
	 */
	public static SmoothCamera camera;

	public gameState GAMESTATE;
	// currWorld and currLevel are zero-based; the database counts both from 1.
	public int currWorld, currLevel;
	// Seconds left in the race, and the time left that the finished race scored.
	public int time, levelStars;
	public World world = new World();
	public Level level;
	/**
	 * The store page of this app, built in onCreate from the package name.
	 */
	public String commentLink;

	public Scene mScene;
	/**
	 * Attached to the camera, so its entities stay fixed on screen while the camera follows the
	 * car; Race puts its time text here and unloadLevel empties it.
	 */
	public HUD FPShud;
	private MyDatabase db;

	public TextureRegion MenuBackTextureRegion, LogoTextureRegion, LoadingTextureRegion, LiteTextureRegion,
			WorldMenuTextureRegion, LogoSmallTextureRegion, LockTextureRegion, GoldTextureRegion, SilverTextureRegion,
			BronzeTextureRegion, MenuTextureRegion, ResetBigTextureRegion, FacebookTextureRegion, CommentTextureRegion,
			BuyTextureRegion, NextTextureRegion, PlayTextureRegion, LevelTextureRegion, CarTextureRegion, FinishTextureRegion;
	/**
	 * One region per world, filled in loadRes; the array's length sets how many world images are
	 * loaded.
	 */
	public TextureRegion[] WorldTextureRegion = new TextureRegion[3];
	public BitmapTextureAtlas WorldMenuTextureAtlas;
	public Font mBitmapFont, gameFont, gameSmallFont;
	public Music mMusic;
	public Sound clickSound, finishSound, yeahSound, ohhSound;

	public static CandyRacerActivity getSharedInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which starts the engine's setup, so getSharedInstance returns
		// this activity from then on.
		instance = this;
		super.onCreate(savedInstanceState);
		commentLink = "market://details?id=" + getPackageName();
		db = new MyDatabase(this);
		// The banner lies over the top of the game view, hidden until a menu shows it.
		adView = new AdView(this);
		adView.setVisibility(View.INVISIBLE);
		// Added after the game's view, so it is the content's second child; the tests' touch()
		// relies on the game view staying child 0.
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The last three arguments cap how fast the camera moves toward the chased car on x and on
		// y, and how fast it zooms.
		camera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000, 1000, 1);
		FPShud = new HUD();
		camera.setHUD(FPShud);
		// Full screen and fixed landscape; RatioResolutionPolicy keeps the 800:480 ratio by
		// leaving bars where the screen's ratio differs.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	/** Loads what the splash shows; loadRes() loads the rest while it is up. */
	@Override
	protected void onCreateResources() {
		// Every asset name below is relative to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas splashAtlas = new BitmapTextureAtlas(getTextureManager(), 1024, 1024);
		// The offsets give each image its own area of the 1024x1024 atlas; a larger image may need
		// new offsets so that regions don't overlap.
		MenuBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, this, "menuback.png", 0, 0);
		LogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, this, "logo.png", 0, 481);
		LoadingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, this, "loading.png", 0, 662);
		LiteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, this, "lite.png", 237, 662);
		// Only after load() is the atlas on the GPU and its regions drawable.
		splashAtlas.load();
	}

	@Override
	protected Scene onCreateScene() {
		mScene = new Scene();
		mScene.attachChild(new Splash(3));
		return mScene;
	}

	public void loadRes() {
		// WorldSelector loads this atlas itself when it is first shown.
		WorldMenuTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1024, 1024);
		WorldMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(WorldMenuTextureAtlas, this, "worldmenu.png", 0, 0);
		LogoSmallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(WorldMenuTextureAtlas, this, "logosmall.png", 0, 481);
		for (int i = 0; i < WorldTextureRegion.length; i++) {
			// World i + 1's image sits at x = 221 * i on the row at y = 542, that is at 0, 221 and
			// 442 for the three worlds.
			WorldTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(WorldMenuTextureAtlas, this, "world" + (i + 1) + ".png", 221 * i, 542);
		}

		// Buttons and medals share a 512x512 atlas, loaded right away, unlike the world menu
		// atlas.
		BitmapTextureAtlas gameAtlas = new BitmapTextureAtlas(getTextureManager(), 512, 512);
		LockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "lock.png", 0, 0);
		GoldTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "gold.png", 65, 0);
		SilverTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "silver.png", 130, 0);
		BronzeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "bronze.png", 195, 0);
		FacebookTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "facebook.png", 260, 0);
		CommentTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "comment.png", 325, 0);
		BuyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "buy.png", 390, 0);
		MenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "menu.png", 0, 65);
		ResetBigTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "resetbig.png", 91, 65);
		NextTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "next.png", 182, 65);
		PlayTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "play.png", 273, 65);
		LevelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "level.png", 0, 156);
		CarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "car.png", 81, 156);
		FinishTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, this, "finish.png", 182, 156);
		gameAtlas.load();

		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		// Three bold fonts of 32, 28 and 20 px, each on its own texture; mBitmapFont is used for
		// titles and the race time, gameFont for the level numbers.
		mBitmapFont = FontFactory.create(getFontManager(), getTextureManager(), 512, 512, typeface, 32);
		mBitmapFont.load();
		gameFont = FontFactory.create(getFontManager(), getTextureManager(), 512, 512, typeface, 28);
		gameFont.load();
		gameSmallFont = FontFactory.create(getFontManager(), getTextureManager(), 256, 256, typeface, 20);
		gameSmallFont.load();

		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("sfx/");
		// An asset that can't be read stops start-up with an IllegalStateException, instead of
		// leaving a sound null that would fail later at play().
		try {
			mMusic = MusicFactory.createMusicFromAsset(getMusicManager(), this, "menu.wav");
			mMusic.setLooping(true);
			clickSound = SoundFactory.createSoundFromAsset(getSoundManager(), this, "click.wav");
			finishSound = SoundFactory.createSoundFromAsset(getSoundManager(), this, "finish.wav");
			yeahSound = SoundFactory.createSoundFromAsset(getSoundManager(), this, "yeah.wav");
			ohhSound = SoundFactory.createSoundFromAsset(getSoundManager(), this, "ohh.wav");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void makeMainMenu() {
		// The full-camera background is attached first, so everything after it draws on top.
		mScene.attachChild(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, MenuBackTextureRegion, getVertexBufferObjectManager()));
		mScene.attachChild(new Sprite(26, 55, LogoTextureRegion.getWidth(), LogoTextureRegion.getHeight(), LogoTextureRegion, getVertexBufferObjectManager()));

		// Centred horizontally: its left edge is 400 minus half its width.
		Sprite play = new Sprite(400 - PlayTextureRegion.getWidth() / 2, 320, PlayTextureRegion.getWidth(), PlayTextureRegion.getHeight(), PlayTextureRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on release. The click and the scale from 1 to 1.1 start at once; the
				// screen change waits for the 0.4 s timer.
				if (pSceneTouchEvent.isActionUp()) {
					if (useSound) clickSound.play();
					registerEntityModifier(new ScaleModifier(.4f, 1, 1.1f, 1, 1.1f, EaseBounceOut.getInstance()));
					registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// Checked again when the timer fires, so a second tap during the
							// bounce finds WORLDMENU already set and makes no second world menu.
							if (GAMESTATE == gameState.MAINMENU) {
								makeScene(gameState.WORLDMENU);
							}
							// Removes the finished bounce and the spent timer from the button.
							clearEntityModifiers();
							unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}
				// Returning true for every action keeps the touch from reaching anything below.
				return true;
			}
		};
		mScene.attachChild(play);
		// Without this the scene never routes touches to onAreaTouched.
		mScene.registerTouchArea(play);

		if (useSound) mMusic.play();
	}

	/** Builds the scene of pState and shows it as mScene's child scene. */
	public void makeScene(gameState pState) {
		// Set before the scene is built, so the new scene and any pending timer see the new state.
		GAMESTATE = pState;
		Scene scene;
		if (pState == gameState.WORLDMENU) {
			scene = new WorldSelector();
		} else if (pState == gameState.LEVELMENU) {
			scene = new LevelSelector();
		} else {
			// Every state other than the two menus gets a race, so RESET and RACE both start a
			// fresh race of currWorld and currLevel.
			scene = new Race();
		}
		// Replaces any current child scene. mScene keeps drawing under it but neither updates nor
		// takes touches, so the main menu's play button stops reacting.
		mScene.setChildScene(scene, false, true, true);
	}

	/** Takes the race and the HUD away, then goes where GAMESTATE says. */
	public void unloadLevel() {
		// The HUD and the chase belong to the race. They are cleared first, so the next race
		// starts with only its own time text and the camera free.
		FPShud.detachChildren();
		FPShud.clearTouchAreas();
		camera.setChaseEntity(null);
		mScene.clearChildScene();
		// The caller sets GAMESTATE before calling. With 20 levels, currLevel 18 leads to a race
		// of level 19, and from 19 the world menu follows.
		if (GAMESTATE == gameState.LEVELMENU) {
			makeScene(gameState.LEVELMENU);
		} else if (GAMESTATE == gameState.RESET) {
			makeScene(gameState.RACE);
		} else if (currLevel < world.worldLevels[currWorld] - 1) {
			currLevel++;
			makeScene(gameState.RACE);
		} else {
			makeScene(gameState.WORLDMENU);
		}
	}

	public void setMenuColor(Text pText) {
		pText.setColor(1f, 0.85f, 0.2f);
	}

	public void setAdMobVisibile() {
		// The ad view is an Android View and must be changed on the UI thread, while game
		// callbacks run on the engine's thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void openBrowser(String pUrl) {
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
	}

	// Progress, with 1-based level and world

	public String isLevelUnLocked(int pLevel, int pWorld) {
		// Returns "true" or "false" as a string; callers compare it with equals("true").
		return db.isLevelUnLocked(pLevel, pWorld);
	}

	public void unLockLevel(int pLevel, int pWorld, String pUnLocked) {
		db.unLockLevel(pLevel, pWorld, pUnLocked);
	}

	public String getScore(int pLevel, int pWorld) {
		return db.getScore(pLevel, pWorld);
	}

	public void setScore(int pLevel, int pWorld, String pScore) {
		db.setScore(pLevel, pWorld, pScore);
	}

	public int getMedal(int pLevel, int pWorld) {
		// The stored medal is parsed as an int, where 0 means none and 3 means gold; stored text
		// that isn't a number throws NumberFormatException.
		return Integer.parseInt(db.getMedal(pLevel, pWorld));
	}

	public void setMedal(int pLevel, int pWorld, int pMedal) {
		db.setMedal(pLevel, pWorld, pMedal);
	}

	/** Levels of all worlds with a gold medal (3). */
	public String getTotalGoldenMedals() {
		// Goes over every level of every world, which is 60 lookups with three worlds of 20. Gold
		// on level 1 of world 1 and on level 1 of world 2, with silver and bronze elsewhere, gives
		// "2".
		int golden = 0;
		for (int w = 1; w <= world.worldNum; w++) {
			for (int l = 1; l <= world.worldLevels[w - 1]; l++) {
				if (getMedal(l, w) == 3) golden++;
			}
		}
		return String.valueOf(golden);
	}

	/** Levels of world pWorld with any medal. */
	public int getWorldMedals(int pWorld) {
		int medals = 0;
		// pWorld is 1-based, so the level count comes from worldLevels[pWorld - 1]. Medals 3, 2
		// and 1 on world 1's first three levels give 3.
		for (int l = 1; l <= world.worldLevels[pWorld - 1]; l++) {
			if (getMedal(l, pWorld) > 0) medals++;
		}
		return medals;
	}

	/** The records of world pWorld added up. */
	public int getWorldScore(int pWorld) {
		int score = 0;
		for (int l = 1; l <= world.worldLevels[pWorld - 1]; l++) {
			// Each record is parsed, so a stored score that isn't a number throws
			// NumberFormatException. Scores 12 and 7 in world 1 give 19.
			score += Integer.parseInt(getScore(l, pWorld));
		}
		return score;
	}

	public String getTotalScore() {
		int score = 0;
		for (int w = 1; w <= world.worldNum; w++) {
			// Adds up the world totals: 19 in world 1 and 5 in world 2 give "24".
			score += getWorldScore(w);
		}
		return String.valueOf(score);
	}
}
