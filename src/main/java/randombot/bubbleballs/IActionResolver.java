/*
 * Platform services for toasts, alerts, links, the store, sharing and decision dialogs. Decision
 * boxes report the chosen button to the listener under the given questionNumber.
 */
package randombot.bubbleballs;

public interface IActionResolver {
	public void showToast(final CharSequence chars, final boolean toastDuration);

	public void openUri(final String uriToOpen);

	public void openMarket();

	public void showAlertBox(String alertBoxTitle, String alertBoxMessage, String alertBoxButtonText);
	
	public void openGameMarket(String id);

	public void share(String text, String chooserTitle);
	
	public void showDecisionBox(final int questionNumber, String alertBoxTitle, String alertBoxMessage, String yes, String no, AnswerListener listener);
	
	public void showDecisionBox(final int questionNumber, String alertBoxTitle, String alertBoxMessage, String yes, String no, String cancel, AnswerListener listener);
}
