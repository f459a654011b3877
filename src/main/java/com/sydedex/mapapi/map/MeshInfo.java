/*
 * A road segment's traffic record, with its tile, speed level and length, is read through has/get
 * pairs. The values and presence bits are filled in by MeshInfoBuilder.buildPartial, which writes
 * the package-private fields directly after construction. writeTo and getSerializedSize both look
 * only at fields whose presence bit is set, in field-number order 3 to 6, and then the unknown
 * fields. This keeps the computed size equal to the bytes written. The descriptor and accessor
 * table come from MeshProto.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * The traffic of one road segment: the tile it is in (required), its speed level and length.
 * Each has*() tests one bit of bitField: 1 tileX, 2 tileY, 4 speedLevel, 8 length.
 */
public final class MeshInfo extends GeneratedMessage implements MeshInfoOrBuilder {
    /**
     * Built with every presence bit clear, so the default instance has no fields and isInitialized
     * is false. The static block below sets speedLevel so that getSpeedLevel returns FAST even
     * though hasSpeedLevel is false.
     */
    private static final MeshInfo defaultInstance = new MeshInfo();

    static {
        defaultInstance.speedLevel = SpeedLevel.FAST;
    }

    /**
     * Package-private so MeshInfoBuilder.buildPartial can copy the builder's presence bits
     * straight in; zero means no field is present.
     */
    int bitField;
    int tileX;
    int tileY;
    SpeedLevel speedLevel;
    int length;
    /**
     * -1 means not yet computed, since a real serialized size is never negative; the first
     * getSerializedSize call replaces it.
     */
    private int memoizedSize = -1;

    private MeshInfo() {
    }

    MeshInfo(MeshInfoBuilder builder) {
        // The superclass takes the builder's unknown fields here; every other field is assigned
        // afterwards by buildPartial.
        super(builder);
    }

    public static MeshInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return MeshProto.meshInfoDescriptor;
    }

    public static MeshInfoBuilder newBuilder() {
        return new MeshInfoBuilder();
    }

    public boolean hasTileX() {
        return (bitField & 1) == 1;
    }

    public int getTileX() {
        return tileX;
    }

    public boolean hasTileY() {
        return (bitField & 2) == 2;
    }

    public int getTileY() {
        return tileY;
    }

    public boolean hasSpeedLevel() {
        return (bitField & 4) == 4;
    }

    public SpeedLevel getSpeedLevel() {
        return speedLevel;
    }

    public boolean hasLength() {
        return (bitField & 8) == 8;
    }

    public int getLength() {
        return length;
    }

    @Override
    public boolean isInitialized() {
        // Only the two required tile coordinates are checked; a missing speedLevel or length still
        // counts as initialized.
        return hasTileX() && hasTileY();
    }

    @Override
    public MeshInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public MeshInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new MeshInfoBuilder();
    }

    @Override
    public MeshInfoBuilder toBuilder() {
        // Present fields and unknown fields go into a fresh builder; for the default instance
        // mergeFrom returns that builder untouched.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MeshProto.meshInfoAccessorTable;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (hasTileX()) {
            output.writeInt32(3, tileX);
        }
        if (hasTileY()) {
            output.writeInt32(4, tileY);
        }
        if (hasSpeedLevel()) {
            output.writeEnum(5, speedLevel.getNumber());
        }
        if (hasLength()) {
            output.writeInt32(6, length);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Example: with only tileX = 5 and tileY = -1 present, the size is 2 bytes for field 3
        // plus 11 bytes for field 4, because a negative int32 is written as a 10-byte varint. That
        // gives 13 plus the unknown fields.
        if (memoizedSize == -1) {
            int size = getUnknownFields().getSerializedSize();
            size += hasTileX() ? CodedOutputStream.computeInt32Size(3, tileX) : 0;
            size += hasTileY() ? CodedOutputStream.computeInt32Size(4, tileY) : 0;
            size += hasSpeedLevel() ? CodedOutputStream.computeEnumSize(5, speedLevel.getNumber()) : 0;
            size += hasLength() ? CodedOutputStream.computeInt32Size(6, length) : 0;
            memoizedSize = size;
        }
        return memoizedSize;
    }
}
