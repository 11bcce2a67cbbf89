/*
 * Stand-in for the Egret runtime's zip-update listener (the engine can't be had here).
 */
package org.egret.egretframeworknative.engine;

public interface IGameZipUpdateListener {
	void onGameZipUpdateSuccess();

	void onGameZipUpdateProgress(float progress);

	void onGameZipUpdateError();
}
