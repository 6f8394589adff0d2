/*
 * Adds no behaviour: rows are bound by OrgNamesAdapter's getView, on the layout id given.
 */
package ps.gov.mtit.dalely;

import android.content.Context;

import java.util.ArrayList;

/**
 * OrgNamesAdapter on the English row layout it is given.
 */
public class OrgNamesAdapterEn extends OrgNamesAdapter {
	public OrgNamesAdapterEn(Context context, int resource, ArrayList<Org> items) {
		super(context, resource, items);
	}
}
