/*
 * Callback that GetVideoDownloads calls with whether the video is available.
 */
package com.ralvodor.gofitness.advanced_class;

public interface AsyncResponse {
	void processFinish(Boolean output);
}
