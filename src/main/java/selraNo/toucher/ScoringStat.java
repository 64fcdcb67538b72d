/*
 * Groups a stat's name, value, multiplier and display flag, all assigned by the constructor.
 */
package selraNo.toucher;

public class ScoringStat {
	String name;
	int value;
	int multiplier;
	boolean showStat;
	
	
	public ScoringStat(String name, int value, int multiplier, boolean showStat){
		this.name = name;
		this.value = value;
		this.multiplier = multiplier;
		this.showStat = showStat;
	}
}
