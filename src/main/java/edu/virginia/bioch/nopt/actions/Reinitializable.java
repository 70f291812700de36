package edu.virginia.bioch.nopt.actions;

// Interface to allow action objects to update internal state.

public interface Reinitializable {

	public void reinitialize();

}//End of Reinitializable interface
