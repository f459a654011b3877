/*
 * Holds a MeshInfo under construction, filled either from the wire or from another message, and
 * turns it into a MeshInfo. Each set field also sets its presence bit, and buildPartial copies
 * values and bits into a new MeshInfo without checks. build adds the check that tileX and tileY
 * are present. clone goes the same way, building partially and merging the result into a fresh
 * builder. onChanged runs after each change so the base class can report it.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder for MeshInfo. Presence bits are 1 tileX, 2 tileY, 4 speedLevel and 8 length. A bit is
 * set only when its field is read or merged in.
 */
public final class MeshInfoBuilder extends GeneratedMessage.Builder<MeshInfoBuilder> implements MeshInfoOrBuilder {
	/**
	 * Private copies of MeshInfo's fields; they stay here until buildPartial copies them out.
	 */
	private int bitField;
	private int length;
	private int tileX;
	private SpeedLevel speedLevel;
	private int tileY;

	/**
	 * speedLevel starts as FAST with its presence bit clear.
	 */
	MeshInfoBuilder() {
		this.speedLevel = SpeedLevel.FAST;
	}

	private MeshInfoBuilder mergeFromMessage(Message other) {
		if (other instanceof MeshInfo)
			return mergeFrom((MeshInfo) other);
		super.mergeFrom(other);
		return this;
	}

	private MeshInfoBuilder mergeFromStream(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		// The set starts from this builder's existing unknown fields, so repeated merges add to
		// them rather than replace them.
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		do {
			
			// readTag returns 0 at the end of input. For a MeshInfo read as group 2 inside a
			// MeshInfoList, the end-group tag 20 stops the loop instead.
			int tag = input.readTag();
			// Case labels are the field number times 8 plus a 3-bit type code, so 24, 32, 40 and
			// 48 are fields 3, 4, 5 and 6.
			switch (tag) {
			default:
				// parseUnknownField returns false for an end-group tag, such as 20 when this
				// message is group 2 of a MeshInfoList. That is how a nested read stops without
				// consuming the parent's data.
				if (parseUnknownField(input, unknownFields,
						extensionRegistry, tag))
					continue;
				/* fall through */
			case 0:
				// Reached on tag 0, or when parseUnknownField returns false for an unhandled tag. This is the
				// loop's only normal exit.
				setUnknownFields(unknownFields.build());
				onChanged();
				return this;
			case 24:
				bitField |= 1;
				tileX = input.readInt32();
				break;
			case 32:
				bitField |= 2;
				tileY = input.readInt32();
				break;
			case 40:
				// The raw number is read first so that it can be kept as an unknown field if it
				// matches no SpeedLevel constant.
				int rawValue = input.readEnum();
				SpeedLevel value = SpeedLevel.fromValue(rawValue);
				// An unrecognized speed level is kept in unknownFields under field 5, leaving
				// speedLevel and bit 4 untouched.
				if (value == null) {
					unknownFields.mergeVarintField(5, rawValue);
				} else {
					bitField |= 4;
					speedLevel = value;
				}
				break;
			case 48:
				bitField |= 8;
				length = input.readInt32();
				break;		
			}
		} while (true);
	}

	private MeshInfoBuilder copyBuilder() {
		// Copies by building first, so the copy carries the same values and presence bits.
		return new MeshInfoBuilder().mergeFrom(buildPartial());
	}

	private MeshInfo buildChecked() {
		MeshInfo result = buildPartial();
		// Unlike buildPartial(), this refuses an uninitialized result.
		if (!result.isInitialized())
			throw newUninitializedMessageException(result);
		return result;
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MeshProto.meshInfoAccessorTable;
	}

	@Override
	public final MeshInfoBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final MeshInfoBuilder mergeFrom(Message other) {
		return mergeFromMessage(other);
	}

	public final MeshInfoBuilder mergeFrom(MeshInfo other) {
		// This is an identity check: merging the shared default instance changes nothing.
		if (other != MeshInfo.getDefaultInstance()) {
			// Only fields present on other overwrite this builder; absent fields keep their
			// current values.
			if (other.hasTileX() != false) {
				// Each present field overwrites this builder's value and sets its bit; onChanged
				// runs once per copied field.
				int value = other.getTileX();
				bitField |= 1;
				tileX = value;
				onChanged();
			}
			if (other.hasTileY() != false) {
				int value = other.getTileY();
				bitField |= 2;
				tileY = value;
				onChanged();
			}
			if (other.hasSpeedLevel() != false) {
				SpeedLevel value = other.getSpeedLevel();
				// A present but null speedLevel throws rather than clearing the field.
				if (value == null)
					throw new NullPointerException();
				bitField |= 4;
				speedLevel = value;
				onChanged();
			}
			if (other.hasLength() != false) {
				int value =other.getLength();
				bitField |= 8;
				length = value;
				onChanged();
			}
			// Unknown fields are merged into the existing set, not substituted for it.
			mergeUnknownFields(other.getUnknownFields());
		}
		return this;
	}

	@Override
	public final Descriptors.Descriptor getDescriptorForType() {
		return MeshInfo.getDescriptor();
	}

	@Override
	public final MeshInfoBuilder clone() {
		return copyBuilder();
	}

	@Override
	public final boolean isInitialized() {
		// Both tileX (bit 1) and tileY (bit 2) must be set; speedLevel and length are optional.
		return (bitField & 0x01) == 0x01 ? ((bitField & 0x02) == 0x02) : false;
	}

	@Override
	public final MeshInfo buildPartial() {
		// The constructor takes the unknown fields; the known fields and bits are assigned below.
		MeshInfo result = new MeshInfo(this);
		// Example: bitField 0b0101 gives the result bits 1 and 4, so the result reports tileX and
		// speedLevel as present and tileY and length as absent.
		int bitTop = bitField;
		int value = 0;
		// Values are copied even when unset, and only the copied bits decide what has*() reports.
		if ((bitTop & 0x01) == 0x01)
			value |= 1;
		result.tileX = tileX;
		if ((bitTop & 0x02) == 0x02)
			value |= 2;
		result.tileY = tileY;
		if ((bitTop & 0x04) == 0x04)
			value |= 4;
		result.speedLevel = speedLevel;
		if ((bitTop & 0x08) == 0x08)
			value |= 8;
		result.length = length;
		result.bitField = value;
		// onBuilt runs only after every field has been copied into the result.
		onBuilt();
		return result;
	}

	@Override
	public final MeshInfo getDefaultInstanceForType() {
		return MeshInfo.getDefaultInstance();
	}

	@Override
	public final MeshInfo build() {
		// Throws UninitializedMessageException when tileX or tileY was never set.
		return buildChecked();
	}
	
	
}
