/*
 * Modifier listener base that ignores the start event, so subclasses implement only
 * onModifierFinished.
 */
package com.zenberix.aeexp.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public abstract class FinishModifierListener implements IModifier.IModifierListener<IEntity> {
	
	@Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
	}
}
