/*
 * Backs a list view with one text row per Bizhi51FenleiModel.BodyBean title. getView inflates
 * left_list_item only when no recycled row is offered and caches its TextView in a Holder kept in
 * the view's tag. Holder.updataView then sets the title and background for the requested position.
 */
package com.app.jdxsxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.jdxsxp.Bizhi51.model.Bizhi51FenleiModel;
import com.app.jdxsxp.R;

import java.util.List;

public class LeftListAdapter extends BaseAdapter {
	private Context context;
	List<Bizhi51FenleiModel.BodyBean> leftStr;

	public LeftListAdapter(Context context, List<Bizhi51FenleiModel.BodyBean> leftStr) {
		this.leftStr = leftStr;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the adapter was built with a null list.
		return leftStr.size();
	}

	@Override
	public Object getItem(int position) {
		return leftStr;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflates only when there is no recycled row, so findViewById runs once per row view;
		// reused rows get their Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.left_list_item, null);
			holder.left_list_item = convertView
					.findViewById(R.id.left_list_item);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}
		holder.updataView(position);
		return convertView;

	}

	private class Holder {

		private TextView left_list_item;
		public void updataView(int position) {
			left_list_item.setText(leftStr.get(position).getTitle());
			// Reset on every bind, so a recycled row always shows the same drawable.
			left_list_item.setBackgroundResource(R.drawable.sellist);
		}
	}
}
