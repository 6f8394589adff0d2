/*
 * English counterpart of the favourites list: it reads favourites through getFavClassesEn, shows
 * them with MyListAdapterEn and opens FavouriteActivityEn for a tapped class. The list and adapter
 * are rebuilt in onResume rather than onCreate, so each return to this screen reloads them; unlike
 * the other list screen, no title font is applied.
 */
package ps.gov.mtit.dalely;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public class MyListActivityEn extends ListActivity implements
		AdapterView.OnItemClickListener {

	MyListAdapterEn myListAdapter;
	ArrayList<ClassItem> favClasses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylist_en);
	}

	@Override
	protected void onResume() {
		super.onResume();

		DataBaseHelper dbh = new DataBaseHelper(this);
		favClasses = dbh.getFavClassesEn();
		// The helper is closed as soon as the list is read; the adapter keeps only the returned
		// list.
		dbh.close();

		myListAdapter = new MyListAdapterEn(this, favClasses);
		getListView().setAdapter(myListAdapter);
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent i = new Intent(this, FavouriteActivityEn.class);
		// position matches favClasses because the adapter wraps this same list. The id is sent
		// under the "ClassID" key.
		i.putExtra("ClassID", favClasses.get(position).getId());
		startActivity(i);
	}
}
