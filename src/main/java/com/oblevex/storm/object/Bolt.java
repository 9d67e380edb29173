/*
 * A lightning sprite whose constructor builds the whole effect. It scales the big bolt to the
 * camera's longer side and places it either at random near the top, for strike point (0,0), or
 * pivoted on the strike point. It then attaches a main glow, two to four branches with their own
 * glows, and a touch glow. explode fades the bolt and main glow from black to white and back over
 * 0.5 s, then detaches the bolt. Branches copy the bolt's color and the other glows copy the main
 * glow's color on every frame, so only two modifiers drive the animation.
 */
package com.oblevex.storm.object;

import android.opengl.GLES20;

import com.zenberix.aeexp.modifier.FinishModifierListener;
import com.zenberix.aeexp.sprite.ExtendedSprite;
import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.manager.TexturesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class Bolt extends ExtendedSprite {
	
	/**
	 * Its color is copied each frame by the branch glows and the touch glow.
	 */
	private Sprite glow;
	/**
	 * A tint that both three-float setColor overrides multiply into incoming colors; it is written
	 * only by setColor(Color).
	 */
	private Color color;

	public Bolt(final float pStrikeX, final float pStrikeY) {
		super(
				0f,
				0f,
				ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BOLT_BIG),
				ResourcesManager.getTypedInstance().getVertexBufferObjectManager()
		);
		// Scaling from the top-left corner keeps the bolt's top at its position; for a 1280 by 720
		// camera and the 1024-tall region, the factor is 1280 / 1024 = 1.25.
		setScaleCenter(0f, 0f);
		setScale(
				Math.max(
						ResourcesManager.getTypedInstance().getCameraHeight(),
						ResourcesManager.getTypedInstance().getCameraWidth()
				)
				/ mHeight
		);
		// With a source factor of its own color and a destination factor of destination alpha, a
		// black sprite adds nothing, which is why every part starts black.
		setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		
		// (0,0) means no strike point, so a strike exactly at the scene origin also takes this
		// path.
		if (pStrikeX == 0f && pStrikeY == 0f) {
			// The pivot (46,0) is the bolt's top, the same point the strike path tests; X is the
			// camera centre give or take half the bolt width, and bolts left of centre lean -45 to
			// 0 degrees, others 0 to 45.
			setRotationCenter(46, 0);
			// First non-touched bolts
			setPosition(
					ResourcesManager.getTypedInstance().getCamera().getCenterX()
						+ MathUtils.random(-mWidth / 2, mWidth / 2), // rX
					MathUtils.random(-(float) Math.abs(56d * Math.sin(Math.toRadians(mRotation))), -mHeight / 4) // rY
			);
			
			// Mirror rotation if need
			setRotation(mX < ResourcesManager.getTypedInstance().getCamera().getCenterX() ? MathUtils.random(-45, 0) : MathUtils.random(0, 45));
		}
		else {
			// Pinning local (100,800) to the strike point makes every random rotation below still
			// hit that point.
			setRotationCenter(100, 800);
			setRotationCenterPosition(pStrikeX, pStrikeY);
			
			float[] topPosition = new float[2];
			Camera camera = ResourcesManager.getTypedInstance().getCamera();

			// Rotate until the top of the bolt lies outside the camera
			do {
				// The loop retries angles in -60 to 60 degrees until the top falls outside the
				// camera rectangle; because the comparisons are strict, a top lying exactly on an
				// edge counts as outside.
				setRotation(MathUtils.random(-60f, 60f));
				convertLocalToSceneCoordinates(46f, 0f, topPosition);
			} while (topPosition[0] > camera.getXMin() &&
					topPosition[0] < camera.getXMax() &&
					topPosition[1] > camera.getYMin() &&
					topPosition[1] < camera.getYMax());
		}
		// The z-index is 46 to 51 inclusive, just around the middle level of 50.
		setZIndex(MathUtils.random(46, 51));
		
		// Big glow
		glow = new Sprite(0f, 0f, mWidth, mHeight,
				ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BOLT_GLOW_BIG),
				ResourcesManager.getTypedInstance().getVertexBufferObjectManager()
		) {
			// The glow's colors are multiplied by the bolt's tint, so the explode fade reaches it
			// scaled by that tint.
			@Override
			public void setColor(float pRed, float pGreen, float pBlue) {
				super.setColor(
						color.getRed() * pRed,
						color.getGreen() * pGreen,
						color.getBlue() * pBlue
				);
			}
		};
		glow.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		glow.setColor(Color.BLACK);
		attachChild(glow);		
		
		// Small bolt
		ExtendedSprite branch = new ExtendedSprite(0f, 0f,
				ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BOLT_SMALL1),
				ResourcesManager.getTypedInstance().getVertexBufferObjectManager()
		) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// Mirroring the bolt's current color each frame makes the branch fade with the
				// bolt without its own modifier.
				setColor(Bolt.this.getColor());
			}
		};
		branch.setZIndex(-1);
		branch.setRotationCenter(92, 52);
		// This first branch attaches partway down the bolt at (45,389), unlike the extra branches,
		// which pivot at the strike point.
		branch.setRotationCenterPosition(45, 389);
		branch.setRotation(MathUtils.random(45, 90));
		branch.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		branch.setColor(Color.BLACK);
		attachChild(branch);
		
		// Branch glow
		Sprite branchGlow = new Sprite(0f, 0f, branch.getWidth(), branch.getHeight(),
				ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BOLT_GLOW_SMALL1),
				ResourcesManager.getTypedInstance().getVertexBufferObjectManager()
		) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				setColor(glow.getColor());
			}
		};
		branchGlow.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		branchGlow.setColor(Color.BLACK);
		branch.attachChild(branchGlow);
		
		// Add remaining branches on bolt
		int branchCount = MathUtils.random(1, 3);
		for (int i = 0; i < branchCount; i++) {
			addBranch();
		}
				
		// Touch glow
		TextureRegion bigGlowTexture = ResourcesManager.getTypedInstance().getTextureRegion(TexturesManager.BOLT_TOUCH_GLOW);
		// The touch glow is stretched to 96 × 3.5 = 336 wide and 96 × 7 = 672 tall.
		ExtendedSprite bigGlow = new ExtendedSprite(0f, 0f,
				bigGlowTexture.getWidth() * 3.5f,
				bigGlowTexture.getHeight() * 7f,
				bigGlowTexture,
				ResourcesManager.getTypedInstance().getVertexBufferObjectManager()
		) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				setColor(glow.getColor());
			}
		};
		bigGlow.setRotationCenterPosition(100, 800);
		bigGlow.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		bigGlow.setColor(Color.BLACK);
		attachChild(bigGlow);
		
		// It grows for 0.25 s and shrinks for 0.125 s, so it ends at 0.375 s, before the bolt's
		// 0.5 s fade.
		IEntityModifier bigGlowModifier = new SequenceEntityModifier(
				new ScaleModifier(0.25f, 0f, 1f),
				new ScaleModifier(0.125f, 1f, 0f)
		);
		bigGlowModifier.setAutoUnregisterWhenFinished(true);
		bigGlow.registerEntityModifier(bigGlowModifier);
		
		// Bolt explode
		explode();
	}
	
	private void addBranch() {
		// One coin flip picks the texture pair, pivot and angle together: true gives the first
		// small bolt with pivot (92,52) at 45 to 90 degrees, false gives the second with pivot
		// (172,59) at -135 to 0 degrees.
		boolean whichUse = MathUtils.RANDOM.nextBoolean();
		ExtendedSprite branch = new ExtendedSprite(0f, 0f,
				ResourcesManager.getTypedInstance().getTextureRegion(
						whichUse
							? TexturesManager.BOLT_SMALL1
							: TexturesManager.BOLT_SMALL2
				),
				ResourcesManager.getTypedInstance().getVertexBufferObjectManager()
		) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				setColor(Bolt.this.getColor());
			}
		};
		branch.setZIndex(-1);
		branch.setRotationCenter(
				(whichUse) ? 92 : 172,
				(whichUse) ? 52 : 59
		);
		branch.setScaleCenter(
				branch.getRotationCenterX(),
				branch.getRotationCenterY()
		);
		// The branch pivot sits on the bolt's strike point, so extra branches fan out from where
		// the bolt lands.
		branch.setRotationCenterPosition(100, 800);
		branch.setRotation(MathUtils.random(
				(whichUse) ? 45f : -135f,
				(whichUse) ? 90 : 0
		));
		branch.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		branch.setColor(Color.BLACK);
		attachChild(branch);
		
		Sprite branchGlow = new Sprite(0f, 0f, branch.getWidth(), branch.getHeight(),
				ResourcesManager.getTypedInstance().getTextureRegion(
						whichUse
							? TexturesManager.BOLT_GLOW_SMALL1
							: TexturesManager.BOLT_GLOW_SMALL2
				),
				ResourcesManager.getTypedInstance().getVertexBufferObjectManager()
		) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				setColor(glow.getColor());
			}
		};
		branchGlow.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_DST_ALPHA);
		branchGlow.setColor(Color.BLACK);
		branch.attachChild(branchGlow);		
	}
	
	/**
	 * Both sequences last 0.25 + 0.125 + 0.125 = 0.5 s, so glow and bolt finish together.
	 */
	private void explode() {
		// Main glow
		IEntityModifier glowModifier = new SequenceEntityModifier(
				new ColorModifier(0.25f, Color.BLACK, Color.WHITE), // 0.25s to set up
				new DelayModifier(0.125f), // 0.125 for white glow
				new ColorModifier(0.125f, Color.WHITE, Color.BLACK) // 0.125 to fade glow
		);
		glowModifier.setAutoUnregisterWhenFinished(true);
		glow.registerEntityModifier(glowModifier);
		
		// Main bolt
		IEntityModifier boltModifier = new SequenceEntityModifier(
			new ColorModifier(0.25f, Color.BLACK, Color.WHITE), // 0.25s to set up
			new DelayModifier(0.125f), // 0.125 for white bolt
			new ColorModifier(0.125f, Color.WHITE, Color.BLACK) // 0.125 to fade bolt
		);
		boltModifier.setAutoUnregisterWhenFinished(true);
		// Only the bolt's modifier ends the effect, and detaching the bolt takes all its attached
		// glows and branches with it.
		boltModifier.addModifierListener(new FinishModifierListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
				// Detaching is deferred to the update thread instead of happening inside the
				// modifier callback, which runs while the bolt is being updated.
				ResourcesManager.getTypedInstance().getEngine().runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						detachSelf();
					}
				});
			}
		});
		registerEntityModifier(boltModifier);
	}
	
	// ===========================================================
	// Getters & Setters
	// ===========================================================
	
	@Override
	public void setColor(Color pColor) {
		// Only the tint is stored; the drawn color changes at the next three-float call.
		color = pColor;
	}
	
	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		// A tint of (1, 0.5, 0.5) with a modifier value of white gives (1, 0.5, 0.5).
		super.setColor(
				color.getRed() * pRed,
				color.getGreen() * pGreen,
				color.getBlue() * pBlue
		);
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Drawn twice to intensify the additive blending
		super.onManagedDraw(pGLState, pCamera);
		// Each pass also draws the attached glows and branches, so they are doubled as well.
		super.onManagedDraw(pGLState, pCamera);
	}
}
