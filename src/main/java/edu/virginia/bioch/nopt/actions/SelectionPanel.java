package edu.virginia.bioch.nopt.actions;

public interface SelectionPanel {
	
	boolean processSelections(); //return success of processing the selections
	
	void prepareSelections();
	
}
