/*
 * Holds one protobuf message about a construction event: a timestamp, three text fields, a level,
 * a byte payload, latitude, longitude, altitude and a TrafficEventType category.
 * ConstructionEventBuilder creates each built instance and then assigns its package-private fields
 * and bitField, and each has-method tests one bit of that mask. writeTo and getSerializedSize
 * cover only fields whose bit is set, as field numbers 8 to 17, followed by the unknown fields.
 * Text fields may hold a String or a ByteString and are decoded to a String when first read.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;

import java.io.IOException;

public final class ConstructionEvent extends GeneratedMessage implements ConstructionEventOrBuilder {
	/**
	 * Returns the same MeshProto descriptor that ConstructionEventBuilder.getDescriptorForType()
	 * returns.
	 */
	public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
		return MeshProto.constructionEventDescriptor;
	}

	long timeMillis;

	public final boolean hasTimeMillis() {
		return (bitField & 0x00000001) == 0x00000001;
	}

	public final long getTimeMillis() {
		return this.timeMillis;
	}

	/**
	 * Holds a ByteString after stream parsing and a String after a message merge; description and
	 * address below follow the same rule.
	 */
	Object name;

	public final boolean hasName() {
		return (bitField & 0x00000002) == 0x00000002;
	}

	/**
	 * name holds either a String or a ByteString. The converted String is stored back only when
	 * the bytes are valid UTF-8; otherwise every call converts again.
	 */
	public final String getName() {
		Object ref = this.name;
		if (ref instanceof String)
			return (String) ref;
		ByteString b = (ByteString) ref;
		String s = b.toStringUtf8();
		if (Internal.isValidUtf8(b))
			name = s;
		return s;
	}

	Object description;

	public final boolean hasDescription() {
		return (bitField & 0x00000004) == 0x00000004;
	}

	/**
	 * Decodes like getName(), so a ByteString that is not valid UTF-8 is decoded again on every
	 * call.
	 */
	public final String getDescription() {
		Object ref = this.description;
		if (ref instanceof String)
			return (String) ref;
		ByteString b = (ByteString) ref;
		String s = b.toStringUtf8();
		if (Internal.isValidUtf8(b))
			description = s;
		return s;
	}
	
	Object address;
	
	public final boolean hasAddress() {
		return (bitField & 0x00000008) == 0x00000008;
	}

	/**
	 * Same lazy decoding and caching as getName() and getDescription().
	 */
	public final String getAddress() {
		Object ref = this.address;
		if (ref instanceof String)
			return (String) ref;
		ByteString b = (ByteString) ref;
		String s = b.toStringUtf8();
		if (Internal.isValidUtf8(b))
			address = s;
		return s;
	}
	
	int level;
	
	public final boolean hasLevel() {
		return (bitField & 0x00000010) == 0x00000010;
	}

	public final int getLevel() {
		return level;
	}

	ByteString payload;

	public final boolean hasPayload() {
		return (bitField & 0x00000020) == 0x00000020;
	}

	public final ByteString getPayload() {
		return this.payload;
	}

	double latitude;

	public final boolean hasLatitude() {
		return (bitField & 0x00000040) == 0x00000040;
	}

	public final double getLatitude() {
		return this.latitude;
	}

	double longitude;

	public final boolean hasLongitude() {
		return (bitField & 0x00000080) == 0x00000080;
	}

	public final double getLongitude() {
		return this.longitude;
	}

	double altitude;

	public final boolean hasAltitude() {
		return (bitField & 0x00000100) == 0x00000100;
	}

	public final double getAltitude() {
		return this.altitude;
	}

	/**
	 * Unset, this reads as CONSTRUCTION_LONG_TERM rather than null, because both the default
	 * instance and new builders start with that value.
	 */
	TrafficEventType category;

	public final boolean hasCategory() {
		return (bitField & 0x00000200) == 0x00000200;
	}

	public final TrafficEventType getCategory() {
		return this.category;
	}

	/**
	 * Used only to create defaultInstance.
	 */
	private ConstructionEvent() {
	}

	/**
	 * Presence mask in declaration order, from bit 0 (0x1, timeMillis) to bit 9 (0x200, category),
	 * assigned by ConstructionEventBuilder.buildPartial().
	 */
	int bitField;
	/**
	 * Cached isInitialized() answer, where -1 means not yet computed. No field is checked, so the
	 * answer is always true.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		memoizedIsInitialized = 1;
		return true;
	}

	/**
	 * Cached getSerializedSize() result, -1 until computed. It is never reset, so fields must not
	 * change after the size is first asked for.
	 */
	private int memoizedSize = -1;

	@Override
	protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
		// The parent argument is ignored, and the builder is created unattached.
		return new ConstructionEventBuilder();
	}

	@Override
	public final ConstructionEventBuilder newBuilderForType() {
		return new ConstructionEventBuilder();
	}

	@Override
	public final ConstructionEventBuilder toBuilder() {
		// Copies the fields this message marks present, plus its unknown fields, into a fresh
		// builder through mergeFrom(ConstructionEvent).
		return new ConstructionEventBuilder().mergeFrom(this);
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() { 
		return MeshProto.constructionEventAccessorTable;
	}

	@Override
	public final ConstructionEvent getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * Encodes a String text field as UTF-8 on each call and passes a ByteString through unchanged.
	 */
	private static ByteString bytes(Object text) {
		return text instanceof String ? ByteString.copyFromUtf8((String) text) : (ByteString) text;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Each write emits the tag (field number << 3 | wire type) and the value. For example,
		// field 8 as a varint is tag 64 and field 14 as a double is tag 113, matching the cases in
		// ConstructionEventBuilder.mergeFromStream.
		if (hasTimeMillis())
			output.writeInt64(8, timeMillis);
		if (hasName())
			output.writeBytes(9, bytes(name));
		if (hasDescription())
			output.writeBytes(10, bytes(description));
		if (hasAddress())
			output.writeBytes(11, bytes(address));
		if (hasLevel())
			output.writeInt32(12, level);
		if (hasPayload())
			output.writeBytes(13, payload);
		if (hasLatitude())
			output.writeDouble(14, latitude);
		if (hasLongitude())
			output.writeDouble(15, longitude);
		if (hasAltitude())
			output.writeDouble(16, altitude);
		if (hasCategory())
			output.writeEnum(17, category.getNumber());
		getUnknownFields().writeTo(output);
	}

	@Override
	public final int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1)
			return size;
		// Starts from the unknown fields' size and adds tag plus value size for each present
		// field. For example, timeMillis = 1 adds 2 bytes: one tag byte and one varint byte.
		size = getUnknownFields().getSerializedSize();
		if (hasTimeMillis())
			size += CodedOutputStream.computeInt64Size(8, timeMillis);
		if (hasName())
			size += CodedOutputStream.computeBytesSize(9, bytes(name));
		if (hasDescription())
			size += CodedOutputStream.computeBytesSize(10, bytes(description));
		if (hasAddress())
			size += CodedOutputStream.computeBytesSize(11, bytes(address));
		if (hasLevel())
			size += CodedOutputStream.computeInt32Size(12, level);
		if (hasPayload())
			size += CodedOutputStream.computeBytesSize(13, payload);
		if (hasLatitude())
			size += CodedOutputStream.computeDoubleSize(14, latitude);
		if (hasLongitude())
			size += CodedOutputStream.computeDoubleSize(15, longitude);
		if (hasAltitude())
			size += CodedOutputStream.computeDoubleSize(16, altitude);
		if (hasCategory())
			size += CodedOutputStream.computeEnumSize(17, category.getNumber());
		memoizedSize = size;
		return size;
	}

    /**
     * Shared empty message whose bitField stays 0, so every has-method on it returns false.
     * ConstructionEventBuilder.mergeFrom recognises it by identity.
     */
    private static final ConstructionEvent defaultInstance = new ConstructionEvent();
        
    public static ConstructionEventBuilder newBuilder()
    {
        return new ConstructionEventBuilder();
    }

    public static ConstructionEvent getDefaultInstance()
    {
        return defaultInstance;
    }
    
    /**
     * Static initializers run in textual order, so defaultInstance already exists here. Its
     * getters then return empty strings, ByteString.EMPTY, zeros and CONSTRUCTION_LONG_TERM
     * instead of null.
     */
    static 
    {
        defaultInstance.timeMillis = 0L;
        defaultInstance.name = "";
        defaultInstance.description = "";
        defaultInstance.address = "";
        defaultInstance.level = 0;
        defaultInstance.payload = ByteString.EMPTY;
        defaultInstance.latitude = 0.0D;
        defaultInstance.longitude = 0.0D;
        defaultInstance.altitude = 0.0D;
        defaultInstance.category = TrafficEventType.CONSTRUCTION_LONG_TERM;
    }
    
    /**
     * Fields are set by ConstructionEventBuilder.buildPartial() after this constructor returns.
     */
    ConstructionEvent(ConstructionEventBuilder builder)
    {
        this( builder, (byte) 0 );
    }

    /**
     * The byte parameter only gives this constructor a distinct signature; the GeneratedMessage
     * constructor takes the builder's unknown fields.
     */
    private ConstructionEvent(ConstructionEventBuilder builder, byte unused)
    {
        super( builder );
    }
}
