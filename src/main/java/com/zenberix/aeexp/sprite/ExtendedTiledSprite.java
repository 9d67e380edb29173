/*
 * A tiled sprite that draws itself twice per frame. The first pass is a dark, translucent,
 * vertically flipped and skewed copy offset below it as a shadow, and the second is the normal
 * sprite. The constructors mirror TiledSprite's, defaulting the draw type to STATIC and taking
 * width and height from the tiled region where no size is given. onManagedDraw temporarily
 * rewrites position, color, flip and skew, then restores them before the second draw.
 */
package com.zenberix.aeexp.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.vbo.HighPerformanceTiledSpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ExtendedTiledSprite extends TiledSprite {

	public ExtendedTiledSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager) {
		// Uses TiledSprite's region-sized constructor with a STATIC draw type.
		super(pX, pY, pTiledTextureRegion, pTiledVertexBufferObjectManager,
				DrawType.STATIC);
	}
	
	public ExtendedTiledSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager,
			ShaderProgram pShaderProgram) {
		this(pX, pY, pTiledTextureRegion, pTiledVertexBufferObjectManager,
				DrawType.STATIC, pShaderProgram);
	}

	public ExtendedTiledSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager,
			DrawType pDrawType) {
		super(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion
				.getHeight(), pTiledTextureRegion,
				pTiledVertexBufferObjectManager, pDrawType);
	}

	public ExtendedTiledSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager,
			DrawType pDrawType, ShaderProgram pShaderProgram) {
		super(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion
				.getHeight(), pTiledTextureRegion,
				pTiledVertexBufferObjectManager, pDrawType, pShaderProgram);
	}

	public ExtendedTiledSprite(float pX, float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
		super(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion,
				pTiledSpriteVertexBufferObject);
	}

	public ExtendedTiledSprite(float pX, float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject, ShaderProgram pShaderProgram) {
		super(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion,
				pTiledSpriteVertexBufferObject, pShaderProgram);
	}

	public ExtendedTiledSprite(float pX, float pY, float pWidth, float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pTiledVertexBufferObjectManager, DrawType.STATIC);
	}

	public ExtendedTiledSprite(float pX, float pY, float pWidth, float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager,
			ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pTiledVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
	}

	public ExtendedTiledSprite(float pX, float pY, float pWidth, float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager,
			DrawType pDrawType) {
		// The buffer size scales with the region's tile count, e.g. 4 tiles give 120.
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				new HighPerformanceTiledSpriteVertexBufferObject(
						pTiledVertexBufferObjectManager,
						pTiledTextureRegion.getTileCount()
								* 30, pDrawType, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
	}

	public ExtendedTiledSprite(float pX, float pY, float pWidth, float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledVertexBufferObjectManager,
			DrawType pDrawType, ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				new HighPerformanceTiledSpriteVertexBufferObject(
						pTiledVertexBufferObjectManager,
						pTiledTextureRegion.getTileCount()
								* 30, pDrawType, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT),
				pShaderProgram);
	}

	public ExtendedTiledSprite(float pX, float pY, float pWidth, float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			final ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
		// Unlike the other vertex-buffer constructors, this one fixes the shader to the shared
		// PositionColorTextureCoordinatesShaderProgram instance.
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pTiledSpriteVertexBufferObject,
				PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		
		// Save parameters
		float sX = this.mX;
		float sY = this.mY;
		// Copied so the original color values survive the shadow color set next.
		Color sColor = new Color(this.mColor);
			
		// Draw Shadow
		this.setColor(new Color(0, 0, 0, 0.65f));
		// Fields are written directly for the shadow offset; e.g. at (100, 50) with height 64 and
		// scale 1, the shadow is drawn at (90, 94).
		this.mX = sX - 10;
		this.mY = sY + mHeight * mScaleY - 20;
		// Flipping vertically and rebuilding the texture coordinates draws the tile upside down,
		// as a reflection below the sprite.
		this.mFlippedVertical = true;
		this.onUpdateTextureCoordinates();
		// The skew center is the scaled horizontal middle at local y 0; e.g. width 64 at scale 1
		// gives (32, 0), so the -36 skew slants the shadow about that line.
		this.mSkewCenterX = mWidth * mScaleX / 2;
		this.mSkewCenterY = 0;
		this.setSkewX(-36);
		super.onManagedDraw(pGLState, pCamera);
		
		// Draw Sprite
		this.mX = sX;
		this.mY = sY;
		this.setColor(sColor);
		this.mFlippedVertical = false;
		// Texture coordinates must be rebuilt again after unflipping, or the real sprite would
		// also draw upside down.
		this.onUpdateTextureCoordinates();
		this.setSkewX(0);
		super.onManagedDraw(pGLState, pCamera);
		
	}
}
