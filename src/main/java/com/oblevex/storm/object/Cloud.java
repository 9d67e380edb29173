/*
 * Builds one drifting cloud: a random cloud texture with a matching flare overlay, rain falling
 * from it, and a random size and height. The constructor sizes the cloud and places it just left
 * of the screen. It then starts three self-running behaviours: a flare that pulses at random
 * intervals, a sideways move after which the cloud detaches itself, and a particle rain whose
 * spawning can be switched on and off. Texture choice goes through a static pick shared by every
 * cloud and consumed two calls at a time.
 */
package com.oblevex.storm.object;

import android.opengl.GLES20;

import com.zenberix.aeexp.modifier.FinishModifierListener;
import com.oblevex.storm.data.Const;
import com.oblevex.storm.manager.ConfigManager;
import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.manager.TexturesManager;
import com.oblevex.storm.shader.LightSimulationShaderProgram;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class Cloud extends Sprite
{
	/**
	 * -1 means no row is pending; otherwise it holds the row that the next call returns and
	 * clears. It is shared by every cloud, so each constructor's two calls must run back to back.
	 */
	private static int currentIndex = -1;
	
	private static int[][] cloudTextureIds = {
		{TexturesManager.CLOUD1, TexturesManager.CLOUD_FLARE1}, 
		{TexturesManager.CLOUD2, TexturesManager.CLOUD_FLARE2}, 
		{TexturesManager.CLOUD3, TexturesManager.CLOUD_FLARE3}, 
		{TexturesManager.CLOUD4, TexturesManager.CLOUD_FLARE4}, 
		{TexturesManager.CLOUD5, TexturesManager.CLOUD_FLARE5}
	};
	
	// Alternates between picking a random cloud pair and returning the pair picked last time
	private static int[] getTextureId() {
		
		if ( currentIndex == -1 ){
			currentIndex = MathUtils.random(0, cloudTextureIds.length -1);
			return cloudTextureIds[currentIndex];
		}
		else{
			int index = currentIndex;
			currentIndex = -1;
			return cloudTextureIds[index];
		}
	}
	
	private Sprite cloudFlare;

	private ParticleSystem rain;

	public Cloud() {
		// This call picks the row, and the flare's call below gets the same row, so cloud and
		// flare textures always match.
		super(0,0, ResourcesManager.getTypedInstance().getTextureRegion(getTextureId()[0]),ResourcesManager.getTypedInstance().getVertexBufferObjectManager(), LightSimulationShaderProgram.getInstance());
		
		cloudFlare = new Sprite(0,0,mWidth,mHeight, ResourcesManager.getTypedInstance().getTextureRegion(getTextureId()[1]),ResourcesManager.getTypedInstance().getVertexBufferObjectManager());
		// The source is weighted by its own colour, so while it is black the flare adds no light;
		// flare() pulses it toward white.
		cloudFlare.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		
		cloudFlare.setColor(Color.BLACK);
		
		attachChild(cloudFlare);
		
		this.setScaleCenter(0, 0);
		// Placed using the still-unscaled width; the scale chosen below is at most 1, so the cloud
		// starts wholly off the left edge.
		this.setPosition(-getWidthScaled(), MathUtils.random(0, ResourcesManager.getTypedInstance().getCameraHeight()-getHeightScaled()/2));
		
		// Caps the scaled width at 1.5 camera widths, and the minimum at 0.75, without ever
		// enlarging. A camera 800 wide with a texture 1600 wide gives a scale between 0.375 and
		// 0.75; a 500-wide texture stays at 1.
		float maxScale = (ResourcesManager.getTypedInstance().getCameraWidth()*1.5f > super.mWidth) ? 1.0f : (ResourcesManager.getTypedInstance().getCameraWidth()*1.5f / super.mWidth) ;
		
		this.setScale(MathUtils.random((ResourcesManager.getTypedInstance().getCameraWidth()*0.75f > super.mWidth) ? 1.0f : (ResourcesManager.getTypedInstance().getCameraWidth()*0.75f / super.mWidth), maxScale));
		// wind() reads the scaled width and x, so it must run after they are set.
		flare();
		wind();
		rain = rain();
		attachChild(rain);
		this.setZIndex(Const.ZINDEX_MED);
		this.sortChildren();
	}
	
	private void flare(){
		// Each finish registers a fresh delay with this same listener. The loop waits 0.75 to 7.5
		// s, then pulses the flare for 0.5 s while the next wait is already running.
		IModifier.IModifierListener<IEntity> flareListener = new FinishModifierListener()
		{			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {

				IEntityModifier flareModifier = new SequenceEntityModifier(
						new ColorModifier(0.25f, Color.BLACK, Color.WHITE),
						new ColorModifier(0.25f, Color.WHITE, Color.BLACK));
				
				flareModifier.setAutoUnregisterWhenFinished(true);
				
				cloudFlare.registerEntityModifier(flareModifier);

				DelayModifier delay = new DelayModifier(MathUtils.random(0.75f,
						7.5f));

				delay.setAutoUnregisterWhenFinished(true);

				delay.addModifierListener(this);

				Cloud.this.registerEntityModifier(delay);
			}
		};
		
		DelayModifier delay = new DelayModifier(MathUtils.random(0.75f, 7.5f));
		
		delay.setAutoUnregisterWhenFinished(true);
		
		delay.addModifierListener(flareListener);
		
		this.registerEntityModifier(delay);
	}
	
	private void wind(){
		float sceneLength = ResourcesManager.getTypedInstance().getCameraWidth()
				+ ResourcesManager.getTypedInstance().getCameraHeight();

		// The distance is widthScaled + sceneLength, so the speed is 1.2 to 2.5 times
		// CLOUDS_MIN_VELOCITY. With width 600, an 800x480 camera and speed 50, the move takes (600
		// + 1280) / 50 = 37.6 s.
		float time = (this.getWidthScaled() + sceneLength)
				/ (MathUtils.random(1.2F, 2.5f) * ConfigManager.CLOUDS_MIN_VELOCITY);

		MoveXModifier move = new MoveXModifier(time, this.getX(), sceneLength);

		move.setAutoUnregisterWhenFinished(true);

		move.addModifierListener(new FinishModifierListener() {

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
				// Detaching is deferred so the cloud is not removed from its parent inside a
				// callback that runs during the update.
				ResourcesManager.getTypedInstance().getEngine().runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						Cloud.this.detachSelf();						
					}
				});
			}

		});

		this.registerEntityModifier(move);
	}
	
	public ParticleSystem rain() {

		ResourcesManager manager = ResourcesManager.getTypedInstance();

		ParticleSystem<Sprite> rain = new SpriteParticleSystem(
				new RectangleParticleEmitter(super.mWidth / 2,
						super.mHeight / 2, super.mWidth - 200, 2), 10, 20, 80,
				manager.getTextureRegion(TexturesManager.RAIN),
				manager.getVertexBufferObjectManager());

		rain.setZIndex(-1);

		rain.addParticleModifier(new IParticleModifier<Sprite>() {
			public void onInitializeParticle(final Particle<Sprite> pParticle) {

				pParticle.getEntity().setScale(MathUtils.random(0.3f, 0.5f),
						MathUtils.random(1.5f, 3));

				pParticle.getEntity().setRotationCenter(0, 0);
				pParticle.getEntity().setScaleCenter(0, 0);
				pParticle.getEntity().setRotation(-20);

				// vy / vx = 2.7475, about tan 70 degrees, so drops move 20 degrees off vertical,
				// matching their rotation.
				pParticle
						.getPhysicsHandler()
						.setVelocity(
								(ResourcesManager.getTypedInstance().getCameraWidth() / 2),
								ResourcesManager.getTypedInstance().getCameraWidth() / 2 * 2.7475f);

				pParticle.getEntity().setY(Cloud.this.mHeight / 2);
			}

			public void onUpdateParticle(final Particle<Sprite> pParticle) {

				// Converts the drop's local Y to scene Y through the cloud's scale and position,
				// then expires any drop that is below the camera.
				if (pParticle.getEntity().getY() * mScaleY + mY > ResourcesManager.getTypedInstance().getCameraHeight()) {
					pParticle.setExpired(true);
				}
			}
		});

		return rain;
	}
	
	public boolean isRainEnabled(){
		return rain.isParticlesSpawnEnabled();
	}
	
	/**
	 * Only spawning is toggled; drops already alive keep falling.
	 */
	public void setRainEnabled(boolean rainEnabled){
		rain.setParticlesSpawnEnabled(rainEnabled);
	}
}
