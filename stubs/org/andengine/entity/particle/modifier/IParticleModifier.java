// Stand-in for AndEngine: sets up each new particle and looks at each live one on every update.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public interface IParticleModifier<T extends IEntity> {

	void onInitializeParticle(Particle<T> pParticle);

	void onUpdateParticle(Particle<T> pParticle);
}
