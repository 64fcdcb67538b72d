/*
 * Pairs a scoreboard title with an integer minimum value, in public fields.
 */
package selraNo.toucher;

public class ScoreBoard {
	public String title;
	public int minValue;

	
	public ScoreBoard(String title, int minValue) {
		this.title = title;
		this.minValue = minValue;
		
	}
	
	
}
