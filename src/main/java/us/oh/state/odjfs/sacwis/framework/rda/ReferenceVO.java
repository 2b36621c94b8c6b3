/*
 * Holds one reference data value: its lookup code, its short and long descriptions and whether it
 * is inactive, with a getter and setter for each.
 */
package us.oh.state.odjfs.sacwis.framework.rda;

import java.io.Serializable;

/**
 * One reference data value.
 */
public class ReferenceVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String lookupCode;
	private String shortDescription;
	private String longDescription;
	/**
	 * A Boolean, so it stays null until set, and unboxing it before then throws
	 * NullPointerException.
	 */
	private Boolean inactiveFlag;

	public String getLookupCode() {
		return lookupCode;
	}

	public void setLookupCode(String lookupCode) {
		this.lookupCode = lookupCode;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}
}
