/*
 * A per-frame update handler that keeps up to cloudsCount clouds attached to the parent scene. On
 * each update it first drops clouds that no longer have a parent, then spawns at most one new
 * cloud once the spawn interval has passed. Until setCloudsCount is given a positive count, the
 * size check never passes and no cloud spawns. setCloudsCount and setCloudRainEnabled reshape the
 * running set.
 */
package com.oblevex.storm.handler;

import com.oblevex.storm.factory.LWPFactory;
import com.oblevex.storm.manager.ConfigManager;
import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.object.Cloud;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;

public class CloudsSpawningHandler implements IUpdateHandler {
	
	private Scene parentScene;

	private List<Cloud> cloudsList = new ArrayList<Cloud>();
	
	private int cloudsCount;
	
	private float time;
	private float lastSpawnTime;
	private float minSpawningInterval;
	
	private boolean cloudRainEnabled;
	
	
	public CloudsSpawningHandler(Scene pScene) {
		parentScene = pScene;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		time += pSecondsElapsed;
		
		// Remove unused clouds
		for (int i = 0; i < cloudsList.size(); ) {
			
			// A cloud detached anywhere, including by setCloudsCount, is pruned here; the index
			// only advances when a cloud is kept, because removal shifts later clouds down.
			if (cloudsList.get(i).hasParent()) {
				i++;
			}
			else {
				cloudsList.remove(i);
			}
			
		}
		
		// Spawn new clouds
		if (cloudsList.size() < cloudsCount && time - lastSpawnTime > minSpawningInterval) {
			// One cloud per update at most, so a larger count fills in over several intervals.
			lastSpawnTime = time;

			Cloud cloud = LWPFactory.createCloud();
			cloud.setRainEnabled(cloudRainEnabled);
			
			parentScene.attachChild(cloud);
			cloudsList.add(cloud);
		}

	}

	@Override
	public void reset() {
	}
	
	public int getCloudsCount() {
		return cloudsCount;
	}
	
	public void setCloudsCount(final int pCloudsCount) {
		cloudsCount = pCloudsCount;
		
		float diag = ResourcesManager.getTypedInstance().getCameraHeight()
				+ ResourcesManager.getTypedInstance().getCameraWidth();
		// The interval is (height + width) / count / minimum velocity; a 1024 by 1024 camera with
		// 4 clouds gives 512 / CLOUDS_MIN_VELOCITY seconds.
		minSpawningInterval = diag / cloudsCount / ConfigManager.CLOUDS_MIN_VELOCITY; 
		// Back-dating the last spawn lets the first cloud appear on the next update with positive
		// elapsed time.
		lastSpawnTime = time - minSpawningInterval;
		
		// Remove clouds
		for (Cloud cloud : cloudsList) {
			// Existing clouds are only detached here; the next onUpdate prunes them from the list
			// and respawns up to the new count.
			cloud.detachSelf();
		}
	}
	
	public boolean isCloudRainEnabled() {
		return cloudRainEnabled;
	}
	
	public void setCloudRainEnabled(final boolean pCloudRainEnabled) {
		cloudRainEnabled = pCloudRainEnabled;
		
		for (Cloud cloud : cloudsList) {
			cloud.setRainEnabled(pCloudRainEnabled);
		}
	}

}
