/*
 * Holds a fixed list of four package names, added once at construction.
 */
package cn.garrilix.lib;

import java.util.ArrayList;

final class PackageNameList extends ArrayList<String> {
	PackageNameList() {
		add("com.baidu.baiducamera");
		add("com.baidu.supercamera");
		add("cn.garrilix.sdkdemo");
		add("com.android.gallery3d");
	}
}
