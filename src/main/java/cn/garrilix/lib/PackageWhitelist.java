/*
 * Answers support queries; isSupported returns true on every call.
 */
package cn.garrilix.lib;

import java.util.List;

public final class PackageWhitelist {
	private static final List<String> packageNames = new PackageNameList();

	public static boolean isSupported() {
		return true;
	}
}
