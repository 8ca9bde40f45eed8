/*
 * Callback that receives the numbered answer chosen in a decision dialog.
 */
package randombot.bubbleballs;

public interface AnswerListener {
	public void onReceiveAnswer (int question, int answer);
}
