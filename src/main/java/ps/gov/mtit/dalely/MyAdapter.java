/*
 * Adds no behaviour of its own; all binding is MyEnAdapter's, on whatever layout id the caller
 * passes.
 */
package ps.gov.mtit.dalely;

import android.content.Context;

import java.util.ArrayList;

/**
 * MyEnAdapter on the Arabic row layout it is given.
 */
public class MyAdapter extends MyEnAdapter {
	public MyAdapter(Context context, int textViewResourceId, ArrayList<Org> items) {
		super(context, textViewResourceId, items);
	}
}
