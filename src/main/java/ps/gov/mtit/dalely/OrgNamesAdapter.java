/*
 * Inflates the layout given to the constructor and fills three text views from the item at the
 * position, so that layout must contain tvName, tvAddress and tvPhone.
 */
package ps.gov.mtit.dalely;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds each Org to a row of the given layout showing its name, address and phone.
 */
public class OrgNamesAdapter extends ArrayAdapter<Org> {
	private int resource;

	public OrgNamesAdapter(Context context, int resource, ArrayList<Org> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is; every field is set again below, so no stale text is
		// left from its last item.
		if (v == null)
			v = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		// Items come from the list given to the constructor, so changes to that list show after
		// notifyDataSetChanged.
		Org o = getItem(position);
		((TextView) v.findViewById(R.id.tvName)).setText(o.getName());
		((TextView) v.findViewById(R.id.tvAddress)).setText(o.getAddress());
		((TextView) v.findViewById(R.id.tvPhone)).setText(o.getTel());
		return v;
	}
}
