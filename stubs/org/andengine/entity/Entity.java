// Stand-in for AndEngine: the entity tree, its updates, modifiers, colour and geometry; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected final Color mColor = new Color(1, 1, 1, 1);

	private IEntity mParent;
	private int mZIndex;
	private final List<IEntity> mChildren = new ArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ===========================================================
	// Tree
	// ===========================================================

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		// AndEngine's Entity also calls onAttached on the child here, as its detachChild calls
		// onDetached; this stub calls neither.
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	/** Stable: children of the same z-index keep their order. */
	public void sortChildren() {
		Collections.sort(this.mChildren, (pA, pB) -> Integer.compare(pA.getZIndex(), pB.getZIndex()));
	}

	// ===========================================================
	// Update and draw
	// ===========================================================

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Always runs here; AndEngine's Entity skips the managed update while the entity is set to
		// ignore updates.
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** By index, so that a handler or listener may register a modifier or attach a child meanwhile. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Handlers run before modifiers here; AndEngine's Entity updates its modifiers first, then
		// its handlers, then its children.
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		for (int i = 0; i < this.mEntityModifiers.size(); ) {
			final IEntityModifier modifier = this.mEntityModifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(i);
			} else {
				i++;
			}
		}
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		this.onManagedDraw(pGLState, pCamera);
	}

	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		// Only draws the children; AndEngine's Entity also skips invisible or culled entities,
		// applies its transformation and draws itself.
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onDraw(pGLState, pCamera);
		}
	}

	// ===========================================================
	// Colour
	// ===========================================================

	public Color getColor() {
		return this.mColor;
	}

	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.setAlpha(pAlpha);
	}

	// ===========================================================
	// Geometry
	// ===========================================================

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getRotationCenterX() {
		return this.mRotationCenterX;
	}

	public float getRotationCenterY() {
		return this.mRotationCenterY;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	/** Places this entity so that its rotation centre lies at pX, pY of its parent. */
	public void setRotationCenterPosition(final float pX, final float pY) {
		this.mX = pX - this.scaledX(this.mRotationCenterX);
		this.mY = pY - this.scaledY(this.mRotationCenterY);
	}

	/** Where local pX lies once scaled about the scale centre. */
	private float scaledX(final float pX) {
		return this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
	}

	private float scaledY(final float pY) {
		return this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
	}

	/** Scales about the scale centre, rotates (clockwise, y down) about the rotation centre as scaled, then translates; up to the scene. */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY, final float[] pReuse) {
		final float x = this.scaledX(pX);
		final float y = this.scaledY(pY);
		final float centerX = this.scaledX(this.mRotationCenterX);
		final float centerY = this.scaledY(this.mRotationCenterY);
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		pReuse[0] = this.mX + centerX + (x - centerX) * cos - (y - centerY) * sin;
		pReuse[1] = this.mY + centerY + (x - centerX) * sin + (y - centerY) * cos;
		return (this.mParent == null) ? pReuse : this.mParent.convertLocalToSceneCoordinates(pReuse[0], pReuse[1], pReuse);
	}
}
