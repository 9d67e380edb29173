/*
 * Tiles one texture region horizontally by drawing the same sprite several times per frame, each
 * copy shifted one sprite width right, from just left of zero until the copies reach the maximum
 * visible width.
 */
package com.zenberix.aeexp.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RepeatingHorizontalSprite extends Sprite {

	/**
	 * X up to which copies are drawn; the shorter constructors default it to the sprite width.
	 */
	private float maxVisibleWidth;

	public RepeatingHorizontalSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
	}
	
	public RepeatingHorizontalSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
		this(pX, pY, pWidth, pHeight, pWidth, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
	}
	
	public RepeatingHorizontalSprite(float pX, float pY, float pWidth, float pHeight, float pMaxVisibleWidth, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
		this.maxVisibleWidth = pMaxVisibleWidth;
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		
		final float currentX = this.mX;
		// Wraps x into one width left of zero, e.g. width 100, x 250 gives 50, then -50.
		this.mX = currentX % this.mWidth;
		while(this.mX > 0){
			this.mX = this.mX - this.mWidth;
		}
		float currentMaxX = this.mX;
		// Draws at least once; with start -50, width 100, limit 300, copies land at -50, 50, 150,
		// 250.
		do {
			super.onManagedDraw(pGLState, pCamera);
			this.mX += this.mWidth;
			currentMaxX += this.mWidth;
		} while(currentMaxX < this.maxVisibleWidth);
		// Restores the real position so tiling never changes the stored x.
		this.mX = currentX;
	}
}
