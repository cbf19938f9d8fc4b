/*
 * Extracts a zip file into a target folder on a background thread behind a dialog that can't be
 * canceled. doInBackground creates the folder if needed and copies each entry to a file under it
 * through a shared 4096-byte buffer. Any exception is recorded in error. onPostExecute removes the
 * target on error and in every case deletes the Zip staging folder before closing the dialog.
 */
package com.ralvodor.gofitness.advanced_class;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvodor.gofitness.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadVideoArchiveUnzip extends AsyncTask<Void, Void, Void> {

	Context context;
	Dialog dialog;
	ProgressBar progress_download;
	int size;
	final int BUFFER_SIZE = 4096;
	Typeface typeface;
	TextView percents;
	String path;
	String location;
	byte[] buffer = new byte[BUFFER_SIZE];
	long total = 0;
	boolean error = false;

	public DownloadVideoArchiveUnzip(Context context, Typeface typeface,
			String path, String location) {
		this.context = context;
		this.typeface = typeface;
		this.path = path;
		this.location = location;

	}

	public DownloadVideoArchiveUnzip() {

	}

	@Override
	protected void onPreExecute() {

		dialog = new Dialog(context, R.style.ActivityDialog);
		System.out.println("se dezarhiveaza");
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_unzip);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView footer = (TextView) dialog.findViewById(R.id.footer_txt);

		footer.setText(context.getResources().getString(R.string.unzip));
		footer.setTypeface(typeface);

		dialog.show();

		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {

			// A trailing separator is needed because entry names are appended to location by plain
			// string concatenation.
			if (!location.endsWith("/")) {
				location += "/";
			}

			File locationDir = new File(location);
			if (!locationDir.isDirectory()) {
				locationDir.mkdirs();
			}
			// Canonical form of the target, ending in a separator, against which each entry's
			// resolved path is checked.
			String basePath = locationDir.getCanonicalPath() + File.separator;

			ZipInputStream zin;

			zin = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(path), BUFFER_SIZE));
			try {
				ZipEntry ze = null;

				while ((ze = zin.getNextEntry()) != null) {
					String entryPath = location + ze.getName();
					File unzipFile = new File(entryPath);
					// Entries whose resolved path falls outside the target, such as a name
					// starting with ../, are skipped rather than written.
					if (!unzipFile.getCanonicalPath().startsWith(basePath)) {
						continue;
					}
					if (ze.isDirectory()) {
						if (!unzipFile.isDirectory())
							unzipFile.mkdirs();
					} else {
						// Parent folders are created on demand, since an archive need not list a
						// directory entry before its files.
						File parentDir = unzipFile.getParentFile();
						if (null != parentDir) {
							if (!parentDir.isDirectory())
								parentDir.mkdirs();
						}
						FileOutputStream out = new FileOutputStream(
								unzipFile, false);
						BufferedOutputStream fout = new BufferedOutputStream(
								out, BUFFER_SIZE);

						try {

							// read returns -1 at the end of the current entry, not of the whole
							// archive; closeEntry then moves past it.
							while ((size = zin.read(buffer, 0,
									BUFFER_SIZE)) != -1) {
								fout.write(buffer, 0, size);
							}
							zin.closeEntry();
						} finally {
							fout.flush();
							fout.close();
						}

					}
				}
			} finally {
				zin.close();
			}

		} catch (Exception ex) {
			error = true;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		System.out.println("sa dezarhivay");
		// A failed unzip leaves no partly written videos behind; missing ones are fetched singly.
		if (error) {
			Toast.makeText(context, "An erorr occurred!Try again",
					Toast.LENGTH_LONG).show();
			deleteDirectory(new File(location));
		}
		// The staging folder is removed after both success and error.
		deleteDirectory(new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Zip"));

		dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * Same depth-first delete as in DownloadVideoArchive: the result reflects only whether the top
	 * path was removed.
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
