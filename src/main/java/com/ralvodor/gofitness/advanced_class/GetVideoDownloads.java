package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Tells the delegate whether the video <external>/Android/data/<package>/FemaleFastFitness/<id>.mp4
 * was downloaded.
 */
public class GetVideoDownloads {
	public AsyncResponse delegate = null;

	public boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static void checkFolderZip() {
		new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zip").mkdirs();
	}

	public static void checkFolder(Context context) {
		new File(folder(context)).mkdirs();
	}

	private static String folder(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
				+ context.getPackageName() + "/FemaleFastFitness";
	}

	public void setPathVideo(Context context, String id) {
		delegate.processFinish(new File(folder(context) + "/" + id + ".mp4").exists());
	}
}
