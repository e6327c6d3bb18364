/*
 * Holds one shared codec instance, selected by type name.
 */
package net.garvitor.biqu.security;

public class AppDataEncryptHelper {

	private static BaseAppDataEncrypt instance = null;

	/**
	 * A new instance is made only when the current one is of a different class, so debug is
	 * applied only at creation. An unknown type returns the current instance, which may be null.
	 */
	public static BaseAppDataEncrypt getAppDataEncrypt(String type, boolean debug) {
		if (type.equals(AppDataEncrypt.DES)
				&& (!(instance instanceof APPDESUtil))) {
			try {
				instance = APPDESUtil.class.newInstance();
				instance.setDebug(debug);
			} catch (Exception e) {

			}
		}

		if (type.equals(AppDataEncrypt.RSA)
				&& (!(instance instanceof APPRSAUtils))) {
			try {
				instance = APPRSAUtils.class.newInstance();
				instance.setDebug(debug);
			} catch (Exception e) {

			}
		}
		return instance;
	}
}
