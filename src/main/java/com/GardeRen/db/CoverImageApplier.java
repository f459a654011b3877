/*
 * Runs on handler's thread after a load, puts the decoded bitmap into the row's image and hides
 * its spinner.
 */
package com.GardeRen.db;

import android.graphics.Bitmap;
import android.view.View;

final class CoverImageApplier implements Runnable {

    private CoverImageLoader loader;
	private final Bitmap bitmap;
	private final CoverViewHolder holder;

	CoverImageApplier(CoverImageLoader loader, Bitmap bitmap,
			CoverViewHolder holder) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// The row's view may have been recycled for a newer loader, whose result is the one that
		// belongs there, so this one is dropped.
		if (holder.cover.getTag() != loader) {
			return;
		}
		// With no bitmap the image stays cleared, but the spinner is still hidden.
		if (bitmap != null) {
			holder.cover.setImageBitmap(bitmap);
		}
		holder.progress.setVisibility(View.GONE);
	}
}
