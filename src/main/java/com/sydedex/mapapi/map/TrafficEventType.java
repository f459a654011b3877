/*
 * Protobuf enum of traffic event types, each with a position index 0 to 7 and a wire number 1 to
 * 8. forNumber maps wire numbers back to constants and returns null for anything else, such as 0
 * or 9; internalValueMap exposes it through an EventTypeMap. getNumber returns the wire number,
 * not the index.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.Internal;

public enum TrafficEventType implements Internal.EnumLite {

	/**
	 * 施工
	 */
	CONSTRUCTION_LONG_TERM(0, 1),
	/**
	 * 道路施工
	 */
	CONSTRUCTION_SHORT_TERM(1, 2),
	/**
	 * 道路封闭
	 */
	ROAD_CLOSURE(2, 3),
	/**
	 * 车道封闭
	 */
	LANE_CLOSURE(3, 4),
	/**
	 * 车辆事故
	 */
	VEHICLE(4, 5),
	/**
	 * 碎片
	 */
	DEBRIS(5, 6),
	/**
	 * 天气
	 */
	WEATHER(6, 7),
	/* 事件 */
	EVENT(7, 8);

	@Override
	public final int getNumber() {
		return number;
	}

	public static TrafficEventType forNumber(int value) {
		switch (value) {
		case 1:
			return CONSTRUCTION_LONG_TERM;
		case 2:
			return CONSTRUCTION_SHORT_TERM;
		case 3:
			return ROAD_CLOSURE;
		case 4:
			return LANE_CLOSURE;
		case 5:
			return VEHICLE;
		case 6:
			return DEBRIS;
		case 7:
			return WEATHER;
		case 8:
			return EVENT;
		default:
			return null;
		}
	}

	private static Internal.EnumLiteMap internalValueMap = new EventTypeMap();

	private final int index;
	private final int number;

	private TrafficEventType(int index, int number) {
		this.index = index;
		this.number = number;
	}

	private static final TrafficEventType[] VALUES = { CONSTRUCTION_LONG_TERM,
			CONSTRUCTION_SHORT_TERM, ROAD_CLOSURE, LANE_CLOSURE, VEHICLE,
			DEBRIS, WEATHER, EVENT };
}
