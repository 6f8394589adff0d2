/*
 * Renders ClassItem rows, each showing an icon, a count and a name drawn in a light typeface.
 * getView inflates my_list_item only when no recycled row is offered, caches the row's three views
 * in a ViewHolder stored as the view's tag, and rebinds them from _objects, the same list handed
 * to the superclass.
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

public class MyListAdapter extends ArrayAdapter<ClassItem> {
	ArrayList<ClassItem> _objects;
	Context mContext;
	Typeface font;

	public MyListAdapter(Context context, ArrayList<ClassItem> objects) {
		super(context, R.layout.my_list_item, R.id.titleTextView, objects);
		mContext = context;
		_objects = objects;
		// The typeface is loaded once per adapter and reused for every title getView binds.
		font = Typeface.createFromAsset(mContext.getAssets(), "ge_ss_text_light.otf");
	}

	public MyListAdapter(Context context, int resource, int textViewResourceId,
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

		// A null v means there is no recycled row to reuse; otherwise the tag set below already
		// holds that row's holder.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root layout parameters of my_list_item are not
			// resolved against the list.
			v = vi.inflate(R.layout.my_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) v.findViewById(R.id.imageView1);
			holder.tvCount = (TextView) v.findViewById(R.id.countTextView);
			holder.tvTitle = (TextView) v.findViewById(R.id.titleTextView);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.icon.setImageResource(_objects.get(position).getIcon());
		// String.valueOf turns the count into text, for example 7 becomes "7".
		holder.tvCount.setText(String.valueOf(_objects.get(position).getCount()));
		holder.tvTitle.setText(_objects.get(position).getName());
		// Set on every bind so each title shows the loaded font whether its row is new or
		// recycled.
		holder.tvTitle.setTypeface(font);

		return v;
	}
}
