/*
 * Loads one cover image on a pool thread. It builds a resource URI from the app package and the
 * cover name, decodes the image at reduced size, and posts a CoverImageApplier with the result to
 * the adapter's handler.
 */
package com.GardeRen.db;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.GardeRen.AppConstants;

import java.io.InputStream;

final class CoverImageLoader implements Runnable {

    private CoverAdapter adapter;
	private Uri uri;
	private final String coverFile;
	private final CoverViewHolder holder;

	CoverImageLoader(CoverAdapter coverAdapter, String coverFile,
			CoverViewHolder holder) {
		this.adapter = coverAdapter;
		this.coverFile = coverFile;
		this.holder = holder;
		this.uri = null;
	}

	@Override
	public final void run() {
		// For a cover name c1 the URI path ends in /raw/c1; it is resolved through the adapter's
		// context.
		this.uri = Uri.parse(new StringBuilder("android.resource://").append(AppConstants.appPackage).append("/raw/")
				.append(this.coverFile).toString());
		ContentResolver cr = adapter.context.getContentResolver();
		InputStream fis = null;
		try {
			// If opening fails, the error is dropped, fis stays null, and decoding goes ahead with
			// the null stream.
			fis = cr.openInputStream(this.uri);
		} catch (Exception e) {
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		// Halves the width and height: an 800x600 image decodes to 400x300, a quarter of the
		// pixels.
		opts.inSampleSize = 2;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		Bitmap map = BitmapFactory.decodeStream(fis, null, opts);
		try {
			if (fis != null)
				fis.close();
		} catch (Exception e) {
		}
		// Posting moves the view update onto the handler's thread; the applier gets this loader so
		// it can check that the row still expects it.
		adapter.handler.post(new CoverImageApplier(this,
				map, this.holder));
	}
}
