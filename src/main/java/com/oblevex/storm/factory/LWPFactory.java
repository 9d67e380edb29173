/*
 * Static factory for clouds and bolts; createBolt passes its strike point unchanged to the Bolt
 * constructor.
 */
package com.oblevex.storm.factory;

import com.oblevex.storm.object.Bolt;
import com.oblevex.storm.object.Cloud;

public class LWPFactory {
	
	public static Cloud createCloud() {
		return new Cloud();
	}
	
	public static Bolt createBolt(final float pX, final float pY) {
		return new Bolt(pX, pY);
	}

}
