package edu.virginia.bioch.nopt.conditions;

/**Interface for filter creation.*/
public interface ConditionCreator {
		public Condition create() throws Exception;
		public void clear();
}
