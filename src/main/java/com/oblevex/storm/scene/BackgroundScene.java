/*
 * Runs the wallpaper's storm scene: a wind-scrolled background, clouds spawned by a handler, a
 * scene-wide rain, a dimming overlay, and lightning bolts with thunder and flashes. The
 * constructor builds the handler, overlay and rain, then applies the stored preferences, which
 * also replays a minute of updates so the scene opens populated. Each frame reapplies the
 * preferences when the stored "changed" flag is set and counts down to the next bolt. If the
 * time-of-day cycle is enabled, it also blends the shader light colour from the hour. Touches can
 * summon bolts, and horizontal drags pan the SmoothCamera.
 */
package com.oblevex.storm.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenberix.aeexp.sprite.RepeatingHorizontalSprite;
import com.oblevex.storm.R;
import com.oblevex.storm.data.Const;
import com.oblevex.storm.factory.LWPFactory;
import com.oblevex.storm.handler.CloudsSpawningHandler;
import com.oblevex.storm.manager.ConfigManager;
import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.manager.SoundsManager;
import com.oblevex.storm.manager.TexturesManager;
import com.oblevex.storm.object.Bolt;
import com.oblevex.storm.shader.LightSimulationShaderProgram;

import java.util.Calendar;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class BackgroundScene extends Scene implements ScrollDetector.IScrollDetectorListener {

	private Context context;

	private SharedPreferences sharedPref;

	private ScrollDetector scrollDetector;

	private CloudsSpawningHandler cloudsSpawningHandler;

	/**
	 * A black rectangle at 40% alpha, drawn above everything; bolt flashes fade it out briefly so
	 * the scene brightens.
	 */
	private Rectangle lightReducer;

	private ParticleSystem rain;

	private Sprite background;

	private boolean isLightFlashes;

	private boolean isSoundEnabled;

	private boolean isSummonOnTouched;

	private boolean isRandomBoltColor;

	private boolean isStrikeTouchPosition;

	private float windVelocity;

	/**
	 * Seconds until the next automatic bolt; it starts at 0, so the first update summons one.
	 */
	private float timeToNextSummon;

	/**
	 * Upper bound, in seconds, of the random wait between automatic bolts.
	 */
	private int boltInterval;

	private Color boltColor = Color.WHITE;
	
	private Color daytimeColor;
	private Color nightColor;
	private Color sunriseColor;
	private Color sunsetColor;

	private boolean isDayLightColorEnabled;

	public BackgroundScene() {

		this.context = ResourcesManager.getTypedInstance().getContext();
		
		sharedPref = PreferenceManager
				.getDefaultSharedPreferences(ResourcesManager.getTypedInstance().getContext());
		
		ConfigManager.load(ResourcesManager.getTypedInstance().getContext());
		
		scrollDetector = new ScrollDetector(this);
		scrollDetector.setEnabled(true);

		cloudsSpawningHandler = new CloudsSpawningHandler(this);
		this.registerUpdateHandler(cloudsSpawningHandler);

		// The overlay spans camera width plus height, the same width the background and rain
		// cover, so it stays over the scene as the camera pans; its height uses the larger camera
		// side.
		float width = ResourcesManager.getTypedInstance().getCameraWidth()
				+ ResourcesManager.getTypedInstance().getCameraHeight();
		float height = Math.max(ResourcesManager.getTypedInstance()
				.getCameraWidth(), ResourcesManager.getTypedInstance()
				.getCameraHeight());

		VertexBufferObjectManager vboManager = ResourcesManager.getTypedInstance()
				.getVertexBufferObjectManager();

		lightReducer = new Rectangle(0, 0, width, height, vboManager);

		lightReducer.setColor(0f, 0f, 0f, 0.4f);
		lightReducer.setZIndex(Const.ZINDEX_MAX);

		attachChild(lightReducer);

		rain = rain();
		attachChild(rain);
		
		// Must follow the creation of the handler, overlay and rain, since it configures them and
		// runs updates that summon bolts.
		updateScreenFromPreferences(sharedPref);
		
		ResourcesManager.getTypedInstance().getEngine().getShaderProgramManager().loadShaderProgram(LightSimulationShaderProgram.getInstance());
	}

	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// The flag is cleared and committed before reapplying because updateScreenFromPreferences
		// runs onUpdate, which re-enters this method; with the flag still set it would reapply
		// again.
		if ( sharedPref.getBoolean("changed", false) ) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean("changed", false);
			editor.commit();
				
			updateScreenFromPreferences(sharedPref);
		}

		timeToNextSummon-= pSecondsElapsed;
		
		if (timeToNextSummon <= 0f){
			// Each wait is drawn from 0 to boltInterval seconds, e.g. up to 10 s by default; an
			// interval of 0 summons a bolt on every frame.
			timeToNextSummon = MathUtils.random(0f, boltInterval);
			summonBolt();
		}
		
		if ( isDayLightColorEnabled) {
			
			Calendar calendar = Calendar.getInstance();
						
			int hour = calendar.get(Calendar.HOUR_OF_DAY);			
			// Splits the day into four 6-hour spans, each blending one colour into the next in
			// whole-hour steps. At 14:00 this gives span 2 and 2/6, so about 0.67 daytime plus
			// 0.33 sunset; 00:00 is pure night.
			int hour_interval = hour / 6;
			float hour_percent = (hour % 6) / 6f;			
			
			Color currentColor = new Color(0, 0, 0);
			switch ( hour_interval ){
			
				case 0:
					currentColor.mix(nightColor, 1-hour_percent, sunriseColor, hour_percent);
					break;
				case 1:
					currentColor.mix(sunriseColor, 1-hour_percent, daytimeColor, hour_percent);
					break;
				case 2:
					currentColor.mix(daytimeColor, 1-hour_percent, sunsetColor, hour_percent);
					break;
				case 3:
					currentColor.mix(sunsetColor, 1-hour_percent, nightColor, hour_percent);
					break;
			}
			
			// Replaces the fixed light colour on every frame while the cycle is on.
			LightSimulationShaderProgram.setLightColor(currentColor);
		}
	}
	
	private void updateScreenFromPreferences(SharedPreferences sharedPref) {
		
		// Stays null when no background is chosen, which also skips the wind, cloud-speed and
		// cloud-count settings below.
		PhysicsHandler phyHandler = null;
		
		// The previous background is removed before a new one is built, so reapplying preferences
		// does not stack backgrounds.
		if ( background != null)
			background.detachSelf();
				
		String[] values = context.getResources().getStringArray(R.array.background_values);
		String option = sharedPref.getString(context.getString(R.string.key_background), values[0]);
	
		int i =0;
		// Finds the index of the stored option; the stored value must be one of the array entries,
		// since the loop stops only on a match. The same search repeats for each list below.
		for (  i=0; !option.equals(values[i]); i++);
			
		TextureRegion[] backRegions = new TextureRegion[] {
				ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BACK1),
				ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BACK2),
				ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BACK3)};
		
		// Options past the three textures mean no background. The tile keeps the texture's aspect
		// ratio at camera height and repeats across camera width plus height; a 1024x512 region on
		// a 480-high camera gives 960-wide tiles.
		background = ( i >= backRegions.length ) ? null : new RepeatingHorizontalSprite(0, 0, (backRegions[i].getWidth() * ResourcesManager
				.getTypedInstance().getCameraHeight())
				/ backRegions[i].getHeight(), ResourcesManager.getTypedInstance()
				.getCameraHeight(), ResourcesManager.getTypedInstance().getCameraWidth()
				+ ResourcesManager.getTypedInstance().getCameraHeight(),
				backRegions[i], ResourcesManager.getTypedInstance()
						.getVertexBufferObjectManager(), LightSimulationShaderProgram.getInstance());
		
		if ( background != null) {
			background.setZIndex(Const.ZINDEX_MIN);
			background.setHeight(ResourcesManager.getTypedInstance()
					.getCameraHeight());
	
			// This handler moves the background sideways at windVelocity, which is set further
			// down.
			phyHandler = new PhysicsHandler(background);
			background.registerUpdateHandler(phyHandler);
	
			attachChild(background);
		}
		
		int cloud_count = sharedPref.getInt(
				context.getString(R.string.key_cloud_count), 10);
		
		values = context.getResources().getStringArray(R.array.rain_style_values);
		option = sharedPref.getString(context.getString(R.string.key_rain_style), values[0]);
	
		i=0;
		for (  i=0; !option.equals(values[i]); i++);
	
		// Style index: 0 gives both rains, 1 cloud rain only, 2 scene rain only, 3 none.
		switch ( i) {
			case 0:
				cloudsSpawningHandler.setCloudRainEnabled(true);
				rain.setParticlesSpawnEnabled(true);
				break;
			case 1:
				cloudsSpawningHandler.setCloudRainEnabled(true);
				rain.setParticlesSpawnEnabled(false);
				break;
			case 2:
				cloudsSpawningHandler.setCloudRainEnabled(false);
				rain.setParticlesSpawnEnabled(true);
				break;
			case 3:
				cloudsSpawningHandler.setCloudRainEnabled(false);
				rain.setParticlesSpawnEnabled(false);
				break;
		}
		
		isLightFlashes = sharedPref.getBoolean(context.getString(R.string.key_light_flashes), true);
		isSoundEnabled = sharedPref.getBoolean(context.getString(R.string.key_enable_sound), true);
		isSummonOnTouched = sharedPref.getBoolean(context.getString(R.string.key_summon_lightning), true);
		isStrikeTouchPosition = sharedPref.getBoolean(context.getString(R.string.key_strike_touch), false);	
		
		int bolt_color = sharedPref.getInt(context.getString(R.string.key_bolt_color), context.getResources().getInteger(R.integer.COLOR_WHITE));
		// The preference holds a packed ARGB int; each colour channel is scaled to 0..1 and alpha
		// is dropped, so 0xFFFF8000 becomes (1, 0.502, 0).
		boltColor = new Color( android.graphics.Color.red(bolt_color) / 255f, android.graphics.Color.green(bolt_color) / 255f, android.graphics.Color.blue(bolt_color) / 255f );
		isRandomBoltColor = sharedPref.getBoolean(context.getString(R.string.key_random_bolt_color), false);
		
		int light_color = sharedPref.getInt(context.getString(R.string.key_light_color), context.getResources().getInteger(R.integer.COLOR_WHITE));
		Color lightColor = new Color( android.graphics.Color.red(light_color) / 255f, android.graphics.Color.green(light_color) / 255f, android.graphics.Color.blue(light_color) / 255f );
		
		isDayLightColorEnabled = sharedPref.getBoolean(context.getString(R.string.key_use_timeofday), false);	
		
		// A fixed light colour applies only when the time-of-day cycle is off; otherwise
		// onManagedUpdate sets it on every frame.
		if (! isDayLightColorEnabled ) {
			LightSimulationShaderProgram.setLightColor(lightColor);
		}
		
		int night_color = sharedPref.getInt(context.getString(R.string.key_night_light_color), context.getResources().getInteger(R.integer.NIGHT));
		nightColor = new Color( android.graphics.Color.red(night_color) / 255f, android.graphics.Color.green(night_color) / 255f, android.graphics.Color.blue(night_color) / 255f );
		
		int sunrise_color = sharedPref.getInt(context.getString(R.string.key_sunrise_light_color), context.getResources().getInteger(R.integer.SUNRISE));
		sunriseColor = new Color( android.graphics.Color.red(sunrise_color) / 255f, android.graphics.Color.green(sunrise_color) / 255f, android.graphics.Color.blue(sunrise_color) / 255f );
		
		int daylight_color = sharedPref.getInt(context.getString(R.string.key_daytime_light_color), context.getResources().getInteger(R.integer.DAYLIGHT));
		daytimeColor = new Color( android.graphics.Color.red(daylight_color) / 255f, android.graphics.Color.green(daylight_color) / 255f, android.graphics.Color.blue(daylight_color) / 255f );
		
		int sunset_color = sharedPref.getInt(context.getString(R.string.key_sunset_light_color), context.getResources().getInteger(R.integer.SUNSET));
		sunsetColor = new Color( android.graphics.Color.red(sunset_color) / 255f, android.graphics.Color.green(sunset_color) / 255f, android.graphics.Color.blue(sunset_color) / 255f );
		
		// if background was changed and its null we dont have a way of setting other props
		// because phyHandler will be null
		if ( phyHandler != null ) {
			
			values = context.getResources().getStringArray(R.array.wind_speed_values);
			option = sharedPref.getString(context.getString(R.string.key_wind_speed), values[1]);
		
			i=0;
			for (  i=0; !option.equals(values[i]); i++);
								
			// Wind index 0 to 4 maps to 40, 25, 20, 10 and 5 pixels per second; the default is the
			// second entry, 25.
			switch (i){
			
				case 0:
					windVelocity = 40;
					break;
				case 1:
					windVelocity = 25;
					break;
				case 2:
					windVelocity = 20;
					break;
				case 3:
					windVelocity = 10;
					break;
				case 4:
					windVelocity = 5;
					break;
			}	
		
			phyHandler.setVelocityX(windVelocity);
			
			// Clouds read this in wind() when they are built, so a new speed reaches only clouds
			// spawned afterwards.
			ConfigManager.CLOUDS_MIN_VELOCITY = windVelocity;
			
			cloudsSpawningHandler.setCloudsCount(cloud_count);
		}
		
		values = context.getResources().getStringArray(R.array.camera_speed_values);
		option = sharedPref.getString(context.getString(R.string.key_camera_speed), values[0]);
		
		i=0;
		for (  i=0; !option.equals(values[i]); i++);
		
		SmoothCamera camera = (SmoothCamera) ResourcesManager.getTypedInstance().getEngine().getCamera();
		
		// Caps the camera pan speed: index 0 allows two camera widths per second, 1 allows one, 2
		// allows half.
		switch ( i ){

			case 0:
				camera.setMaxVelocityX(2 * ResourcesManager.getTypedInstance().getCameraWidth());
				break;
			case 1:
				camera.setMaxVelocityX(ResourcesManager.getTypedInstance().getCameraWidth());
				break;
			case 2:
				camera.setMaxVelocityX(ResourcesManager.getTypedInstance().getCameraWidth() / 2);
				break;
		}
		
		boltInterval = sharedPref.getInt(context.getString(R.string.key_bolt_interval), 10);
		
		// Simulate a minute of updates so the scene starts populated, without its thunder
		final float initSecondsElapsedTotal =  getSecondsElapsedTotal();
		final boolean soundEnabled = isSoundEnabled;
		// Thunder is muted during the replay and restored after it, while bolts and flashes still
		// occur. Stepping 0.25 s at a time, the loop runs about 240 updates, since each onUpdate
		// adds to the scene's elapsed total.
		isSoundEnabled = false;
		
		while ( getSecondsElapsedTotal() - initSecondsElapsedTotal < 60) {
			onUpdate(0.25f);
		}
		
		isSoundEnabled = soundEnabled;
	}
	
	/**
	 * Thunder sounds; one is picked uniformly for each bolt.
	 */
	final int[] thunderID = new int[] {SoundsManager.THUNDER_00, SoundsManager.THUNDER_01};
	
	private void summonBolt() {		
		summonBolt(0, 0);
	}
	
	private void summonBolt(float pTouchX, float pTouchY) {
		Bolt bolt;
		
		// Unless touch-position strikes are on, the bolt is created at (0, 0); timed bolts always
		// pass (0, 0).
		if ( isStrikeTouchPosition )
			bolt = LWPFactory.createBolt(pTouchX, pTouchY);
		else
			bolt = LWPFactory.createBolt(0, 0);
		
		// A random colour picks each RGB channel uniformly in 0..1.
		bolt.setColor(isRandomBoltColor ? new Color( (float) Math.random(), (float) Math.random() , (float) Math.random() ) : boltColor);
		
		attachChild(bolt);
		
		if ( isSoundEnabled )
			ResourcesManager.getTypedInstance().getSound(thunderID[MathUtils.random(0, thunderID.length-1)] ).play();	

		if ( isLightFlashes ) {
			// Overlay alpha goes from 0.4 to 0 in 0.125 s, holds for 0.25 s, then returns to 0.4
			// in 0.0625 s, about 0.44 s per flash.
			IEntityModifier lightFlashModifier = new SequenceEntityModifier(
					new AlphaModifier(0.125f, 0.4f, 0f), new DelayModifier(0.25f),
					new AlphaModifier(0.0625f, 0f, 0.4f));

			lightFlashModifier.setAutoUnregisterWhenFinished(true);

			lightReducer.registerEntityModifier(lightFlashModifier);
		}
	}

	@Override
	public void attachChild( IEntity pEntity) throws IllegalStateException {

		// Entities that already have a parent are ignored instead of reaching the base attach.
		// Each attach re-sorts the children so z-indexes take effect.
		if ( pEntity.hasParent() == false ) {
			super.attachChild(pEntity);
			this.sortChildren();
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		// The scroll detector sees every event first so drags can pan the camera; when enabled, a
		// press also summons a bolt at the touch point.
		scrollDetector.onTouchEvent(pSceneTouchEvent);

		if (isSummonOnTouched && pSceneTouchEvent.isActionDown()){
			summonBolt(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}

		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	public void setPaused(boolean isPaused){

	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		
	}

	
	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		
		SmoothCamera camera = (SmoothCamera) ResourcesManager.getTypedInstance().getEngine().getCamera();
		
		// Dragging right moves the camera centre left, so the scene follows the finger;
		// SmoothCamera limits the speed to the cap set from the camera speed preference.
		camera.offsetCenter(-pDistanceX, 0);	
	}

	@Override
	 public void onScrollFinished(
			ScrollDetector pScollDetector, int pPointerID, float pDistanceX,
			float pDistanceY) {
		 
	}

	public ParticleSystem rain() {		
		
		ResourcesManager manager = ResourcesManager.getTypedInstance();
				
		float width = ResourcesManager.getTypedInstance().getCameraWidth()
				+ ResourcesManager.getTypedInstance().getCameraHeight();
		
		float height = ResourcesManager.getTypedInstance().getCameraHeight();
		
		// Drops fall 20 degrees off vertical, so the emitter is widened by tan 20 x 2 x height,
		// half past each side, to cover the drift. A height of 480 adds about 349 pixels.
		float range = ((float) Math.tan(Math.toRadians(20))) * 2 * height;
		
		// Emits 62 to 83 drops per second, with at most 250 alive at once.
		ParticleSystem<Sprite> rain = new SpriteParticleSystem(
				new RectangleParticleEmitter(width / 2, height / 2, range + width, 2), 62, 83, 250,
				manager.getTextureRegion(TexturesManager.RAIN),
				manager.getVertexBufferObjectManager());

		rain.setZIndex(Const.ZINDEX_MAX);

		rain.addParticleModifier(new IParticleModifier<Sprite>() {
			public void onInitializeParticle(final Particle<Sprite> pParticle) {

				pParticle.getEntity().setScale(MathUtils.random(0.3f, 0.5f),
						MathUtils.random(1.5f, 3));

				pParticle.getEntity().setRotationCenter(0, 0);
				pParticle.getEntity().setScaleCenter(0, 0);
				pParticle.getEntity().setRotation(-20);

				pParticle
						.getPhysicsHandler()
						.setVelocity(
								(ResourcesManager.getTypedInstance().getCameraWidth() / 2),
								ResourcesManager.getTypedInstance().getCameraWidth() / 2 * 2.7475f);

				// Drops start just above the top edge, replacing the emitter's Y.
				pParticle.getEntity().setY(-pParticle.getEntity().getHeightScaled());
			}

			public void onUpdateParticle(final Particle<Sprite> pParticle) {

				// This rain is attached to the scene directly, so its local Y compares with the
				// camera height without conversion.
				if (pParticle.getEntity().getY() > ResourcesManager.getTypedInstance().getCameraHeight() ) {
					pParticle.setExpired(true);
				}
			}
		});

		return rain;
	}
}
