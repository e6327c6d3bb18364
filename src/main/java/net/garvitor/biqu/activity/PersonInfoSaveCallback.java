/*
 * Receives the reply to a single profile-field save. On success it reloads the cached login user,
 * writes the saved value into the field matching key, stores the user back in UserCache and shows
 * a toast. On failure it rebinds the user info.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.manager.UserCache;

class PersonInfoSaveCallback extends JsonResponseHandler<HttpResponse>
{
	final PersonInfoActivity activity;
	final String key;
	final String value;

	PersonInfoSaveCallback(PersonInfoActivity activity1,
			Class gsonClass, String key, String value)
	{
		super(gsonClass);
		activity = activity1;
		this.key = key;
		this.value = value;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onSuccess(int requestId, HttpResponse response)
	{
		// The activity's loginUser is replaced by the cached bean before the change is applied.
		activity.loginUser = UserCache.getInstance().getLoginBean();
		// key is matched against fieldNames 0 to 3 as name, nickname, sex and birthday. An
		// unmatched key changes nothing, but the user is still stored and the toast still shown.
		if (activity.fieldNames[0].equals(key))
		{
			activity.loginUser.setName(value);
		} else if (activity.fieldNames[1].equals(key))
		{
			activity.loginUser.setNickName(value);
		} else if (activity.fieldNames[2].equals(key))
		{
			activity.loginUser.setSex(value);
		} else if (activity.fieldNames[3].equals(key))
		{
			activity.loginUser.setBirthday(value);
		}
		UserCache.getInstance().setLoginBean(activity.loginUser);
		activity.showShortToast("\u4fdd\u5b58\u6210\u529f\uff01");
	}

	/**
	 * A refused or failed save shows the saved values again.
	 */
	@Override
	public void onFailure(int requestId, HttpResponse response)
	{
		activity.bindUserInfo();
	}
}
