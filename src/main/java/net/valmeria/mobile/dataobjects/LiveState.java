/*
 * Lists the three live states with int codes 0 to 2, each equal to its ordinal.
 */
package net.valmeria.mobile.dataobjects;

public enum LiveState {
	
	NOT_LIVE (0), 
	LIVE_NOT_ACCEPTED (1), 
	LIVE_ACCEPTED (2);
	
	private int value;
	
	private LiveState(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
	

}
