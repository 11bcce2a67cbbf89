/*
 * Presenter for the Test platform, found by the name pattern platform plus Do.
 */
package com.mellerel.presenter;

import android.app.Activity;

/**
 * 测试平台的presenter: 没有渠道SDK, 渠道接口都用DoHandle的空实现。
 */
public class TestDo extends DoHandle {
	public TestDo(Activity activity) {
		super(activity);
	}
}
