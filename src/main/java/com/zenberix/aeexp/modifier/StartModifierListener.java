/*
 * Modifier listener base that ignores the finish event, so subclasses implement only
 * onModifierStarted.
 */
package com.zenberix.aeexp.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public abstract class StartModifierListener implements IModifier.IModifierListener<IEntity> {
    
    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
    }
}
