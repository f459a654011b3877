package com.sydedex.mapapi.map;

import com.a.a.en;
import com.a.a.eo;
import com.a.a.ep;
import com.a.a.fc;

/**
 * Builder for MeshInfo. Presence bits are 1 priority, 2 timeout, 4 mode and 8 maxItems. A bit is
 * set only when its field is read or merged in.
 */
public final class SettingsBuilder extends com.a.a.aw implements TrafficListOrBuilder {
	private int bitField;
	private int maxItems;
	private int priority;
	private SpeedLevel mode;
	private int timeout;

	/**
	 * mode starts as FAST with its presence bit clear, and both constructors must set it.
	 */
	SettingsBuilder() {
		this.mode = SpeedLevel.FAST;
	}

	SettingsBuilder(en parent) {
		this(parent, (byte) 0);
	}

	private SettingsBuilder(en parent, byte unused) {
		super(parent);
		this.mode = SpeedLevel.FAST;
	}

	private SettingsBuilder mergeFromMessage(ep other) {
		if (other instanceof MeshInfo)
			return mergeFrom((MeshInfo) other);
		super.a_6(other);
		return this;
	}

	private SettingsBuilder mergeFromStream(com.a.a.bt input,
			eo extensionRegistry) {
		com.a.a.bb unknownFields = com.a.a.ac.a(t());
		do {
			
			int tag = input.a();
			// Case labels are the field number times 8 plus a 3-bit type code, so 24, 32, 40 and
			// 48 are fields 3, 4, 5 and 6.
			switch (tag) {
			default:
				if (a(input, unknownFields,
						extensionRegistry, tag))
					continue;
				/* fall through */
			case 0:
				// Reached on tag 0, or when a(...) returns false for an unhandled tag. This is the
				// loop's only normal exit.
				d(unknownFields.k());
				v();
				return this;
			case 24:
				bitField |= 1;
				priority = input.e();
				break;
			case 32:
				bitField |= 2;
				timeout = input.e();
				break;
			case 40:
				int rawValue = input.l();
				SpeedLevel value = SpeedLevel.fromValue(rawValue);
				// An unrecognized mode number is kept in unknownFields under field 5, leaving mode
				// and bit 4 untouched.
				if (value == null) {
					unknownFields.a(5, rawValue);
				} else {
					bitField |= 4;
					mode = value;
				}
				break;
			case 48:
				bitField |= 8;
				maxItems = input.e();
				break;		
			}
		} while (true);
	}

	private SettingsBuilder copyBuilder() {
		// Copies by building first, so the copy carries the same values and presence bits.
		return new SettingsBuilder().mergeFrom(i());
	}

	private MeshInfo buildChecked() {
		MeshInfo result = i();
		// Unlike i(), this refuses a result whose d() is false.
		if (!result.d())
			throw d(result);
		return result;
	}

	@Override
	protected final com.a.a.ba a() {
		return MeshProto.meshInfoAccessorTable;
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

	public final SettingsBuilder mergeFrom(MeshInfo other) {
		// This is an identity check: merging the shared default instance changes nothing.
		if (other != MeshInfo.getDefaultInstance()) {
			// Only fields present on other overwrite this builder; absent fields keep their
			// current values.
			if (other.hasPriority() != false) {
				int value = other.getPriority();
				bitField |= 1;
				priority = value;
				v();
			}
			if (other.hasTimeout() != false) {
				int value = other.getTimeout();
				bitField |= 2;
				timeout = value;
				v();
			}
			if (other.hasMode() != false) {
				SpeedLevel value = other.getMode();
				// A present but null mode throws rather than clearing the field.
				if (value == null)
					throw new NullPointerException();
				bitField |= 4;
				mode = value;
				v();
			}
			if (other.hasMaxItems() != false) {
				int value =other.getMaxItems();
				bitField |= 8;
				maxItems = value;
				v();
			}
			c(other.t());
		}
		return this;
	}

	@Override
	public final com.a.a.ad b() {
		return MeshInfo.getDescriptor();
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
	public final com.a.a.cg c_4(com.a.a.bt input,
			eo extensionRegistry) {
		return mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final Object clone() {
		return copyBuilder();
	}

	@Override
	public final boolean d() {
		// Both priority (bit 1) and timeout (bit 2) must be set; mode and maxItems are optional.
		return (bitField & 0x01) == 0x01 ? ((bitField & 0x02) == 0x02) : false;
	}

	@Override
	public final MeshInfo i() {
		MeshInfo result = new MeshInfo(this);
		int bitTop = bitField;
		int value = 0;
		// Values are copied even when unset, and only the copied bits decide what has*() reports.
		if ((bitTop & 0x01) == 0x01)
			value |= 1;
		result.priority = priority;
		if ((bitTop & 0x02) == 0x02)
			value |= 2;
		result.timeout = timeout;
		if ((bitTop & 0x04) == 0x04)
			value |= 4;
		result.mode = mode;
		if ((bitTop & 0x08) == 0x08)
			value |= 8;
		result.maxItems = maxItems;
		result.bitField = value;
		q();
		return result;
	}

	@Override
	public final ep f() {
		return MeshInfo.getDefaultInstance();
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
