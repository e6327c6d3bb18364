package net.garvitor.biqu.bean;

import java.io.Serializable;
import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;

/**
 * The logged-in user as the server sends it; t is the session token. UserCache keeps it as JSON.
 */
public class LoginBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String alias;
	private String t;
	private String phone;
	private String pwd;
	private String name;
	private String nickName;
	private String sex;
	private String birthday;
	private List<AddressBean> address;
	private List<PassengerBean> passengers;

	public String getId() {
		return id;
	}

	public String getAlias() {
		return alias;
	}

	public String getT() {
		return t;
	}

	public String getPhone() {
		return phone;
	}

	public String getPwd() {
		return pwd;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setAddress(List<AddressBean> address) {
		this.address = address;
	}

	public void setPassengers(List<PassengerBean> passengers) {
		this.passengers = passengers;
	}
}
