/*
 * Platform hooks for leaderboards, score submission, Swarm control, ads and connectivity checks.
 */
package randombot.bubbleballs;

public interface IActivityRequestHandler {
	public void ShowLeaderboardSwarm();
	
	public void SubmitScore(int c);
	
	public void initiateSwarm();
	
	public void controlSwarm(boolean end);

	public void showAds(boolean show);
	
	public boolean isConnected();
}
