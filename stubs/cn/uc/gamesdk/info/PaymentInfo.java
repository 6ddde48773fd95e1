// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): what a payment
// asks for.
package cn.uc.gamesdk.info;

/**
 * Setters store each field unchecked, and toString joins them into the one line that UCGameSDK.pay
 * logs.
 */
public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private String roleId;
	private String roleName;
	private String grade;
	private String notifyUrl;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "customInfo=" + customInfo + " serverId=" + serverId + " roleId=" + roleId + " roleName="
				+ roleName + " grade=" + grade + " notifyUrl=" + notifyUrl + " amount=" + amount;
	}
}
