/*
 * Activity that does nothing but inflate the about layout; all it shows comes from that layout and
 * its resources.
 */
package ps.gov.mtit.dalely;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and version, both from its resources.
 */
public class About extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
