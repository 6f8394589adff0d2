/*
 * Passive bean passed from FeedbackActivity to DataBaseHelper.saveFeedback. Every text field
 * starts empty, so its getter returns an empty string, not null, until it is set.
 */
package ps.gov.mtit.dalely;

/**
 * One feedback row of the Feedbacks table, waiting to be sent to the web service.
 */
public class FeedbackClass {
	/**
	 * Stays 0 until a caller sets it; FeedbackActivity never sets it.
	 */
	private int feedback_id;
	private String inst_id = "";
	private String email = "";
	/**
	 * Kept as text: FeedbackActivity stores the spinner position plus one as a decimal string.
	 */
	private String feedback_class = "";
	private String subject = "";
	private String details = "";
	/**
	 * FeedbackActivity formats it as yyyy-MM-dd HH:mm:ss.
	 */
	private String date_added = "";
	/**
	 * FeedbackActivity builds it from the device model and the Android release.
	 */
	private String device_agent = "";

	public int getFeedback_id() { return feedback_id; }
	public void setFeedback_id(int feedback_id) { this.feedback_id = feedback_id; }
	public String getInst_id() { return inst_id; }
	public void setInst_id(String inst_id) { this.inst_id = inst_id; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getFeedback_class() { return feedback_class; }
	public void setFeedback_class(String feedback_class) { this.feedback_class = feedback_class; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getDetails() { return details; }
	public void setDetails(String details) { this.details = details; }
	public String getDate_added() { return date_added; }
	public void setDate_added(String date_added) { this.date_added = date_added; }
	public String getDevice_agent() { return device_agent; }
	public void setDevice_agent(String device_agent) { this.device_agent = device_agent; }
}
