/*
 * Sends the account requests to the server: login, register, password change, reset and check,
 * visitor and email binding, and zone binding. Each one is an asynchronous HttpConnectionUtil call
 * whose OperatorReply comes back to onComplete or onFault with the function code it was sent
 * under. Results go to the static TorveRiaSDK.sdkCallbacks, except zone binding, whose success and
 * failure both stay silent. userInfoBean is supplied from outside through setUserInfoBean and must
 * be set before either bindZone overload runs.
 */
package com.garlelio.sdk.api;

import android.content.Context;
import android.net.Uri;

import com.garlelio.sdk.bean.GameBean;
import com.garlelio.sdk.bean.RoleBean;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.bean.param.BindEmailFormBean;
import com.garlelio.sdk.bean.param.BindVistorFormBean;
import com.garlelio.sdk.bean.param.BindZoneFormBean;
import com.garlelio.sdk.bean.param.ChangePwdFormBean;
import com.garlelio.sdk.bean.param.UserFormBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.DeviceUtil;
import com.garlelio.sdk.util.HttpConnectionUtil;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * User account management
 */
public class UserManager implements OperatorReply.Receiver {
	public static final String TAG = UserManager.class.getName();
	/**
	 * Set only through setUserInfoBean. Both bindZone overloads read it, and
	 * TorveRiaSDK.destroySDK clears it.
	 */
	private UserInfoBean userInfoBean;
	/**
	 * Holds the last function code sent. Each OperatorReply keeps its own copy, so this field only
	 * reflects the latest call.
	 */
	private int operator = -1;
	private Context context;
	private GameBean gameBean;

	public UserManager(Context context, GameBean gameBean) {

		this.context = context;
		this.gameBean = gameBean;
	}

	/**
	 * login
	 * 
	 * @param userName
	 *            user name
	 * @param password
	 *            password
	 * @param accountType
	 *            account type
	 */
	public void login(String userName, String password, int accountType) {
		operator = ConstantUtil.FUNC_CODE_LOGIN;

		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/user/login");

		// Login passes 0 as the form's operator, an empty third-party id and email, and always the
		// normal user type.
		UserFormBean formBean = buildUserForm(0, userName, password, "", "", ConstantUtil.USER_TYPE_NORMAL,
				accountType);
		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));

	}

	/**
	 * 
	 * @param operator
	 * @param userName
	 * @param password
	 * @param accountType
	 * @param thirdPartyId
	 * @param email
	 */
	public void register(int operator, String userName, String password,
			int accountType, String thirdPartyId, String email) {
		// Unlike the other calls, here the caller chooses the function code. It is stored, sent
		// inside the form and used to tag the reply.
		this.operator = operator;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/user/register");

		// FUNC_CODE_FALST_REGISTER registers a guest user; any other code registers a normal one.
		UserFormBean formBean = buildUserForm(operator, userName, password,
				thirdPartyId, email, operator == ConstantUtil.FUNC_CODE_FALST_REGISTER ? ConstantUtil.USER_TYPE_GUEST : ConstantUtil.USER_TYPE_NORMAL, accountType);
		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * be used to update pwd
	 * 
	 * @param password
	 *            old password
	 * @param newPwd
	 *            new password
	 * @param userId
	 *            user id
	 */
	public void modifyPwd(String password, String newPwd, int userId) {
		// The old and new passwords go in the signed form, and onComplete routes the reply under
		// FUNC_CODE_CHANGE_PWD.
		operator = ConstantUtil.FUNC_CODE_CHANGE_PWD;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/user/changePwd");

		ChangePwdFormBean formBean = new ChangePwdFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(userId);
		formBean.setPassword(password);
		formBean.setNewPassword(newPwd);

		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * Posts a user name, password and email for an existing user id to the visitor-binding
	 * endpoint.
	 */
	public void bindAccount(int userId, String userName, String password,
			String email) {
		operator = ConstantUtil.FUNC_CODE_BIND_VISITOR;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/user/bindVisitor");

		BindVistorFormBean formBean = new BindVistorFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(userId);
		formBean.setUserName(userName);
		formBean.setPassword(password);
		formBean.setEmail(email);

		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	public void bindEmail(int userId, String password, String email) {
		operator = ConstantUtil.FUNC_CODE_BIND_EMAIL;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/user/operatorEmail");

		BindEmailFormBean formBean = new BindEmailFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(userId);
		formBean.setEmail(email);
		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	public void forgetPwd(String userName) {
		operator = ConstantUtil.FUNC_CODE_FORGET_PWD;

		StringBuffer url = new StringBuffer(gameBean.getUrl());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", String.valueOf(gameBean.getAppId()));
		params.put("userName", userName);

		// The sign is the MD5 of appId, the raw userName and the app key. For example, appId 12,
		// name bob and key K hash the text 12bobK. The name is Uri-encoded only in the path, so
		// the sign still covers the unencoded text.
		StringBuffer sign = new StringBuffer();
		sign.append(String.valueOf(gameBean.getAppId()));
		sign.append(userName);
		sign.append(gameBean.getAppKey());

		params.put("sign", CryptogramUtil.encryptMD5(sign.toString()));

		url.append("client/user/forgetPwd").append("/")
				.append(gameBean.getAppId()).append("/").append(Uri.encode(userName))
				.append("/").append(CryptogramUtil.encryptMD5(sign.toString()));

		HttpConnectionUtil.asyncConnect(url.toString(), params,
				HttpConnectionUtil.HttpMethod.GET, new OperatorReply(this, operator));
	}

	public void vertifyPwd(int userId, String password) {
		operator = ConstantUtil.FUNC_CODE_VERIFY_PWD;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", String.valueOf(gameBean.getAppId()));
		params.put("userId", userId);
		params.put("password", password);

		// The sign covers appId, userId, password and key in that order. For example, 12, 345, pw
		// and K hash the text 12345pwK. The password also appears as a path segment and in params.
		StringBuffer sign = new StringBuffer();
		sign.append(String.valueOf(gameBean.getAppId()));
		sign.append(userId);
		sign.append(password);
		sign.append(gameBean.getAppKey());

		params.put("sign", CryptogramUtil.encryptMD5(sign.toString()));

		url.append("client/user/verifyPassword").append("/")
				.append(gameBean.getAppId()).append("/").append(userId)
				.append("/").append(password).append("/")
				.append(CryptogramUtil.encryptMD5(sign.toString()));
		HttpConnectionUtil.asyncConnect(url.toString(), params,
				HttpConnectionUtil.HttpMethod.GET, new OperatorReply(this, operator));
	}

	/**
	 * Reads zone, role and level from the game through onRoleInfo. Both the game listener and
	 * userInfoBean must be set, or this throws NullPointerException.
	 */
	public void bindZone() {
		operator = ConstantUtil.FUNC_CODE_BIND_ZONE;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/user/bindZone");

		RoleBean roleBean = TorveRiaSDK.gameCallbacks.onRoleInfo();

		BindZoneFormBean formBean = new BindZoneFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(userInfoBean.getUserId());
		formBean.setGameZoneId(roleBean.getGameZoneId());

		formBean.setSource(ConstantUtil.SOURCE_ANDROID);
		formBean
				.setNetwork(NetWorkUtil.isWifiConnect(context) ? 0
						: 1);
		formBean.setModel(android.os.Build.MODEL);
		formBean.setOperatorOs("android" + android.os.Build.VERSION.RELEASE);
		formBean.setDeviceNo(DeviceUtil.getDeviceId(context));
		formBean.setRoleId(roleBean.getRoleId());
		formBean.setLevel(roleBean.getLevel());
		formBean.setVersion(DeviceUtil.getVersion(context));
		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * Same request, but zone, role and level are given directly instead of being asked from the
	 * game; userInfoBean is still required.
	 */
	public void bindZone(String gameZoneId, String roleId, String level) {
		operator = ConstantUtil.FUNC_CODE_BIND_ZONE;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/user/bindZone");

		BindZoneFormBean formBean = new BindZoneFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(userInfoBean.getUserId());
		formBean.setGameZoneId(gameZoneId);

		formBean.setSource(ConstantUtil.SOURCE_ANDROID);
		formBean
				.setNetwork(NetWorkUtil.isWifiConnect(context) ? 0
						: 1);
		formBean.setModel(android.os.Build.MODEL);
		formBean.setOperatorOs("android" + android.os.Build.VERSION.RELEASE);
		formBean.setDeviceNo(DeviceUtil.getDeviceId(context));
		formBean.setRoleId(roleId);
		formBean.setLevel(level);
		formBean.setVersion(DeviceUtil.getVersion(context));
		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	public UserInfoBean getUserInfo() {
		return userInfoBean;
	}

	public void setUserInfoBean(UserInfoBean userInfoBean) {
		this.userInfoBean = userInfoBean;
	}

	/**
	 * Shared by login and register. It fills in the given account fields, sets the Android source
	 * and user channel 0, and adds the advertising channel, network (0 on Wi-Fi, else 1), model,
	 * the OS text android followed by the release string, the device id and the MAC address.
	 */
	private UserFormBean buildUserForm(int operator, String userName,
			String password, String thirdPartyId, String email, int userType,
			int accountType) {
		UserFormBean userFormBean = new UserFormBean();
		userFormBean.setOperator(operator);
		userFormBean.setAppId(gameBean.getAppId());
		userFormBean.setUserName(userName);
		userFormBean.setPassword(password);

		userFormBean.setSource(ConstantUtil.SOURCE_ANDROID);
		userFormBean.setThirdPartyId(thirdPartyId);
		userFormBean.setEmail(email);
		userFormBean.setUserType(userType);
		userFormBean.setAccountType(accountType);
		userFormBean.setUserChannel(0);
		userFormBean.setAdvChannel(DeviceUtil.getChannelID(context));
		userFormBean
				.setNetwork(NetWorkUtil.isWifiConnect(context) ? 0
						: 1);
		userFormBean.setModel(android.os.Build.MODEL);
		userFormBean.setOperatorOs("android" + android.os.Build.VERSION.RELEASE);
		userFormBean.setDeviceNo(DeviceUtil.getDeviceId(context));
		userFormBean.setDevice(DeviceUtil.getLocalMacAddress(context));
		return userFormBean;
	}

	/**
	 * bindZone results are never forwarded. Every other code reaches sdkCallbacks when one is
	 * registered.
	 */
	@Override
	public void onComplete(int operator, String json) {
		if (operator != ConstantUtil.FUNC_CODE_BIND_ZONE && null != TorveRiaSDK.sdkCallbacks)
			TorveRiaSDK.sdkCallbacks.onFinished(operator, json);


	}

	/**
	 * As in onComplete, zone-binding failures stay silent. Other failures get the resource id of
	 * error_net_not_connected as the message, whatever the actual cause was.
	 */
	@Override
	public void onFault(int operator) {
		if (operator != ConstantUtil.FUNC_CODE_BIND_ZONE && null != TorveRiaSDK.sdkCallbacks)
			TorveRiaSDK.sdkCallbacks.onFault(operator, ResourceUtil
					.getStringId(context, "error_net_not_connected"));

	}

}
