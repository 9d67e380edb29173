// Stand-in for AndEngine: spawns particles at its emitter at a rate per second, up to a maximum alive.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.util.math.MathUtils;

public abstract class ParticleSystem<T extends IEntity> extends Entity {

	private final RectangleParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final List<Particle<T>> mParticles = new ArrayList<Particle<T>>();
	private final List<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
	private final float[] mPosition = new float[2];
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;

	public ParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
	}

	protected abstract T onCreateEntity(float pX, float pY);

	public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public int getParticlesAlive() {
		return this.mParticles.size();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		for (int i = 0; i < this.mParticles.size(); ) {
			final Particle<T> particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			for (int j = 0; j < this.mParticleModifiers.size(); j++) {
				this.mParticleModifiers.get(j).onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				this.mParticles.remove(i);
			} else {
				i++;
			}
		}

		if (this.mParticlesSpawnEnabled) {
			this.mParticlesDueToSpawn += MathUtils.random(this.mRateMinimum, this.mRateMaximum) * pSecondsElapsed;
			// Spawns blocked by the maximum are dropped from the due count here; AndEngine's
			// ParticleSystem keeps them due until particles expire.
			for (; this.mParticlesDueToSpawn >= 1; this.mParticlesDueToSpawn--) {
				if (this.mParticles.size() < this.mParticlesMaximum) {
					this.mParticleEmitter.getPositionOffset(this.mPosition);
					// A new entity for every spawn; AndEngine's ParticleSystem reuses expired
					// particles and their entities.
					final Particle<T> particle = new Particle<T>(this.onCreateEntity(this.mPosition[0], this.mPosition[1]));
					for (int j = 0; j < this.mParticleModifiers.size(); j++) {
						this.mParticleModifiers.get(j).onInitializeParticle(particle);
					}
					this.mParticles.add(particle);
				}
			}
		}
	}
}
