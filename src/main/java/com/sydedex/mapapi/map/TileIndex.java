/*
 * Identifies a tile by x, y and z; equals and hashCode use only these three, so state, point and
 * flags never affect lookups. Example: 1,2,3 hashes to 7+22+39=68 and prints as 1-2-3. clone
 * copies flags and the same point object but resets state to -1.
 */
package com.sydedex.mapapi.map;

import android.graphics.PointF;

final class TileIndex {
	public int state;
	public PointF point;
	public final int x;
	public final int y;
	public final int z;
	private int flags;

	public TileIndex(int x, int y, int z) {
		flags = 0;
		state = -1;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private TileIndex(TileIndex other) {
		state = -1;
		x = other.x;
		y = other.y;
		z = other.z;
		point = other.point;
		flags = other.flags;
	}

	@Override
	public final Object clone() {
		return new TileIndex(this);
	}

	@Override
	public final boolean equals(Object obj) {
		boolean flag = true;
		if (this == obj)
			flag = true;
		else if (obj instanceof TileIndex) {
			TileIndex other = (TileIndex) obj;
			if (x != other.x
					|| y != other.y
					|| z != other.z)
				flag = false;
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public final int hashCode() {
		return x * 7 + y * 11 + z * 13;
	}

	@Override
	public final String toString() {
		return x + "-" + y + "-" + z;
	}
}
