/*
 * Shows the Arabic main screen. It has a list of organization classes, a sliding menu on the
 * right, and a pane of phone numbers that slides in over the main layout. onCreate builds the view
 * tree, applies the custom fonts, fills orgsClasses and binds it through MainListAdapter, then
 * connects the list and menu taps to other activities. Tapping a class opens OrgNamesActivity with
 * that class's name and id as extras. showAllNumbers and getBack swap which of lMain and lNumbers
 * is visible, and onBackPressed uses that state to decide whether back closes the numbers pane,
 * the menu or the screen.
 */
package ps.gov.mtit.dalely;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;

public class MainListActivity extends SlidingActivity {

	/**
	 * lMain and lNumbers are shown and hidden as a pair. After showAllNumbers or getBack runs, one
	 * of them is VISIBLE and the other GONE.
	 */
	LinearLayout lMain;
	LinearLayout lNumbers;
	LinearLayout lBack;
	/**
	 * Backs the list adapter, and ListView positions index straight into it, so its order is the
	 * display order.
	 */
	ArrayList<OrgClass> orgsClasses;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_list);

		// set the Behind View
		setBehindContentView(R.layout.sliding_menu);

		// customize the SlidingMenu
		getSlidingMenu().setBehindOffset(100); // right/left menu offset

		// menu on the right side
		getSlidingMenu().setMode(1);

		// This font goes to the title, the main view tree and the sliding menu tree. The variable
		// is then reassigned to a second font further down.
		Typeface font = Typeface
				.createFromAsset(getAssets(), "ge_ss_med.ttf");

		// set title font
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setTypeface(font);

		// set views
		lMain = (LinearLayout) findViewById(R.id.mainLayout);
		lNumbers = (LinearLayout) findViewById(R.id.numbersLayout);
		lBack = (LinearLayout) findViewById(R.id.backLayout);

		// get the root layout to set font recursively
		ViewGroup rootView = (ViewGroup) findViewById(R.id.root);

		applyFontRecursively(rootView, font);

		// get the root layout to set font recursively
		ViewGroup slidingRootView = (ViewGroup) findViewById(R.id.menuRoot);

		applyFontRecursively(slidingRootView, font);

		// These passes run after the ones above, so any TextView reached by both keeps this second
		// font.
		font = Typeface.createFromAsset(getAssets(),
				"Nawel.ttf");

		// get the root layout to set font recursively
		ViewGroup subNumbersRootView = (ViewGroup) findViewById(R.id.subNumbersLayout);

		applyFontRecursively(subNumbersRootView, font);

		// get the root layout to set font recursively
		ViewGroup numbersRootView = (ViewGroup) findViewById(R.id.numbersLayout);

		applyFontRecursively(numbersRootView, font);

		// create all org classes
		orgsClasses = new ArrayList<OrgClass>();

		// Each class gets a string id, which is passed on as the ClassID extra, plus a display
		// name and an icon. The add order below is the order on screen.
		OrgClass munis = new OrgClass("1", "بلديات", R.drawable.mun_icon);
		OrgClass minis = new OrgClass("2", "وزارات", R.drawable.minis_icon2);
		OrgClass orgs = new OrgClass("3", "هيئات", R.drawable.orgs_icon);
		OrgClass univs = new OrgClass("4", "جامعات", R.drawable.univs_icon);
		OrgClass assoc = new OrgClass("5", "جمعيات", R.drawable.assoc_icon);
		OrgClass unions = new OrgClass("6", "نقابات", R.drawable.unions_icon);
		OrgClass health = new OrgClass("7", "مراكز صحية", R.drawable.health_icon);
		OrgClass schools = new OrgClass("9", "مدارس", R.drawable.schools_icon);
		OrgClass youth = new OrgClass("10", "مراكز شبابية", R.drawable.youth_icon);

		orgsClasses.add(munis);
		orgsClasses.add(minis);
		orgsClasses.add(orgs);
		orgsClasses.add(univs);
		orgsClasses.add(assoc);
		orgsClasses.add(unions);
		orgsClasses.add(health);
		orgsClasses.add(schools);
		orgsClasses.add(youth);

		// create MainListAdapter and bind it to the ListView
		MainListAdapter mla = new MainListAdapter(this, R.layout.class_cell,
				orgsClasses);
		ListView lv = (ListView) findViewById(R.id.classesList);
		
		//set animations for list view
		LayoutAnimationController lacontroller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_controller);
		lv.setLayoutAnimation(lacontroller);
		
		lv.setAdapter(mla);

		// set onListClickListener
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int position, long id) {
				// position is a valid index into orgsClasses because the adapter was built over
				// that same list.
				Log.d("DALELY", String.valueOf(position));
				Log.d("DALELY", orgsClasses.get(position).getName());
				Log.d("DALELY", orgsClasses.get(position).getId());

				Intent i = new Intent(MainListActivity.this,
						OrgNamesActivity.class);
				i.putExtra("ClassName", orgsClasses.get(position).getName());
				i.putExtra("ClassID", orgsClasses.get(position).getId());
				startActivity(i);
				// Must follow startActivity so that these slide animations replace the default
				// transition.
				overridePendingTransition(R.anim.slide_left_right,
						R.anim.slide_right_left);
			}

		});

		ImageButton btnImp = (ImageButton) findViewById(R.id.btnOptions);

		// toggle the sliding menu.
		btnImp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the menu when it is closed and closes it when it is open.
				getSlidingMenu().toggle();
			}
		});

		// Each menu row below starts one screen and passes no extras.
		LinearLayout lContact = (LinearLayout) findViewById(R.id.contactUs);
		lContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivity.this,FeedbackActivity.class));
			}
		});

		LinearLayout lAbout = (LinearLayout) findViewById(R.id.about);
		lAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivity.this, About.class));
			}
		});
		
		LinearLayout lSettings = (LinearLayout) findViewById(R.id.settings);
		lSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivity.this,SettingsActivity.class));
			}
		});

		LinearLayout lFavourite = (LinearLayout) findViewById(R.id.favourite);
		lFavourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivity.this,MyListActivity.class));
			}
		});

		LinearLayout lSearch = (LinearLayout) findViewById(R.id.search);
		lSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivity.this,SearchAll.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// When the sliding menu is showing, back closes the numbers pane
		// or the menu instead of closing the activity.
		if (getSlidingMenu().isMenuShowing()) {
			// lNumbers is VISIBLE only if showAllNumbers ran last. In that case back first returns
			// to the main pane and leaves the menu open.
			if (lNumbers.getVisibility() == View.VISIBLE) {
				getBack(lNumbers);
			} else {
				getSlidingMenu().toggle();
			}
		} else {
			// Close out the activity
			super.onBackPressed();
		}
	}
	
	/**
	 * Walks the tree depth first and descends into every nested ViewGroup. Only views whose class
	 * is exactly TextView get the font, so subclasses such as Button or EditText keep their own.
	 * Null children are passed over, and a ViewGroup with no children is left unchanged.
	 */
	void applyFontRecursively(ViewGroup parent, Typeface font) {

		for (int i = 0; i < parent.getChildCount(); i++) {

			View child = parent.getChildAt(i);

			if (child instanceof ViewGroup) {

				applyFontRecursively((ViewGroup) child, font);

			} else if (child != null) {
				Log.d("menfis", child.toString());
				if (child.getClass() == TextView.class) {

					((TextView) child).setTypeface(font);

				}
			}
		}
	}
	
	// call police.
		public void callPolice(View v) {
			Log.d("call", "100");
			// ACTION_CALL starts the call at once, with no dialer confirmation, and needs the
			// CALL_PHONE permission. Each call method below follows the same pattern with its own
			// number. Each takes a single View so a layout's android:onClick can bind it.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:100")));
		}

		// call ambulance.
		public void callAmbulance(View v) {
			Log.d("call", "101");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "101")));
		}

		// call civil defence.
		public void callCivilDefence(View v) {
			Log.d("call", "102");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "102")));
		}

		// call Jawwal.
		public void callJawwal(View v) {
			Log.d("call", "111");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "111")));
		}

		// call Paltel.
		public void callPaltel(View v) {
			Log.d("call", "144");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "144")));
		}

		// call MTIT.
		public void callMtit(View v) {
			Log.d("call", "131");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "131")));
		}

		// call MOI.
		public void callMoi(View v) {
			Log.d("call", "109");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "109")));
		}

		// /////layouts Animations///////////

		public void showAllNumbers(View v) {

			// Hides the main pane and shows the numbers pane, each with its own slide animation,
			// loaded fresh on every call.
			Animation anim = AnimationUtils.loadAnimation(
					this, R.anim.slide_right_left);
			lMain.setVisibility(View.GONE);
			lMain.startAnimation(anim);

			anim = AnimationUtils.loadAnimation(this,
					R.anim.slide_left_right);
			lNumbers.setVisibility(View.VISIBLE);
			lNumbers.startAnimation(anim);
		}

		/**
		 * Reverses showAllNumbers using the _2 slide animations. The View argument is never read,
		 * which is why onBackPressed can pass lNumbers.
		 */
		public void getBack(View v) {

			Animation anim = AnimationUtils.loadAnimation(
					this, R.anim.slide_right_left_2);
			lNumbers.setVisibility(View.GONE);
			lNumbers.startAnimation(anim);

			anim = AnimationUtils.loadAnimation(this,
					R.anim.slide_left_right_2);
			lMain.setVisibility(View.VISIBLE);
			lMain.startAnimation(anim);
		}

}
