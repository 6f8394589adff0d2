/*
 * Both buttons go through choose, which writes the preference, starts the home screen and then
 * finishes, so back does not return to this screen.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Asks for the language on the first start, stores it as LANG in SETTINGS (0 Arabic, 1 English)
 * and opens the matching home screen.
 */
public class Language extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language);
	}

	public void chooseArabic(View v) {
		choose(0, MainListActivity.class);
	}

	public void chooseEnglish(View v) {
		choose(1, MainListActivityEn.class);
	}

	private void choose(int lang, Class<?> home) {
		SharedPreferences.Editor ed = getSharedPreferences("SETTINGS", MODE_PRIVATE).edit();
		ed.putInt("LANG", lang);
		// commit writes before returning, so the home screen started next already sees the choice.
		ed.commit();
		startActivity(new Intent(this, home));
		finish();
	}
}
