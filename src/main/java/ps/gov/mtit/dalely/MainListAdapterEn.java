/*
 * Adds no behaviour: binding is MainListAdapter's, and the row layout id passed in decides the
 * look.
 */
package ps.gov.mtit.dalely;

import android.content.Context;

import java.util.ArrayList;

/**
 * MainListAdapter on the English row layout it is given.
 */
public class MainListAdapterEn extends MainListAdapter {
	public MainListAdapterEn(Context context, int textViewResourceId,
			ArrayList<OrgClass> items) {
		super(context, textViewResourceId, items);
	}
}
