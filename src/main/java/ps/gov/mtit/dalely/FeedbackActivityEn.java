/*
 * Changes only getLayout, so onCreate and send work as in FeedbackActivity.
 */
package ps.gov.mtit.dalely;

/**
 * English feedback form: the same form on the English layout.
 */
public class FeedbackActivityEn extends FeedbackActivity {
	@Override
	int getLayout() {
		return R.layout.feedback_en;
	}
}
