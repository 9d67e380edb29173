// Stand-in for AndEngine: one particle, moved by its physics handler on every update until it expires.
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;

/**
 * Unlike AndEngine, this stub keeps no lifetime and updates expired particles too.
 */
public class Particle<T extends IEntity> {

	private final T mEntity;
	private final PhysicsHandler mPhysicsHandler;
	private boolean mExpired;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
		this.mPhysicsHandler = new PhysicsHandler(pEntity);
	}

	public T getEntity() {
		return this.mEntity;
	}

	public PhysicsHandler getPhysicsHandler() {
		return this.mPhysicsHandler;
	}

	public boolean isExpired() {
		return this.mExpired;
	}

	public void setExpired(final boolean pExpired) {
		this.mExpired = pExpired;
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.mPhysicsHandler.onUpdate(pSecondsElapsed);
		this.mEntity.onUpdate(pSecondsElapsed);
	}
}
