package ps.gov.mtit.dalely;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Organisations written into the app's database as the web service sends them.
 */
final class OrgData {
	private OrgData() {
	}

	/** A name in the stored form: Base64 of its UTF-8, written backwards and padded. */
	static String encode(String name) {
		String b = Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		return "p0Q" + new StringBuilder(b).reverse() + "r8Zk";
	}
}
