package ps.gov.mtit.dalely;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

	/** Stores the organisations and coordinates of the web service stand-in's data, as the sync does. */
	static void load(Context context) throws IOException {
		DataBaseHelper dbh = new DataBaseHelper(context);
		for (String line : Files.readAllLines(new File("stubs/ws/orgguidews/data.tsv").toPath())) {
			String[] f = line.split("\t", -1);
			if (f[0].equals("org")) {
				Org o = new Org();
				o.setId(f[2]);
				o.setClassId(f[3]);
				o.setName(f[4]);
				o.setNameEn(f[5]);
				o.setAddress(f[6]);
				o.setAddressEn(f[7]);
				o.setTel(f[8]);
				o.setFax(f[9]);
				o.setUrl(f[10]);
				o.setEmail(f[11]);
				o.setMain(f[12]);
				dbh.insert(o);
			} else if (f[0].equals("coord")) {
				dbh.insertOrgCoord(Integer.parseInt(f[2]), new MyLatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4])));
			}
		}
		dbh.close();
	}
}
