/*
 * Downloads a zip of exercise videos on a background thread into Zip/allexercises.zip on external
 * storage, behind a modal progress dialog with a cancel button. doInBackground streams the URL
 * given as the first execute argument to disk and publishes whole-number percentages.
 * onPostExecute acts on the verifica result code. On success it empties the target folder under
 * the app's Android/data directory and starts DownloadVideoArchiveUnzip to extract into it. On
 * error or cancel it deletes the Zip folder.
 */
package com.ralvodor.gofitness.advanced_class;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvodor.gofitness.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVideoArchive extends AsyncTask<String, String, String> {

	Context context;
	String url;
	ProgressBar progress_download;
	Typeface typeface;
	Dialog dialog;
	TextView percents;
	int verifica = 0;// 1 error, 2 cancel download
	/**
	 * Bytes copied so far; divided by lenghtOfFile it gives the published percent.
	 */
	long total = 0;
	int lenghtOfFile = 0;

	/**
	 * Cleared by the cancel button on the UI thread and read by the copy loop; volatile makes the
	 * change visible to the background thread.
	 */
	private volatile boolean running = true;

	public DownloadVideoArchive(Context context, Typeface typeface) {
		this.context = context;
		this.typeface = typeface;
	}

	public DownloadVideoArchive() {

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		System.out.println("sa inceput");
		dialog = new Dialog(context, R.style.ActivityDialog);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		dialog.setContentView(R.layout.video_download);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				System.out.println("aici");
				return false;
			}
		});
		Button btn_cancel = (Button) dialog.findViewById(R.id.cancel_download);
		btn_cancel.setText(context.getResources().getString(R.string.cancel));
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Cancel deletes the partial file, sets verifica to 2 and stops the loop. The loop
				// sees running only after its next read returns, so it ends within one buffer.
				dialog.dismiss();
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Zip/allexercises.zip");

				verifica = 2;
				file.delete();

				running = false;

			}
		});

		progress_download = (ProgressBar) dialog.findViewById(R.id.progress);
		progress_download.setIndeterminate(false);
		progress_download.setMax(100);

		percents = (TextView) dialog.findViewById(R.id.percent);
		TextView percentsTitle = (TextView) dialog.findViewById(R.id.percentTitle);
		percents.setText("0");
		percents.setTypeface(typeface);
		percentsTitle.setTypeface(typeface);
		btn_cancel.setTypeface(typeface);
		dialog.setCanceledOnTouchOutside(false);
		// Back presses and outside touches can't close the dialog, so only the cancel button or
		// onPostExecute dismisses it.
		dialog.setCancelable(false);
		dialog.show();

	}

	@Override
	protected String doInBackground(String... f_url) {
		GetVideoDownloads.checkFolderZip();
		url = f_url[0];
		InputStream input = null;
		OutputStream output = null;

		try {
			URL url = new URL(f_url[0]);

			HttpURLConnection conection = (HttpURLConnection) url
					.openConnection();

			conection.setConnectTimeout(60000);

			conection.connect();
			lenghtOfFile = conection.getContentLength();
			// getContentLength returns -1 when the server sends no length; that case counts as an
			// error, since percentages need a total.
			if (lenghtOfFile != -1) {

				// url.openStream opens a second connection; the connect() above is used only to
				// read the length.
				input = new BufferedInputStream(url.openStream(),
						8192);

				output = new FileOutputStream(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/Zip/allexercises.zip");

				byte data[] = new byte[1024];

				int count;
				while ((count = input.read(data)) != -1) {
					if (!running)
						break;
					total += count;
					// Multiplies as long before dividing: 3,000,000 of 12,000,000 bytes gives
					// 300,000,000 / 12,000,000 = 25.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					output.write(data, 0, count);

				}

				output.flush();

				output.close();
				input.close();
			} else {
				verifica = 1;
			}

		} catch (Exception e) {
			// Any URL or I/O failure marks an error and closes whichever streams were opened.
			verifica = 1;
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (Exception e1) {
			}
		}

		return null;

	}

	protected void onProgressUpdate(String... progress) {
		progress_download.setProgress(Integer.parseInt(progress[0]));
		percents.setText("" + Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(String file_url) {
		System.out.println("sa sfirsit");
		// 1 (error) and 2 (cancel) both delete the whole Zip folder; only 0 goes on to extraction.
		if (verifica == 1) {
			Toast.makeText(context, "An erorr occurred!Try again",
					Toast.LENGTH_LONG).show();
			deleteDirectory(new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Zip"));
		} else if (verifica == 2) {
			System.out.println("am intrerupt");
			deleteDirectory(new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Zip"));

		}

		else if (verifica == 0) {
System.out.println("Treb de dezarhivat");
			// The destination folder is removed first, so extraction starts from an empty folder.
			deleteDirectory(new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/Android/data/"
					+ context.getPackageName() + "/FemaleFastFitness"));

			GetVideoDownloads.checkFolder(context);
			DownloadVideoArchiveUnzip archive = new DownloadVideoArchiveUnzip(
					context,
					typeface,
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/Zip/allexercises.zip",
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/Android/data/"
							+ context.getPackageName() + "/FemaleFastFitness");
			archive.execute();
		}
		progress_download.setProgress(0);
		dialog.dismiss();
	}

	/**
	 * Deletes a file or folder tree depth first. The result says only whether the top path itself
	 * was deleted, ignoring child failures. A missing path returns false, and a path whose listing
	 * is null returns true without being deleted.
	 */
	public static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

}
