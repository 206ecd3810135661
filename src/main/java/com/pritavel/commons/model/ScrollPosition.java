/*
 * Plain mutable pair; both public fields can be reassigned freely.
 */
package com.pritavel.commons.model;

/**
 * 列表滚动位置：第一个可见项及其顶部偏移
 */
public class ScrollPosition {
	public int position;
	public int top;

	public ScrollPosition(int position, int top) {
		this.position = position;
		this.top = top;
	}
}
