/*
 * Holder for one decoded traffic line: tile position, speed level, length, points.
 */
package com.sydedex.mapapi.map;

import java.util.ArrayList;
import java.util.List;

final class TrafficSegment {
	int tileX;
	int tileY;
	int speed;
	int length;
	List points = new ArrayList();

	public TrafficSegment() {
	}
}
