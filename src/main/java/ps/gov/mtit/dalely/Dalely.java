/*
 * Records itself in a static on creation so other code reaches the queue through getInstance. The
 * queue is built lazily on the first request, from the application context, so it does not hold
 * any activity.
 */
package ps.gov.mtit.dalely;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every web-service request goes through.
 */
public class Dalely extends Application {
	private static Dalely instance;
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static synchronized Dalely getInstance() {
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		requestQueue.add(req);
	}
}
