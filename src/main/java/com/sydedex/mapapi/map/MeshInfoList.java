/*
 * Protocol-buffer message holding optional bounds bytes plus lists of MeshInfo and
 * ConstructionEvent groups. Instances come from MeshInfoListBuilder, through parseFrom, toBuilder
 * or newBuilderForType. The caching in isInitialized and getSerializedSize relies on the fields
 * not changing after construction. writeTo and getSerializedSize walk the same fields in the same
 * order and must stay in step.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

import java.util.Collections;
import java.util.List;

public final class MeshInfoList extends GeneratedMessage
    implements MeshInfoListOrBuilder
{

    private static final MeshInfoList defaultInstance = new MeshInfoList();
    /** The runtime's switch, readable by the builder (a protected field of GeneratedMessage). */
    static final boolean alwaysUseFieldBuilders = GeneratedMessage.alwaysUseFieldBuilders;
    /**
     * Presence bits; bit 0 marks bounds as set, as read by hasBounds.
     */
    int flags;
    ByteString bounds;
    List meshes;
    List events;
    /**
     * Cached isInitialized result: −1 not yet computed, 0 false, 1 true.
     */
    private byte initializedState = -1;
    /**
     * Cached getSerializedSize result, −1 until it is first computed.
     */
    private int serializedSize = -1;

    /**
     * The default instance holds empty lists and the default bounds. getDefaultInstance() and getDefaultInstanceForType()
     * return it.
     */
    static
    {
        defaultInstance.bounds = ByteString.EMPTY;
        defaultInstance.meshes = Collections.emptyList();
        defaultInstance.events = Collections.emptyList();
    }

    private MeshInfoList()
    {
    }

    MeshInfoList(MeshInfoListBuilder builder)
    {
        this(builder, (byte) 0);
    }

    /**
     * The byte parameter only gives this constructor a signature distinct from the one above.
     */
    private MeshInfoList(MeshInfoListBuilder builder, byte unused)
    {
        super(builder);
    }

    public static MeshInfoList getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Parses through a fresh builder and its buildParsed step; malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static MeshInfoList parseFrom(byte data[])
        throws InvalidProtocolBufferException
    {
        return MeshInfoListBuilder.buildParsed(MeshInfoListBuilder.create().mergeFrom(data));
    }

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
    {
        return MeshProto.internal_static_Mesh_MeshInfoList_descriptor;
    }

    @Override
    protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
        return new MeshInfoListBuilder();
    }

    /**
     * Only the mesh entries are checked, and the answer is stored on the first call.
     */
    @Override
    public final boolean isInitialized()
    {
        byte state = initializedState;
        if(state == -1) {
            for(int i = 0; i < meshes.size(); i++)
                if(!((MeshInfo)meshes.get(i)).isInitialized()) {
                    initializedState = 0;
                    return false;
                }

            initializedState = 1;
            return true;
        } else {
            return state == 1;
        }
    }

    @Override
    public final MeshInfoList getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public final boolean hasBounds()
    {
        return (flags & 1) == 1;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return MeshProto.internal_static_Mesh_MeshInfoList_fieldAccessorTable;
    }

    public final ByteString getBounds()
    {
        return bounds;
    }

    public final List getMeshList()
    {
        return meshes;
    }

    @Override
    public final MeshInfoListBuilder newBuilderForType()
    {
        return MeshInfoListBuilder.create();
    }

    @Override
    public final MeshInfoListBuilder toBuilder()
    {
        return MeshInfoListBuilder.create().mergeFrom(this);
    }

    /**
     * Writes in tag order: bounds as field 1 only when its bit is set, each mesh as group 2, each
     * event as group 7, then the unknown fields.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException
    {
        if(hasBounds())
            output.writeBytes(1, bounds);
        for(int i = 0; i < meshes.size(); i++)
            output.writeGroup(2, (MeshInfo)meshes.get(i));
        for(int i = 0; i < events.size(); i++)
            output.writeGroup(7, (ConstructionEvent)events.get(i));
        getUnknownFields().writeTo(output);
    }

    /**
     * Sums exactly what writeTo emits; with no bounds and empty lists the size is that of the
     * unknown fields alone.
     */
    @Override
    public final int getSerializedSize()
    {
        if(serializedSize == -1) {
            int size = getUnknownFields().getSerializedSize();
            if(hasBounds())
                size += CodedOutputStream.computeBytesSize(1, bounds);
            for(int i = 0; i < meshes.size(); i++)
                size += CodedOutputStream.computeGroupSize(2, (MeshInfo)meshes.get(i));
            for(int i = 0; i < events.size(); i++)
                size += CodedOutputStream.computeGroupSize(7, (ConstructionEvent)events.get(i));
            serializedSize = size;
        }
        return serializedSize;
    }
}
