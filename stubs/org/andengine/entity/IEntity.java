// Stand-in for AndEngine: what the tree, the modifiers and the update handlers call of an entity.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IEntity {

	boolean hasParent();

	void setParent(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	int getZIndex();

	void onUpdate(float pSecondsElapsed);

	void onDraw(GLState pGLState, Camera pCamera);

	float[] convertLocalToSceneCoordinates(float pX, float pY, float[] pReuse);

	float getX();

	float getY();

	void setX(float pX);

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);
}
