/*
 * Looks up an Android resource id by reflection on the application's generated R inner class.
 */
package com.ai.ipu.mobile.res;

import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.mobile.app.ApplicationManager;

public class ResUtil {
	/**
	 * 根据String类型的name和defType获取资源ID
	 */
	public static int getR(String defType, String name) {
		String _package = ApplicationManager.getContext().getPackageName();

		Object obj;
		try {
			// Reads static field name of class package.R$defType, e.g. R$drawable.icon. A null
			// result gives 0, and any exception is rethrown wrapped in IpuBaseException.
			obj = ReflectUtil.getStaticProperty(_package + ".R$" + defType, name);
		} catch (Exception e) {
			throw new IpuBaseException(e);
		}

		return obj == null ? 0 : Integer.parseInt(obj.toString());
	}

}
