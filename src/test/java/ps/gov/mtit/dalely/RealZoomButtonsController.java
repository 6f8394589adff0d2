package ps.gov.mtit.dalely;

import android.view.View;
import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Mends the host, not the app: Robolectric's own shadow leaves ZoomButtonsController empty, and
 * osmdroid's MapView then fails. This one builds it for real.
 */
@Implements(ZoomButtonsController.class)
public class RealZoomButtonsController {
	@RealObject
	ZoomButtonsController real;

	@Implementation
	protected void __constructor__(View ownerView) {
		Shadow.invokeConstructor(ZoomButtonsController.class, real, ClassParameter.from(View.class, ownerView));
	}
}
