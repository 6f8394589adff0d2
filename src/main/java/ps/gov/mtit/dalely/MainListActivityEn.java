/*
 * Shows the English main screen. It has a list of organization classes, a sliding menu on the
 * left, and a numbers pane that slides in over the main layout. onCreate applies one font to the
 * main view tree, fills orgsClasses and binds it through MainListAdapterEn, then connects the list
 * and menu taps to the English activities. Tapping a class starts OrgNamesActivityEn with that
 * class's name and id as extras. showAllNumbers and getBack swap which of lMain and lNumbers is
 * visible, while back only closes the menu or the screen.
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

public class MainListActivityEn extends SlidingActivity {

	/**
	 * After showAllNumbers or getBack runs, one of these two panes is VISIBLE and the other GONE.
	 */
	LinearLayout lMain;
	LinearLayout lNumbers;
	LinearLayout lBack;
	/**
	 * Backs the adapter, and ListView positions index straight into it, so its order is the
	 * display order.
	 */
	ArrayList<OrgClass> orgsClasses;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_list_en);

		// set the Behind View
		setBehindContentView(R.layout.sliding_menu_en);

		// customize the SlidingMenu
		getSlidingMenu().setBehindOffset(100); // right/left menu offset

		// menu on the left side
		getSlidingMenu().setMode(0);

		// set views
		lMain = (LinearLayout) findViewById(R.id.mainLayout);
		lNumbers = (LinearLayout) findViewById(R.id.numbersLayout);
		lBack = (LinearLayout) findViewById(R.id.backLayout);

		// This is the only font loaded here. It goes to the title and, through
		// applyFontRecursively, to every plain TextView under root.
		Typeface font = Typeface.createFromAsset(getAssets(), "altgotn.ttf");

		// set title font
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setTypeface(font);

		// get the root layout to set font recursively
		ViewGroup rootView = (ViewGroup) findViewById(R.id.root);

		applyFontRecursively(rootView, font);

		// create all org classes
		orgsClasses = new ArrayList<OrgClass>();

		// Each class has a string id, which is sent on as the ClassID extra, plus an English name
		// and an icon. The add order below is the on-screen order.
		OrgClass munis = new OrgClass("1", "Municipalities", R.drawable.mun_icon);
		OrgClass minis = new OrgClass("2", "Ministries", R.drawable.minis_icon2);
		OrgClass orgs = new OrgClass("3", "Organizations", R.drawable.orgs_icon);
		OrgClass univs = new OrgClass("4", "Universities", R.drawable.univs_icon);
		OrgClass assoc = new OrgClass("5", "Associations", R.drawable.assoc_icon);
		OrgClass unions = new OrgClass("6", "Unions", R.drawable.unions_icon);
		OrgClass health = new OrgClass("7", "Health Centers", R.drawable.health_icon);
		OrgClass schools = new OrgClass("9", "Schools", R.drawable.schools_icon);

		orgsClasses.add(munis);
		orgsClasses.add(minis);
		orgsClasses.add(orgs);
		orgsClasses.add(univs);
		orgsClasses.add(assoc);
		orgsClasses.add(unions);
		orgsClasses.add(health);
		orgsClasses.add(schools);

		// create MainListAdapterEn and bind it to the ListView
		MainListAdapterEn mla = new MainListAdapterEn(this, R.layout.class_cell_en,
				orgsClasses);
		ListView lv = (ListView) findViewById(R.id.classesList);
		
		//set animations for list view
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
				R.anim.list_layout_controller_en);
		lv.setLayoutAnimation(controller);
		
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

				Intent i = new Intent(MainListActivityEn.this,
						OrgNamesActivityEn.class);
				i.putExtra("ClassName", orgsClasses.get(position).getName());
				i.putExtra("ClassID", orgsClasses.get(position).getId());
				startActivity(i);
				// Must come right after startActivity so that these slide animations replace the
				// default transition.
				overridePendingTransition(R.anim.slide_left_right_2,
						R.anim.slide_right_left_2);

			}

		});

		ImageButton btnImp = (ImageButton) findViewById(R.id.btnOptions);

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
				startActivity(new Intent(MainListActivityEn.this,FeedbackActivityEn.class));
			}
		});

		LinearLayout lAbout = (LinearLayout) findViewById(R.id.about);
		lAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivityEn.this, About.class));
			}
		});
		
		LinearLayout lSettings = (LinearLayout) findViewById(R.id.settings);
		lSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivityEn.this,SettingsActivityEn.class));
			}
		});

		LinearLayout lFavourite = (LinearLayout) findViewById(R.id.favourite);
		lFavourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivityEn.this,MyListActivityEn.class));
			}
		});

		LinearLayout lSearch = (LinearLayout) findViewById(R.id.search);
		lSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainListActivityEn.this,SearchAllEn.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// When the sliding menu is showing, back closes the menu
		// instead of closing the activity.
		if (getSlidingMenu().isMenuShowing()) {
			// Only the menu closes here. The numbers pane keeps whatever visibility showAllNumbers
			// or getBack last set.
			getSlidingMenu().toggle();
			}
		 else {
			// Close out the activity
			super.onBackPressed();
		}
	}
	
	/**
	 * Walks the tree depth first and descends into every nested ViewGroup. Only views whose class
	 * is exactly TextView get the font, so subclasses such as Button or EditText are skipped. Null
	 * children are passed over.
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
				// CALL_PHONE permission. Like each call method below, it takes a View so a
				// layout's android:onClick can bind it.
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

				// Hides lMain and shows lNumbers, each with a freshly loaded slide animation.
				Animation anim = AnimationUtils.loadAnimation(
						this, R.anim.slide_right_left);
				lMain.setVisibility(View.GONE);
				lMain.startAnimation(anim);

				anim = AnimationUtils.loadAnimation(this,
						R.anim.slide_left_right);
				lNumbers.setVisibility(View.VISIBLE);
				lNumbers.startAnimation(anim);
			}

			public void getBack(View v) {

				// Undoes showAllNumbers with the _2 slide animations. The View argument is not
				// read.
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
