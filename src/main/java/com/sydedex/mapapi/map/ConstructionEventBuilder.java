/*
 * Accumulates ConstructionEvent field values and a presence mask, filled from a coded stream, from
 * another message, or from another ConstructionEvent. mergeFromStream decodes wire tags into
 * fields, and mergeFrom(ConstructionEvent) copies only the fields the source marks present.
 * buildPartial copies every value into a new message and carries the mask across. build() goes
 * through buildChecked, which would reject an uninitialized result, but this message type always
 * reports itself initialized.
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

public final class ConstructionEventBuilder extends GeneratedMessage.Builder<ConstructionEventBuilder> implements ConstructionEventOrBuilder {
	/**
	 * Uses the same bit layout as ConstructionEvent.bitField: 1 for timeMillis up to 512 for
	 * category.
	 */
	private int bitField;
	private long timeMillis;
	/**
	 * These three fields hold a String after mergeFrom(ConstructionEvent) and a ByteString after
	 * stream parsing.
	 */
	private Object name;
	private Object description;
	private Object address;
	private int level;
	private ByteString payload;
	private double latitude;
	private double longitude;
	private double altitude;
	private TrafficEventType category;

	/**
	 * These defaults match ConstructionEvent's default instance.
	 */
	ConstructionEventBuilder() {
		this.name = "";
		this.description = "";
		this.address = "";
		this.payload = ByteString.EMPTY;
		this.category = TrafficEventType.CONSTRUCTION_LONG_TERM;
	}

	/**
	 * A ConstructionEvent is merged field by field. Any other Message goes through the
	 * descriptor-based merge of the superclass.
	 */
	private ConstructionEventBuilder mergeFromMessage(Message other) {
		if (other instanceof ConstructionEvent)
			return mergeFrom((ConstructionEvent) other);
		super.mergeFrom(other);
		return this;
	}

	private ConstructionEventBuilder mergeFromStream(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		// Starts from the existing unknown fields, so unrecognised data from earlier merges is
		// kept and new unknown data is added to it.
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
		do {
			// A tag is field number << 3 | wire type: 74 is field 9 with wire type 2
			// (length-delimited), and 129 is field 16 with wire type 1 (64-bit). readTag returns 0
			// at end of input.
			int tag = input.readTag();
			switch (tag) {
			default:
				// An unhandled tag that parseUnknownField accepts continues the loop. Otherwise it falls
				// through and ends parsing like tag 0.
				if (parseUnknownField(input, unknownFields,
						extensionRegistry, tag))
					break;
			// The collected unknown fields are stored only when parsing ends here. If a read
			// throws, field values already assigned stay set but the new unknown data is lost.
			case 0:
				setUnknownFields(unknownFields.build());
				onChanged();
				return this;
			// A field that appears more than once keeps its last value, and setting its bit again
			// changes nothing.
			case 64:
				bitField |= 1;
				timeMillis = input.readInt64();				
				break;
			case 74:
				bitField |= 2;
				// Kept as raw bytes without UTF-8 validation. ConstructionEvent.getName() decodes
				// them after build.
				name = input.readBytes();
				break;			
			case 82:
				bitField |= 4;
				description = input.readBytes();
				break;
			case 90:
				bitField |= 8;
				address = input.readBytes();
				break;
			case 96:
				bitField |= 16;
				level = input.readInt32();
				break;					
			case 106:
				bitField |= 32;
				payload = input.readBytes();
				break;
			case 113:
				bitField |= 64;
				latitude = input.readDouble();			
				break;
			case 121:
				bitField |= 128;
				longitude = input.readDouble();
				break;
			case 129:
				bitField |= 256;
				altitude = input.readDouble();
				break;
			case 136:
				// An enum number with no TrafficEventType constant goes into the unknown fields
				// under field 17 instead of being dropped. category and its bit stay unchanged.
				int rawValue = input.readEnum();
				TrafficEventType value = TrafficEventType.forNumber(rawValue);
				if (value==null) {
					unknownFields.mergeVarintField(17, rawValue);			
				} else {
					bitField |= 512;
					category = value;
				}
			
				break;		
			}
		} while (true);
	}

	/**
	 * The copy gets the same values, presence bits and unknown fields by building a partial
	 * message and merging it into a fresh builder.
	 */
	private ConstructionEventBuilder copyBuilder() {
		return new ConstructionEventBuilder().mergeFrom(buildPartial());
	}

	/**
	 * ConstructionEvent.isInitialized() always returns true, so for this type the check below
	 * never throws.
	 */
	private ConstructionEvent buildChecked() {
		ConstructionEvent result = buildPartial();
		// Unlike buildPartial(), this refuses an uninitialized result.
		if (!result.isInitialized())
			throw newUninitializedMessageException(result);
		return result;
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return MeshProto.constructionEventAccessorTable;
	}

	@Override
	public final ConstructionEventBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final ConstructionEventBuilder mergeFrom(Message other) {
		return mergeFromMessage(other);
	}

	/**
	 * Merging the shared default instance does nothing, checked by identity. Otherwise only fields
	 * the source marks present overwrite values here, and unknown fields are merged, not replaced.
	 */
	public final ConstructionEventBuilder mergeFrom(ConstructionEvent other) {
		if (other != ConstructionEvent.getDefaultInstance()) {
			if (other.hasTimeMillis()) {
				long value = other.getTimeMillis();
				bitField |= 1;
				timeMillis = value;
				onChanged();
			}
			if (other.hasName()) {
				// getName() always yields a String, decoding a ByteString source if needed, so the
				// builder stores a String.
				String value = other.getName();
				if (value == null)
					throw new NullPointerException();
				bitField |= 2;
				name = value;
				onChanged();
			}
			if (other.hasDescription()) {
				String value = other.getDescription();
				if (value == null)
					throw new NullPointerException();
				bitField |= 4;
				description = value;
				onChanged();
			}
			if (other.hasAddress()) {
				String value = other.getAddress();
				if (value == null)
					throw new NullPointerException();
				bitField |= 8;
				address = value;
				onChanged();
			}
			if (other.hasLevel()) {
				int value = other.getLevel();
				bitField |= 16;
				level = value;
				onChanged();
			}
			if (other.hasPayload()) {
				ByteString value = other.getPayload();
				if (value == null)
					throw new NullPointerException();
				bitField |= 32;
				payload = value;
				onChanged();
			}
			if (other.hasLatitude()) {
				double value = other.getLatitude();
				bitField |= 64;
				latitude = value;
				onChanged();
			}
			if (other.hasLongitude()) {
				double value = other.getLongitude();
				bitField |= 128;
				longitude = value;
				onChanged();
			}
			if (other.hasAltitude()) {
				double value = other.getAltitude();
				bitField |= 256;
				altitude = value;
				onChanged();
			}
			if (other.hasCategory()) {
				TrafficEventType value = other.getCategory();
				if (value == null)
					throw new NullPointerException();
				bitField |= 512;
				category = value;
				onChanged();
			}
			mergeUnknownFields(other.getUnknownFields());
		}
		return this;
	}

	@Override
	public final Descriptors.Descriptor getDescriptorForType() {
		return ConstructionEvent.getDescriptor();
	}

	@Override
	public final ConstructionEventBuilder clone() {
		return copyBuilder();
	}

	/**
	 * No field is checked, matching ConstructionEvent.isInitialized().
	 */
	@Override
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public final ConstructionEvent buildPartial() {
		// Every value is copied whether or not its bit is set, so unset fields carry the builder
		// defaults. Only set bits enter the result's mask: with only timeMillis and latitude set,
		// bitTop is 65 (1 + 64) and result.bitField becomes 65.
		ConstructionEvent result = new ConstructionEvent(this);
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
		onBuilt();
		return result;
	}

	@Override
	public final ConstructionEvent getDefaultInstanceForType() {
		return ConstructionEvent.getDefaultInstance();
	}

	@Override
	public final ConstructionEvent build() {
		return buildChecked();
	}
}
