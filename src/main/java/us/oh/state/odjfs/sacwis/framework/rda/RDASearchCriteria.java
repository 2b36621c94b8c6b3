package us.oh.state.odjfs.sacwis.framework.rda;

import java.io.Serializable;

/**
 * What to read of the reference data: a category, and the group and parent codes to filter on.
 */
public class RDASearchCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private String category;
	private String groupCode;
	private String parentCode;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
}
