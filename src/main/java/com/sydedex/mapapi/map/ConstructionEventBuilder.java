package com.sydedex.mapapi.map;

import com.a.a.en;
import com.a.a.eo;
import com.a.a.ep;
import com.a.a.fc;

/**
 * Builder for ConstructionEvent, using the same presence bits: 1 timeMillis, 2 name, 4
 * description, 8 address, 16 level, 32 payload, 64 latitude, 128 longitude, 256 altitude, 512
 * category.
 */
public final class ConstructionEventBuilder extends com.a.a.aw implements TrafficEventOrBuilder {
	private int bitField;
	private long timeMillis;
	private Object name;
	private Object description;
	private Object address;
	private int level;
	private com.a.a.da payload;
	private double latitude;
	private double longitude;
	private double altitude;
	private TrafficEventType category;

	/**
	 * These defaults match ConstructionEvent's default instance, and both constructors must keep
	 * them in step.
	 */
	ConstructionEventBuilder() {
		this.name = "";
		this.description = "";
		this.address = "";
		this.payload = com.a.a.da.a;
		this.category = TrafficEventType.CONSTRUCTION_LONG_TERM;
	}

	ConstructionEventBuilder(en parent) {
		this(parent, (byte) 0);
	}

	private ConstructionEventBuilder(en parent, byte unused) {
		super(parent);
		this.name = "";
		this.description = "";
		this.address = "";
		this.payload = com.a.a.da.a;
		this.category = TrafficEventType.CONSTRUCTION_LONG_TERM;
	}

	private ConstructionEventBuilder mergeFromMessage(ep other) {
		if (other instanceof ConstructionEvent)
			return mergeFrom((ConstructionEvent) other);
		super.a_6(other);
		return this;
	}

	private ConstructionEventBuilder mergeFromStream(com.a.a.bt input,
			eo extensionRegistry) {
		com.a.a.bb unknownFields = com.a.a.ac.a(t());
		do {
			int tag = input.a();
			// Case labels are the field number times 8 plus a 3-bit type code: 64 = 8x8+0, 74 =
			// 9x8+2, 113 = 14x8+1, 136 = 17x8+0.
			switch (tag) {
			default:
				// An unhandled tag that a(...) accepts continues the loop. Otherwise it falls
				// through and ends parsing like tag 0.
				if (a(input, unknownFields,
						extensionRegistry, tag))
					break;
			case 0:
				d(unknownFields.k());
				v();
				return this;
			case 64:
				bitField |= 1;
				timeMillis = input.d();				
				break;
			case 74:
				bitField |= 2;
				// Stored in the same form as payload, and ConstructionEvent's getters convert it
				// to a String on first use.
				name = input.j();
				break;			
			case 82:
				bitField |= 4;
				description = input.j();
				break;
			case 90:
				bitField |= 8;
				address = input.j();
				break;
			case 96:
				bitField |= 16;
				level = input.e();
				break;					
			case 106:
				bitField |= 32;
				payload = input.j();
				break;
			case 113:
				bitField |= 64;
				latitude = input.b();			
				break;
			case 121:
				bitField |= 128;
				longitude = input.b();
				break;
			case 129:
				bitField |= 256;
				altitude = input.b();
				break;
			case 136:
				int rawValue = input.l();
				TrafficEventType value = TrafficEventType.forNumber(rawValue);
				// An unrecognized category number is kept in unknownFields under field 17, and
				// category and bit 512 stay unchanged.
				if (value==null) {
					unknownFields.a(17, rawValue);			
				} else {
					bitField |= 512;
					category = value;
				}
			
				break;		
			}
		} while (true);
	}

	private ConstructionEventBuilder copyBuilder() {
		// Copies by building first, so values and presence bits carry over.
		return new ConstructionEventBuilder().mergeFrom(i());
	}

	private ConstructionEvent buildChecked() {
		ConstructionEvent result = i();
		// Unlike i(), this refuses a result whose d() is false.
		if (!result.d())
			throw d(result);
		return result;
	}

	@Override
	protected final com.a.a.ba a() {
		return MeshProto.constructionEventAccessorTable;
	}

	@Override
	public final fc a_5(com.a.a.bt input,
			eo extensionRegistry) {
		return mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final fc a_6(ep other) {
		return mergeFromMessage(other);
	}

	public final ConstructionEventBuilder mergeFrom(ConstructionEvent other) {
		// This is an identity check: merging the shared default instance is a no-op.
		if (other != ConstructionEvent.getDefaultInstance()) {
			// Only present fields overwrite this builder; absent ones keep their values.
			if (other.hasTimeMillis()) {
				long value = other.getTimeMillis();
				bitField |= 1;
				timeMillis = value;
				v();
			}
			if (other.hasName()) {
				String value = other.getName();
				// A present but null value throws instead of clearing the field.
				if (value == null)
					throw new NullPointerException();
				bitField |= 2;
				name = value;
				v();
			}
			if (other.hasDescription()) {
				String value = other.getDescription();
				if (value == null)
					throw new NullPointerException();
				bitField |= 4;
				description = value;
				v();
			}
			if (other.hasAddress()) {
				String value = other.getAddress();
				if (value == null)
					throw new NullPointerException();
				bitField |= 8;
				address = value;
				v();
			}
			if (other.hasLevel()) {
				int value = other.getLevel();
				bitField |= 16;
				level = value;
				v();
			}
			if (other.hasPayload()) {
				com.a.a.da value = other.getPayload();
				if (value == null)
					throw new NullPointerException();
				bitField |= 32;
				payload = value;
				v();
			}
			if (other.hasLatitude()) {
				double value = other.getLatitude();
				bitField |= 64;
				latitude = value;
				v();
			}
			if (other.hasLongitude()) {
				double value = other.getLongitude();
				bitField |= 128;
				longitude = value;
				v();
			}
			if (other.hasAltitude()) {
				double value = other.getAltitude();
				bitField |= 256;
				altitude = value;
				v();
			}
			if (other.hasCategory()) {
				TrafficEventType value = other.getCategory();
				if (value == null)
					throw new NullPointerException();
				bitField |= 512;
				category = value;
				v();
			}
			c(other.t());
		}
		return this;
	}

	@Override
	public final com.a.a.ad b() {
		return ConstructionEvent.getDescriptor();
	}

	@Override
	public final com.a.a.cf b(com.a.a.bt input, eo extensionRegistry) {
		return mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final com.a.a.db b(ep other) {
		return mergeFromMessage(other);
	}

	@Override
	public final com.a.a.cg c_4(com.a.a.bt input, eo extensionRegistry) {
		return mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final Object clone() {
		return copyBuilder();
	}

	@Override
	public final boolean d() {
		return true;
	}

	@Override
	public final ConstructionEvent i() {
		ConstructionEvent result = new ConstructionEvent(this);
		// Every value is copied whether set or not, and value gathers only the set bits. An unset
		// field therefore keeps the builder default, with has*() false.
		int bitTop = bitField;
		int value = 0;
		if ((bitTop & 0x01) == 1)
			value |= 1;
		result.timeMillis = timeMillis;
		if ((bitTop & 0x02) == 2)
			value |= 2;
		result.name = name;
		if ((bitTop & 0x04) == 4)
			value |= 4;
		result.description = description;
		if ((bitTop & 0x08) == 8)
			value |= 8;
		result.address = address;
		if ((bitTop & 0x10) == 16)
			value |= 16;
		result.level = level;
		if ((bitTop & 0x20) == 32)
			value |= 32;
		result.payload = payload;
		if ((bitTop & 0x40) == 64)
			value |= 64;
		result.latitude = latitude; 
		if ((bitTop & 0x80) == 128)
			value |= 128;
		result.longitude = longitude;
		if ((bitTop & 0x100) == 256)
			value |= 256;
		result.altitude = altitude;
		if ((bitTop & 0x200) == 512)
			value |= 512;
		result.category = category;
		result.bitField = value;
		q();
		return result;
	}

	@Override
	public final ep f() {
		return ConstructionEvent.getDefaultInstance();
	}

	@Override
	public final com.a.a.aw g_3() {
		return copyBuilder();
	}

	@Override
	public final fc h_3() {
		return copyBuilder();
	}

	@Override
	public final ep j() {
		return buildChecked();
	}

	@Override
	public final com.a.a.co k() {
		return buildChecked();
	}

	@Override
	public final com.a.a.cg l_2() {
		return copyBuilder();
	}
}
