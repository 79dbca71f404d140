/*
 * Holds a user's id, type, nickname, sex and head picture. The fields are set only through setters
 * and read only through toString, which joins them with labels; an unset field prints as null.
 */
package com.garvator.liverecorder.socialize.model;

public class UserInfo {
	private String id;
	private String type;
	private String nickname;
	private String sex;
	private String headpic;
	public void setId(String id) {
		this.id = id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	@Override
	public String toString() {
		return "id-->"+id+":type-->"+type+":nickname-->"+nickname+":sex-->"+sex+":headpic-->"+headpic;
	}
	
}
