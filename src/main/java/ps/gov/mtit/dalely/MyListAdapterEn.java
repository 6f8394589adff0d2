/*
 * Renders ClassItem rows with an icon, a count and a name, using the same ViewHolder scheme as
 * MyListAdapter but inflating my_list_item_en. No custom typeface is loaded, so titles keep
 * whatever font that layout defines. Rows are read from _objects, the list also passed to the
 * superclass.
 */
package ps.gov.mtit.dalely;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListAdapterEn extends ArrayAdapter<ClassItem> {
	ArrayList<ClassItem> _objects;
	Context mContext;
	Typeface font;

	/**
	 * No typeface is loaded here; the font field is declared but never read by getView.
	 */
	public MyListAdapterEn(Context context, ArrayList<ClassItem> objects) {
		super(context, R.layout.my_list_item, R.id.titleTextView, objects);
		mContext = context;
		_objects = objects;
	}

	public MyListAdapterEn(Context context, int resource, int textViewResourceId,
						   ClassItem[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	private static class ViewHolder {
		ImageView icon;
		TextView tvTitle;
		TextView tvCount;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder holder = null;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows come from my_list_item_en even though the superclass was given my_list_item,
			// because this override does its own inflation.
			v = vi.inflate(R.layout.my_list_item_en, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) v.findViewById(R.id.imageView1);
			holder.tvCount = (TextView) v.findViewById(R.id.countTextView);
			holder.tvTitle = (TextView) v.findViewById(R.id.titleTextView);
			v.setTag(holder);
		} else {
			// Recycled rows carry their holder as the tag, so no findViewById calls are repeated.
			holder = (ViewHolder) v.getTag();
		}

		// Icon, count and name are all reset on every bind, so a recycled row never keeps the
		// previous item's values.
		holder.icon.setImageResource(_objects.get(position).getIcon());
		holder.tvCount.setText(String.valueOf(_objects.get(position).getCount()));
		holder.tvTitle.setText(_objects.get(position).getName());

		return v;
	}
}
