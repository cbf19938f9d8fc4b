/*
 * Makes sure the video for an exercise id is on external storage and reports the outcome through
 * delegate. When the file already exists, setPathVideo answers true at once. Otherwise it
 * downloads on an AsyncTask into a ".part" file, renames that file when the download is complete,
 * and reports on the main thread through onPostExecute. delegate must be set before setPathVideo
 * is called, because both paths call it directly.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells the delegate whether the video <external>/Android/data/<package>/FemaleFastFitness/<id>.mp4
 * is there; a missing one is first fetched from Constants.url_videos + <id>.mp4.
 */
public class GetVideoDownloads {
	public AsyncResponse delegate = null;

	/**
	 * True only when external storage is mounted for reading and writing.
	 */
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

	public void setPathVideo(final Context context, final String id) {
		final File file = new File(folder(context) + "/" + id + ".mp4");
		if (file.exists()) {
			delegate.processFinish(true);
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				checkFolder(context);
				// fetched beside the video and renamed when whole, so no partial file is taken for it
				File part = new File(file.getPath() + ".part");
				try {
					HttpURLConnection conection = (HttpURLConnection) new URL(Constants.url_videos + id + ".mp4")
							.openConnection();
					// Only the wait for the connection is capped, at 60 seconds.
					conection.setConnectTimeout(60000);
					InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);
					OutputStream output = new FileOutputStream(part);
					byte data[] = new byte[1024];
					int count;
					// read returns -1 at the end of the stream; writing only count bytes keeps a
					// short last read from adding leftover buffer bytes.
					while ((count = input.read(data)) != -1)
						output.write(data, 0, count);
					output.close();
					input.close();
					// The result is whether the rename worked; false means the video is not at its
					// final path.
					return part.renameTo(file);
				} catch (Exception e) {
					// Any failure, from the network or the file, removes the partial file and
					// reports false.
					part.delete();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean output) {
				delegate.processFinish(output);
			}
		}.execute();
	}
}
