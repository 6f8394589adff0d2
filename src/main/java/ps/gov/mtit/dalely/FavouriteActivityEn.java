/*
 * Reloads the class's favourites in every onResume, so coming back from details shows current
 * data. The same orgs list backs the adapter, so editing it and calling notifyDataSetChanged
 * updates the rows. Clear all and the context menu's delete change both the database, through the
 * helper, and that in-memory list.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * English list of the favourite organisations of the class given by the int extra "ClassID".
 */
public class FavouriteActivityEn extends Activity{
	ListView lv;
	ArrayList<Org> orgs;
	OrgNamesAdapterEn ona;
	DataBaseHelper dbh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fav_list_en);

		lv = (ListView)findViewById(R.id.orgsList);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(FavouriteActivityEn.this,OrgDetailsActivityEn.class);
				// position indexes orgs directly, which holds because the adapter wraps that same
				// list.
				i.putExtra("OrgId",orgs.get(position).getId());
				startActivity(i);
			}
		});
		registerForContextMenu(lv);

		Button btnClearAll = (Button)findViewById(R.id.btnClear);
		btnClearAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the favourites of this screen's class; the list is emptied in memory
				// too, so no reload is needed.
				dbh.clearFav(getIntent().getExtras().getInt("ClassID"));
				orgs.clear();
				dbh.close();
				ona.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		dbh = new DataBaseHelper(this);
		// ClassID is read with getInt, so it must be put as an int extra; a missing key gives
		// class 0.
		orgs=dbh.getFavClassesOrgsEn(getIntent().getExtras().getInt("ClassID"));
		dbh.close();
		ona = new OrgNamesAdapterEn(this,R.layout.cell2_en, orgs);
		lv.setAdapter(ona);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.cm, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the long-pressed row's index in orgs, since the context menu is
		// registered on lv.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (item.getItemId() == R.id.del) {
			// The database row is deleted by the entry's organisation id before that entry leaves
			// the list, because the id is read from it.
			dbh.removeFromFav(orgs.get(info.position).getId());
			orgs.remove(info.position);
			ona.notifyDataSetChanged();
			dbh.close();
		}
		return super.onContextItemSelected(item);
	}
}
