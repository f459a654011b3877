/*
 * Shows saved tracks as list rows, one per map in items. getView reuses row views through a
 * HistoryViewHolder kept in the view's tag and fills the mode icon and texts from the map's keys.
 * It then attaches fresh open and delete listeners that carry the row position.
 * HistoryOpenListener reads the same items list, and the history screen, through this adapter's
 * fields.
 */
package com.GardeRen.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GardeRen.History;
import com.GardeRen.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public final class HistoryAdapter extends BaseAdapter {

	Context context;
	History history;
	/**
	 * Elements must be maps; the time, count and calorie values are cast to String, so each must
	 * hold a String.
	 */
	List items;

	private LayoutInflater inflater;

	public HistoryAdapter(History history, Context context,
			List list) {
		this.history = history;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = list;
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
		HistoryViewHolder holder = null;
		if (convertView == null) {
			holder = new HistoryViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_history, null);
			holder.modeIcon = ((ImageView) convertView.findViewById(R.id.item_mode));
			holder.timeBegin = ((TextView) convertView.findViewById(R.id.item_timebegin));
			holder.timeEnd = ((TextView) convertView.findViewById(R.id.item_timeend));
			holder.distance = ((TextView) convertView.findViewById(R.id.item_distance));
			holder.timeCount = ((TextView) convertView.findViewById(R.id.item_timecount));
			holder.calorie = ((TextView) convertView.findViewById(R.id.item_calorie));
			holder.showButton =  ((Button) convertView.findViewById(R.id.btn_show));
			holder.deleteButton = ((Button) convertView.findViewById(R.id.btn_delete));
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// Only the sport mode "cycle" gets the cycle icon; any other value shows the running icon.
		if (((Map)this.items.get(position)).get("sportmode").toString().equals("cycle"))
			holder.modeIcon.setImageResource(R.drawable.mode_cycle);
		else
			holder.modeIcon.setImageResource(R.drawable.mode_running);
		    holder.timeBegin.setText((String)((Map)this.items.get(position)).get("timebegin"));
		    holder.timeEnd.setText((String)((Map)this.items.get(position)).get("timeend"));
			// Shows two decimals: "3.14159" becomes 3.14 and "12.5" becomes 12.50; text that isn't
			// a number throws NumberFormatException.
			String strDistance = new DecimalFormat("0.00").format(Double.parseDouble(((Map)this.items.get(position)).get("distancekm").toString()));
			holder.distance.setText(strDistance);
			holder.timeCount.setText((String)((Map)this.items.get(position)).get("timecount"));
			holder.calorie.setText((String)((Map)this.items.get(position)).get("totalcalorie"));
			
			// New listeners on every bind keep a recycled row tied to its current position.
			holder.showButton.setOnClickListener(new HistoryOpenListener(this, position));
			holder.deleteButton.setOnClickListener(new HistoryDeleteListener(this, position));
		return convertView;
	}
}
