/*
 * Checks the storm wallpaper end to end under Robolectric. It starts the real service and engine,
 * then steps the engine by hand through engine.onUpdate instead of letting real time run. Before
 * each test, start shows the wallpaper and then hides it, so the test alone drives the updates;
 * after each test, destroy tears the service down unless the test already did. settings changes
 * preferences the way the settings screen does and then runs one update so the engine applies
 * them. Helpers collect scene children by type, wait for a new bolt, send touches and read the
 * sounds recorded by Robolectric's SoundPool shadow.
 */
package com.oblevex.storm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.oblevex.storm.manager.ConfigManager;
import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.manager.SoundsManager;
import com.oblevex.storm.manager.TexturesManager;
import com.oblevex.storm.object.Bolt;
import com.oblevex.storm.object.Cloud;
import com.oblevex.storm.service.LiveWallpaperService;
import com.oblevex.storm.shader.LightSimulationShaderProgram;
import com.zenberix.aeexp.engine.LimitedChangableFPSEngine;
import com.zenberix.aeexp.sprite.RepeatingHorizontalSprite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StormWallpaperTest {

	private ServiceController<LiveWallpaperService> controller;
	private WallpaperService.Engine wallpaperEngine;
	private Engine engine;
	private Context context;
	/**
	 * The display size in pixels. The camera is expected to match it, and the tests derive
	 * positions and speeds from it.
	 */
	private float width;
	private float height;

	/** As Android starts it: the service, its engine, the surface, visible; then hidden, so that the test runs the updates. */
	@Before
	public void start() {
		controller = Robolectric.buildService(LiveWallpaperService.class).create();
		context = controller.get();
		wallpaperEngine = controller.get().onCreateEngine();
		wallpaperEngine.onSurfaceCreated(null);
		wallpaperEngine.onVisibilityChanged(true);
		wallpaperEngine.onVisibilityChanged(false);
		engine = ResourcesManager.getTypedInstance().getEngine();
		final DisplayMetrics display = context.getResources().getDisplayMetrics();
		width = display.widthPixels;
		height = display.heightPixels;
	}

	@After
	public void destroy() {
		// This is null when a test has already destroyed the controller itself, so the service is
		// not destroyed twice.
		if (controller != null) {
			controller.destroy();
		}
	}

	private void update(final float pSeconds) throws InterruptedException {
		// onUpdate takes nanoseconds, so 0.25 s becomes 250000000.
		engine.onUpdate((long) (pSeconds * 1e9));
	}

	/** Writes preferences as the settings screen does, and lets the next update apply them. */
	private void settings(final Object... pKeysAndValues) throws InterruptedException {
		// The "changed" flag is written along with the values. changedSettingsApplyOnce shows that
		// the next update applies the values and clears the flag.
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("changed", true);
		// Arguments alternate between the resource id of a key string and its value. A String or
		// an Integer picks the matching put and anything else is cast to Boolean, so colours are
		// passed as ints and list choices as their string values.
		for (int i = 0; i < pKeysAndValues.length; i += 2) {
			final String key = context.getString((Integer) pKeysAndValues[i]);
			final Object value = pKeysAndValues[i + 1];
			if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else {
				editor.putBoolean(key, (Boolean) value);
			}
		}
		editor.commit();
		// One quarter-second update applies the new values, so callers can check the scene right
		// after this returns.
		update(0.25f);
	}

	private String value(final int pArray, final int pIndex) {
		// Lets tests pick a settings option by its position in the same string-array resource the
		// settings list uses.
		return context.getResources().getStringArray(pArray)[pIndex];
	}

	private <T> List<T> children(final Entity pParent, final Class<T> pType) {
		final List<T> children = new ArrayList<T>();
		for (int i = 0; i < pParent.getChildCount(); i++) {
			// Only direct children are checked. Entities nested inside a child, such as a cloud's
			// rain, need this form with that child passed as the parent.
			if (pType.isInstance(pParent.getChildByIndex(i))) {
				children.add(pType.cast(pParent.getChildByIndex(i)));
			}
		}
		return children;
	}

	private <T> List<T> children(final Class<T> pType) {
		return children(engine.getScene(), pType);
	}

	/** Updates in steps of 0.05 s, for up to pSeconds, until a bolt that was not there before is in the scene. */
	private Bolt newBolt(final float pSeconds) throws InterruptedException {
		final List<Bolt> before = children(Bolt.class);
		// The check comes before each update, so a bolt added by an earlier settings call is found
		// without advancing time. With pSeconds 0.05 it checks at 0 and at 0.05 and runs one 0.05
		// update after each check.
		for (float time = 0; time <= pSeconds; time += 0.05f) {
			for (final Bolt bolt : children(Bolt.class)) {
				if (!before.contains(bolt)) {
					return bolt;
				}
			}
			update(0.05f);
		}
		return null;
	}

	private void touch(final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		wallpaperEngine.onTouchEvent(MotionEvent.obtain(now, now, pAction, pX, pY, 0));
	}

	private List<?> soundsPlayed() {
		// Reads the private playedSounds list of Robolectric's SoundPool shadow by reflection. The
		// list returned is the shadow's own, so clearing it resets what counts as played.
		return ReflectionHelpers.getField(Shadows.shadowOf(ResourcesManager.getTypedInstance().getSoundManager().getSoundPool()), "playedSounds");
	}

	private static void assertColor(final float pRed, final float pGreen, final float pBlue, final Color pColor) {
		// Alpha is not compared, and each channel may differ by up to 0.001.
		assertEquals(pRed, pColor.getRed(), 0.001f);
		assertEquals(pGreen, pColor.getGreen(), 0.001f);
		assertEquals(pBlue, pColor.getBlue(), 0.001f);
	}

	/**
	 * Only checks state: start has already run the lifecycle, and this test calls no update.
	 */
	@Test
	public void startLoadsResourcesAndPopulatesTheScene() {
		final ResourcesManager resources = ResourcesManager.getTypedInstance();
		// Relies on the texture ids running without gaps from BACK1 to RAIN.
		for (int id = TexturesManager.BACK1; id <= TexturesManager.RAIN; id++) {
			assertNotNull(TexturesManager.getTypedInstance().getLibrary().get(id));
		}
		assertEquals(300f, resources.getTextureRegion(TexturesManager.BOLT_BIG).getWidth(), 0f);
		assertEquals(1024f, resources.getTextureRegion(TexturesManager.BOLT_BIG).getHeight(), 0f);
		assertEquals(64f, resources.getTextureRegion(TexturesManager.RAIN).getHeight(), 0f);
		assertEquals(96f, resources.getTextureRegion(TexturesManager.BOLT_TOUCH_GLOW).getWidth(), 0f);
		assertNotNull(resources.getSound(SoundsManager.THUNDER_00));
		assertNotNull(resources.getSound(SoundsManager.THUNDER_01));

		final Camera camera = engine.getCamera();
		// The camera spans exactly the display, width by height pixels.
		assertEquals(width, camera.getXMax() - camera.getXMin(), 0f);
		assertEquals(height, camera.getYMax() - camera.getYMin(), 0f);
		assertTrue(engine instanceof LimitedChangableFPSEngine);

		// Scene time is already at least 60 s right after start, even though the test has run no
		// update by hand.
		assertTrue(engine.getScene().getSecondsElapsedTotal() >= 60);
		assertEquals(1, children(RepeatingHorizontalSprite.class).size());
		assertFalse(children(Cloud.class).isEmpty());
		// The first top-level particle system is the sky's rain, and it has live drops from the
		// start.
		assertTrue(children(ParticleSystem.class).get(0).getParticlesAlive() > 0);
	}

	@Test
	public void cloudsDriftRightDetachAndAreReplacedUpToTheirCount() throws InterruptedException {
		// With the default settings the scene is expected to hold at most ten clouds.
		assertTrue(children(Cloud.class).size() <= 10);
		update(0.25f);
		// The cloud furthest behind, not one whose drift ended and waits to be detached
		final Cloud cloud = Collections.min(children(Cloud.class), Comparator.comparingDouble(Cloud::getX));
		final float x = cloud.getX();
		update(1);
		// Within one second the cloud has moved right, the direction of its drift.
		assertTrue(cloud.getX() > x);
		// Gives the cloud at most 300 simulated seconds to finish its drift and leave the scene.
		for (int i = 0; i < 300 && cloud.hasParent(); i++) {
			update(1);
		}
		assertFalse(cloud.hasParent());
		// The drift ends at width + height; on a 480 by 800 display that is 1280. The drag test
		// expects the camera's right bound to stop at the same value.
		assertEquals(width + height, cloud.getX(), 0.01f);
		// Detached clouds are forgotten, so that new ones come
		final int clouds = children(Cloud.class).size();
		assertTrue(clouds > 0 && clouds <= 10);

		final List<Cloud> old = children(Cloud.class);
		// Setting the count to 2 detaches every old cloud, and no more than two new ones are
		// allowed.
		settings(R.string.key_cloud_count, 2);
		for (final Cloud oldCloud : old) {
			assertFalse(oldCloud.hasParent());
		}
		assertTrue(children(Cloud.class).size() <= 2);
	}

	@Test
	public void windSpeedMovesTheBackgroundAndSetsTheCloudsMinimumVelocity() throws InterruptedException {
		// Expected pixels per second for each entry of wind_speed_values. Index -1 checks the
		// defaults before any change, and those are expected to equal the second entry, 25.
		final float[] velocities = {40, 25, 20, 10, 5};
		for (int i = -1; i < velocities.length; i++) {
			if (i >= 0) {
				settings(R.string.key_wind_speed, value(R.array.wind_speed_values, i));
			}
			final float velocity = velocities[(i < 0) ? 1 : i];
			final RepeatingHorizontalSprite background = children(RepeatingHorizontalSprite.class).get(0);
			final float x = background.getX();
			update(1);
			// In one second the background moves by its velocity, and the static minimum cloud
			// velocity takes the same value.
			assertEquals(velocity, background.getX() - x, 0.01f);
			assertEquals(velocity, ConfigManager.CLOUDS_MIN_VELOCITY, 0f);
		}
	}

	@Test
	public void rainStylesSwitchTheSkysAndTheCloudsRainAndDropsExpire() throws InterruptedException {
		// Entries of rain_style_values: 0 rains from both the sky and the clouds, 1 only from the
		// clouds, 2 only from the sky, and 3 from neither.
		final boolean[] cloudRain = {true, true, false, false};
		final boolean[] skyRain = {true, false, true, false};
		for (int i = 0; i < 4; i++) {
			settings(R.string.key_rain_style, value(R.array.rain_style_values, i));
			assertEquals(skyRain[i], children(ParticleSystem.class).get(0).isParticlesSpawnEnabled());
			for (final Cloud cloud : children(Cloud.class)) {
				assertEquals(cloudRain[i], cloud.isRainEnabled());
			}
		}
		// The loop ends on style 3, with no rain anywhere. After one more update the clouds are
		// collected, and 24 further quarter-second steps, 6 s in all, must let every drop expire.
		update(0.25f);
		final List<Cloud> clouds = children(Cloud.class);
		for (int i = 0; i < 24; i++) {
			update(0.25f);
		}
		assertEquals(0, children(ParticleSystem.class).get(0).getParticlesAlive());
		for (final Cloud cloud : clouds) {
			// A cloud's own rain is its first ParticleSystem child.
			assertEquals(0, children(cloud, ParticleSystem.class).get(0).getParticlesAlive());
		}
	}

	@Test
	public void boltStrikesWithinItsIntervalInItsColourAndDetachesAfterItsFlash() throws InterruptedException {
		// Sets a 1 s interval and solid green, ARGB 0xFF00FF00. newBolt then waits up to 1.05 s,
		// just over the interval.
		settings(R.string.key_bolt_interval, 1, R.string.key_bolt_color, 0xFF00FF00);
		final Bolt bolt = newBolt(1.05f);
		assertNotNull(bolt);
		update(0.3f);
		// The bolt shows its colour 0.3 s after it appears. Once 0.65 s have passed it must have
		// left the scene.
		assertColor(0, 1, 0, bolt.getColor());
		update(0.3f);
		update(0.05f);
		assertFalse(bolt.hasParent());

		settings(R.string.key_random_bolt_color, true);
		final Bolt randomBolt = newBolt(1.05f);
		update(0.3f);
		// With random colour on, the bolt's colour must differ from the fixed green in at least
		// one channel.
		assertTrue(randomBolt.getColor().getRed() != 0 || randomBolt.getColor().getGreen() != 1 || randomBolt.getColor().getBlue() != 0);
	}

	@Test
	public void lightFlashAndThunderFollowTheirSettings() throws InterruptedException {
		// The simulated minute that applying the settings runs plays no thunder
		soundsPlayed().clear();
		settings(R.string.key_bolt_interval, 1, R.string.key_enable_sound, true);
		// At most one thunder may play while these settings are applied.
		assertTrue(soundsPlayed().size() <= 1);
		for (final boolean enabled : new boolean[] {true, false}) {
			// A tap summons the bolt, through the same summoning as the bolts that come by themselves
			settings(R.string.key_bolt_interval, 100000, R.string.key_light_flashes, enabled, R.string.key_enable_sound, enabled);
			// Clearing here means that only sounds set off by the tap are counted.
			soundsPlayed().clear();
			// The first top-level Rectangle serves as the light reducer. Its alpha rests at 0.4,
			// and a flash takes it down to 0.
			final Rectangle lightReducer = children(Rectangle.class).get(0);
			touch(MotionEvent.ACTION_DOWN, 100, 300);
			assertNotNull(newBolt(0.05f));
			float lightest = 1;
			// Samples alpha every 0.05 s for 0.5 s and keeps the lowest value. That is 0 when
			// flashes are on and stays 0.4 when they are off, and either way alpha is back to 0.4
			// by the end.
			for (int i = 0; i < 10; i++) {
				update(0.05f);
				lightest = Math.min(lightest, lightReducer.getColor().getAlpha());
			}
			assertEquals(enabled ? 0f : 0.4f, lightest, 0.001f);
			assertEquals(0.4f, lightReducer.getColor().getAlpha(), 0.001f);
			// Thunder plays exactly when sound is enabled.
			assertEquals(enabled, !soundsPlayed().isEmpty());
		}
	}

	@Test
	public void touchSummonsABoltAtTheTapOrFromTheSky() throws InterruptedException {
		final Camera camera = engine.getCamera();
		final float[] point = new float[2];

		// The very large interval stops bolts from coming on their own, so any new bolt comes from
		// the tap.
		settings(R.string.key_bolt_interval, 100000, R.string.key_strike_touch, true);
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		final Bolt bolt = newBolt(0.05f);
		// Local (100, 800) lands on the tap at (100, 300), while local (46, 0), the bolt's other
		// end, lies outside the camera view.
		bolt.convertLocalToSceneCoordinates(100, 800, point);
		assertEquals(100, point[0], 0.01f);
		assertEquals(300, point[1], 0.01f);
		bolt.convertLocalToSceneCoordinates(46, 0, point);
		assertTrue(point[0] <= camera.getXMin() || point[0] >= camera.getXMax() || point[1] <= camera.getYMin() || point[1] >= camera.getYMax());

		// With strike-at-touch off, a tap still brings a bolt, but its local (46, 0) end is at or
		// above scene y 0.
		settings(R.string.key_strike_touch, false);
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		newBolt(0.05f).convertLocalToSceneCoordinates(46, 0, point);
		assertTrue(point[1] <= 0);

		// With summoning off, a tap brings no bolt during newBolt's two checks.
		settings(R.string.key_summon_lightning, false);
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		assertNull(newBolt(0.05f));
	}

	@Test
	public void dragPansTheCameraWithinItsBoundsAtTheCameraSpeed() throws InterruptedException {
		final Camera camera = engine.getCamera();
		// Camera speeds in pixels per second for each camera_speed_values entry: twice the width,
		// the width, and half the width.
		final float[] velocities = {2 * width, width, width / 2};
		for (int i = 0; i < 3; i++) {
			settings(R.string.key_camera_speed, value(R.array.camera_speed_values, i));
			final float x = camera.getCenterX();
			touch(MotionEvent.ACTION_DOWN, 200, 300);
			touch(MotionEvent.ACTION_MOVE, 100, 300);
			touch(MotionEvent.ACTION_UP, 100, 300);
			update(0.1f);
			// A 100-pixel drag to the left moves the centre right by speed times 0.1 s, capped at
			// the 100 pixels dragged. On a 480-wide display, speed 960 gives 96, 480 gives 48 and
			// 240 gives 24.
			assertEquals(Math.min(100, velocities[i] * 0.1f), camera.getCenterX() - x, 0.01f);
		}
		// Very long drags in each direction, held for 25 s of updates, push the camera to its
		// bounds. Its right edge stops at width + height after a drag left and at width after a
		// drag right, and its centre y stays at half the height.
		for (final float distance : new float[] {-5000, 5000}) {
			touch(MotionEvent.ACTION_DOWN, 200, 300);
			touch(MotionEvent.ACTION_MOVE, 200 + distance, 300);
			for (int i = 0; i < 100; i++) {
				update(0.25f);
			}
			assertEquals(distance < 0 ? width + height : width, camera.getXMax(), 0.01f);
			assertEquals(height / 2, camera.getCenterY(), 0f);
		}
	}

	@Test
	public void changedSettingsApplyOnceAndNoBackgroundKeepsTheWind() throws InterruptedException {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		settings(R.string.key_background, value(R.array.background_values, 2));
		// The flag reads false because the update that applied the settings cleared it.
		assertFalse(preferences.getBoolean("changed", true));
		// Background entry 2 still shows the background, while entry 3 removes it.
		assertEquals(1, children(RepeatingHorizontalSprite.class).size());

		settings(R.string.key_background, value(R.array.background_values, 3), R.string.key_wind_speed, value(R.array.wind_speed_values, 4));
		assertTrue(children(RepeatingHorizontalSprite.class).isEmpty());
		// Without a background, wind entry 4 (5 px/s in the wind test) has no effect, and the
		// clouds keep the default 25.
		assertEquals(25f, ConfigManager.CLOUDS_MIN_VELOCITY, 0f);
	}

	@Test
	public void lightColourIsThePreferenceOrMixedByTheHour() throws InterruptedException {
		settings(R.string.key_light_color, 0xFF804020);
		// ARGB 0xFF804020 gives red 128/255 ≈ 0.502, green 64/255 ≈ 0.251 and blue 32/255 ≈ 0.125.
		assertColor(0x80 / 255f, 0x40 / 255f, 0x20 / 255f, LightSimulationShaderProgram.getLightColor());

		// Night, sunrise, daytime and sunset differ only in red
		settings(R.string.key_use_timeofday, true, R.string.key_night_light_color, 0xFF000000,
				R.string.key_sunrise_light_color, 0xFF400000, R.string.key_daytime_light_color, 0xFF800000,
				R.string.key_sunset_light_color, 0xFFC00000);
		// Uses the real clock, so the expected colour is worked out from the current hour.
		final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		final float[] reds = {0, 0x40 / 255f, 0x80 / 255f, 0xC0 / 255f};
		// Each six-hour quarter blends from its own colour towards the next, with sunset wrapping
		// back to night. At 15:00, hour / 6 = 2 (daytime, 0x80) and share = 3/6, so red = 0.502 ×
		// 0.5 + 0.753 × 0.5 ≈ 0.627.
		final float share = (hour % 6) / 6f;
		final float red = reds[hour / 6] * (1 - share) + reds[(hour / 6 + 1) % 4] * share;
		assertColor(red, 0, 0, LightSimulationShaderProgram.getLightColor());
	}

	@Test
	public void hiddenStopsUpdatesVisibleResumesThemAndDestroyFreesResources() throws InterruptedException {
		final Scene scene = engine.getScene();
		final float time = scene.getSecondsElapsedTotal();
		// While hidden, real time passes but the scene does not advance.
		Thread.sleep(200);
		assertEquals(time, scene.getSecondsElapsedTotal(), 0f);
		wallpaperEngine.onVisibilityChanged(true);
		// After 300 ms of real time visible, scene time has moved on.
		Thread.sleep(300);
		wallpaperEngine.onVisibilityChanged(false);
		assertTrue(scene.getSecondsElapsedTotal() > time);

		final ResourcesManager resources = ResourcesManager.getTypedInstance();
		final TexturesManager textures = TexturesManager.getTypedInstance();
		final SoundsManager sounds = SoundsManager.getTypedInstance();
		final BitmapTextureAtlas atlas = resources.getTextureRegion(TexturesManager.BACK1).getTexture();
		final Sound sound = resources.getSound(SoundsManager.THUNDER_00);
		// Destroying the service unloads the atlas and releases the sound. All three managers then
		// hand out new instances.
		controller.destroy();
		// Set to null so the @After hook does not destroy the service a second time.
		controller = null;
		assertFalse(atlas.isLoadedToHardware());
		assertTrue(sound.isReleased());
		assertNotSame(resources, ResourcesManager.getTypedInstance());
		assertNotSame(textures, TexturesManager.getTypedInstance());
		assertNotSame(sounds, SoundsManager.getTypedInstance());
	}

	@Test
	public void frameLimiterHoldsEachUpdateToItsFrameLength() throws InterruptedException {
		final LimitedChangableFPSEngine limited = (LimitedChangableFPSEngine) engine;
		final Scene scene = engine.getScene();
		// Index 0 keeps the starting rate of 24 fps. Rates of 10 and of 0 both give 0.1 s frames,
		// so setting 0 leaves the frame length at 0.1 s.
		final int[] framesPerSecond = {24, 10, 0};
		final float[] frameLengths = {1 / 24f, 0.1f, 0.1f};
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				limited.setFramesPerSecond(framesPerSecond[i]);
			}
			final float time = scene.getSecondsElapsedTotal();
			final long start = System.nanoTime();
			// An update that reports 0 ns elapsed still blocks for about one frame length, with 1
			// ms of slack, and advances the scene by exactly one frame.
			limited.onUpdate(0);
			assertTrue(System.nanoTime() - start >= (long) (frameLengths[i] * 1e9) - 1000000);
			assertEquals(frameLengths[i], scene.getSecondsElapsedTotal() - time, 0.0001f);
		}
		final float time = scene.getSecondsElapsedTotal();
		// An elapsed time longer than one frame, 0.2 s here, is passed on unchanged.
		limited.onUpdate(200000000);
		assertEquals(0.2f, scene.getSecondsElapsedTotal() - time, 0.0001f);
	}
}
