/*
 * Adapts a list of OrgClass items to ListView rows. It reuses a recycled row when the ListView
 * supplies one and inflates the layout otherwise.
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

/**
 * Binds each OrgClass to a row of the given layout, showing its name in ge_ss_text_light.otf and its icon.
 */
public class MainListAdapter extends ArrayAdapter<OrgClass> {

	private ArrayList<OrgClass> items;
	boolean isInitial = true;
	private int resource;

	public MainListAdapter(Context context, int textViewResourceId,
			ArrayList<OrgClass> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.resource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		// Inflates only when no recycled row is given. A reused row has its text, font and icon
		// overwritten below.
		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(resource, null);

		}
		// Loaded on every getView call, for new and recycled rows alike.
		Typeface font = Typeface.createFromAsset(v.getContext().getAssets(),
				"ge_ss_text_light.otf");

		OrgClass oc = items.get(position);

		// A null item leaves the row as inflated, or as it was when last filled.
		if (oc != null) {

			TextView name = (TextView) v.findViewById(R.id.className);
			ImageView img = (ImageView) v.findViewById(R.id.classImg);

			name.setText(oc.getName());

			name.setTypeface(font);
			
			img.setImageResource(oc.getImage());

		}

		return v;

	}
}
