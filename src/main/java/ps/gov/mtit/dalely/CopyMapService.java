/*
 * Runs on IntentService's worker thread for each start. It checks for the archive, creates the
 * osmdroid folder, and streams the asset out in 8 KB chunks. If a read or write fails, it deletes
 * the partial file.
 */
package ps.gov.mtit.dalely;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;

/**
 * Copies the offline tile archive shipped in the assets into osmdroid's folder, where the maps
 * read their tiles, unless it is there already.
 */
public class CopyMapService extends IntentService {
	static final String MAP_ARCHIVE = "map_tiles.zip";

	public CopyMapService() {
		super("CopyMapService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		File target = new File(OpenStreetMapTileProviderConstants.OSMDROID_PATH, MAP_ARCHIVE);
		// Any existing file stops the copy, whatever its size, so only complete copies may be left
		// behind.
		if (target.exists())
			return;
		target.getParentFile().mkdirs();
		try {
			InputStream in = getAssets().open(MAP_ARCHIVE);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of stream, and the > 0 test also ends the loop on that.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			Log.d("DALELY", "Map copied to " + target);
		} catch (IOException e) {
			// Removing the half-written archive makes the exists check fail on the next start, so
			// the copy is tried again.
			target.delete();
			e.printStackTrace();
		}
	}
}
