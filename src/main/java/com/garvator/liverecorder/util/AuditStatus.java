/*
 * Maps audit states to their server string codes and gives each constant one mutable AuthStatus
 * slot.
 */
package com.garvator.liverecorder.util;

import com.garvator.liverecorder.server.model.AuthStatus;

/**
 * 审核状态： -1：未知状态 0：审核中 1：审核通过 2：拒绝
 */
public enum AuditStatus {
	UNKNOWN("-1"), CHECKING("0"), PASS("1"), REJECT("2");

	private AuthStatus auditInfo;
	private String value;

	private AuditStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public int getIntValue() {
		return Integer.parseInt(value);
	}

	/**
	 * Enum constants are single shared instances, so info set here is seen everywhere that
	 * constant is used.
	 */
	public void setAuditInfo(AuthStatus auditInfo) {
		this.auditInfo = auditInfo;
	}

	public AuthStatus getAuditInfo() {
		return auditInfo;
	}
}
