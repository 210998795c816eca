/*
 * Carries two strings, a data source id and a local context name, through plain setters and
 * getters with no checks.
 */
package merit.model.jdbc;

public class DSInfo {
	private String dsId;
	private String localContextName;

	public String getDsId() {
		return dsId;
	}

	public void setDsId(String dsId) {
		this.dsId = dsId;
	}

	public String getLocalContextName() {
		return localContextName;
	}

	public void setLocalContextName(String localContextName) {
		this.localContextName = localContextName;
	}
}
