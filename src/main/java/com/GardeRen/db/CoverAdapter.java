/*
 * Feeds a list of cover choices into a list view, one row per map in items, read by the keys
 * coverfile, title and selected. getView reuses row views through a CoverViewHolder kept in the
 * view's tag, shows a spinner, and hands the row's image to a CoverImageLoader run on the
 * five-thread pool. The loader posts a CoverImageApplier back through handler, which binds to the
 * thread that builds the adapter, so the adapter must be built on the UI thread. Row taps go to
 * CoverClickListener, which calls settings and rewrites the selected flags.
 */
package com.GardeRen.db;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GardeRen.R;
import com.GardeRen.Setting_Splash;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CoverAdapter extends BaseAdapter {

	Context context;
	Setting_Splash settings;
	/**
	 * Shared with CoverClickListener, which changes the selected values in place; every element
	 * must be a Map.
	 */
	List items;

	private LayoutInflater inflater;
	// 创建Handler对象
	Handler handler = new Handler();
	/**
	 * At most five covers decode at once; further loaders wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	public CoverAdapter(Setting_Splash settingSplash,
			Context context, List list) {
		this.context = context;
		this.settings = settingSplash;
		this.inflater = LayoutInflater.from(context);
		this.items = list;
	}

	/** Lets the loader threads end once the cover screen is gone. */
	public final void shutdown() {
		// Loaders already queued still run, but any submit after this throws
		// RejectedExecutionException, so call it only once no more rows will be drawn.
		this.executor.shutdown();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		CoverViewHolder holder = null;
		if (convertView == null) {
			holder = new CoverViewHolder(this);
			convertView = this.inflater.inflate(R.layout.list_item_cover, null);
			holder.layout = ((RelativeLayout) convertView.findViewById(R.id.layout_cover));
			holder.cover = ((ImageView) convertView.findViewById(R.id.item_cover));
			holder.title = ((TextView) convertView.findViewById(R.id.item_title));
			holder.checkIcon = ((ImageView) convertView.findViewById(R.id.check_cover));
			holder.progress = ((ProgressBar) convertView.findViewById(R.id.cover_progress_loading));
			holder.check = (CheckBox) convertView.findViewById(R.id.item_check);
			convertView.setTag(holder);
		} else {
			holder = (CoverViewHolder) convertView.getTag();
		}
		
		// 先设置holder.cover为空，防止资源不正确的情况下显示上一个ImageView的图片
		holder.cover.setImageDrawable(null);
		holder.progress.setVisibility(View.VISIBLE);
		// Each map must hold non-null coverfile, title and selected values, or toString throws
		// NullPointerException; coverfile names a raw resource.
		String coverFile = ((Map)this.items.get(position)).get("coverfile").toString().trim();
		CoverImageLoader loader = new CoverImageLoader(this, coverFile, holder);
		// A recycled row keeps only its latest load; an earlier one that ends later is dropped.
		holder.cover.setTag(loader);
		// Loading runs off the UI thread, so the row returns at once with the spinner showing.
		this.executor.submit(loader);

		holder.title.setText(((Map)this.items.get(position)).get("title").toString().trim());
		// Only the text "true", after trimming, shows the check mark; any other value hides it.
		if (((Map)this.items.get(position)).get("selected").toString().trim().equals("true"))
			holder.checkIcon.setVisibility(View.VISIBLE);
		else
			holder.checkIcon.setVisibility(View.GONE);
		// Listeners are replaced on every bind, so a recycled row reports its current position and
		// not the one it first showed.
		holder.layout.setOnClickListener(new CoverClickListener(this, position));
		holder.check.setOnCheckedChangeListener(new CoverCheckListener(this));
		return convertView;
	}
}
